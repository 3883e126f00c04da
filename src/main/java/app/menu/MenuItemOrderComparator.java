/*
 * Orders MenuItem objects ascending by their own display order: orders 1 and 3 give -2, so the
 * first item comes first.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Comparator;

public class MenuItemOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MenuItem i1 = (MenuItem) o1;
        MenuItem i2 = (MenuItem) o2;
        return i1.getDisplayOrder() - i2.getDisplayOrder();
    }
}
