/*
 * Raw Comparator that orders Ingredient objects ascending by their attributes' display order;
 * equal orders return 0, so a stable sort keeps their relative order.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.Ingredient;

import java.util.Comparator;

public class IngredientAttributeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Ingredient a1 = (Ingredient) o1, a2 = (Ingredient) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
