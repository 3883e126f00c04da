/*
 * Sorts Ingredient objects ascending by their attributes' display order; an argument that is not
 * an Ingredient throws ClassCastException when compared.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.Ingredient;

import java.util.Comparator;

public class IngredientOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Ingredient a1 = (Ingredient) o1, a2 = (Ingredient) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
