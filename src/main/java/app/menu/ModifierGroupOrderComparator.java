package app.menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import java.util.Comparator;

/**
 * Same ordering as ModifierGroupAttributeComparator: ascending attribute display order, modifier
 * groups only.
 */
public class ModifierGroupOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ModifierGroup a1 = (ModifierGroup) o1, a2 = (ModifierGroup) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
