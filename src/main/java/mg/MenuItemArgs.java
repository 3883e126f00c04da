package mg;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the menu item screen: the item by category and item id, or by its position in the
 * cart (-1 when not opened from the cart).
 */
public final class MenuItemArgs implements NavArgs {
    public final String categoryId;
    public final String menuItemId;
    public final int itemPosition;

    public MenuItemArgs(String categoryId, String menuItemId, int itemPosition) {
        this.categoryId = categoryId;
        this.menuItemId = menuItemId;
        this.itemPosition = itemPosition;
    }

    public static MenuItemArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(MenuItemArgs.class.getClassLoader());
        return new MenuItemArgs(bundle.getString("menu_category_id", ""), bundle.getString("menu_item_id", ""),
                bundle.getInt("cart_menu_item_position", -1));
    }
}
