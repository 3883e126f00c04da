package app.menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import java.util.Comparator;

/**
 * Orders modifier groups exactly as ModifierGroupOrderComparator does: ascending attribute display
 * order.
 */
public class ModifierGroupOrderComparatorAlt implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ModifierGroup a1 = (ModifierGroup) o1;
        ModifierGroup a2 = (ModifierGroup) o2;

        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
