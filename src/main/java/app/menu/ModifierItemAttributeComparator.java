package app.menu;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.Comparator;

/**
 * Sorts modifier items by ascending attribute display order; other types throw ClassCastException.
 */
public class ModifierItemAttributeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ModifierItem a1 = (ModifierItem) o1, a2 = (ModifierItem) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
