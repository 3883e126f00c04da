package newmenu;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the menu screen: the menu to show (empty for the store's menu).
 */
public final class MenuArgs implements NavArgs {
    public final String menuId;

    public MenuArgs(String menuId) {
        this.menuId = menuId;
    }

    public static MenuArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(MenuArgs.class.getClassLoader());
        return new MenuArgs(bundle.getString("menuId", ""));
    }
}
