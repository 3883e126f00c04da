/*
 * Raw Comparator that orders MenuCategory objects ascending by their attributes' display order:
 * orders 4 and 1 return 3, which places the second first.
 */
package app.menu;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.Comparator;

public class MenuCategoryAttributeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MenuCategory a1 = (MenuCategory) o1, a2 = (MenuCategory) o2;
        return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
    }
}
