package app.menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import java.util.Comparator;

/**
 * Sorts modifier groups by ascending attribute display order; other types throw
 * ClassCastException.
 */
public class ModifierGroupAttributeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ModifierGroup a1 = (ModifierGroup) o1, a2 = (ModifierGroup) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
