/*
 * Raw Comparator that orders Allergen objects ascending by their attributes' display order: orders
 * 2 and 7 give -5, so the first sorts earlier.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.Allergen;

import java.util.Comparator;

public class AllergenAttributeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Allergen a1 = (Allergen) o1, a2 = (Allergen) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
