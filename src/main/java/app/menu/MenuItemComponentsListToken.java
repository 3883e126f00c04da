/*
 * Gson type token that preserves the generic type ArrayList of MenuItemComponents at runtime.
 */
package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;

import java.util.ArrayList;

class MenuItemComponentsListToken extends TypeToken<ArrayList<MenuItemComponents>> {
    public MenuItemComponentsListToken() {}
}
