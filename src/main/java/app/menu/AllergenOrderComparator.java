/*
 * Sorts Allergen objects ascending by the display order in their attributes; an argument that is
 * not an Allergen throws ClassCastException.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.Allergen;

import java.util.Comparator;

public class AllergenOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Allergen a1 = (Allergen) o1, a2 = (Allergen) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
