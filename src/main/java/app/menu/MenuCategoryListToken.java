/*
 * Gson type token that captures the generic type ArrayList of MenuCategory for parsing.
 */
package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.ArrayList;

class MenuCategoryListToken extends TypeToken<ArrayList<MenuCategory>> {
    public MenuCategoryListToken() {}
}
