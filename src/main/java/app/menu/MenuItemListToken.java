/*
 * Gson type token that captures the generic type ArrayList of MenuItem.
 */
package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

class MenuItemListToken extends TypeToken<ArrayList<MenuItem>> {
    public MenuItemListToken() {}
}
