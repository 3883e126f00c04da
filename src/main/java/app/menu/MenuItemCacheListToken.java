/*
 * Gson type token for ArrayList of MenuItem, which keeps the element type available at runtime.
 */
package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

class MenuItemCacheListToken extends TypeToken<ArrayList<MenuItem>> {
    public MenuItemCacheListToken() {}
}
