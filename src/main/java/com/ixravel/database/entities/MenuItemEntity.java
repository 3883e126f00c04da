package com.ixravel.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.LocationPrice;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.List;

/** A cached menu item of one category of the menu stored under menuId. */
@Entity(tableName = "menu_items", primaryKeys = {"menuId", "categoryId", "id"})
public class MenuItemEntity {
    @NonNull public String menuId = "";
    @NonNull public String categoryId = "";
    @NonNull public String id = "";
    public int displayOrder;
    public TranslatedEntity name;
    public List<String> excludedLocations;
    public List<LocationPrice> locationPrices;
    /** The item as the backend sent it, with its sizes and modifier groups. */
    public String json;

    public static MenuItem toDomain(MenuItemEntity entity) {
        return new Gson().fromJson(entity.json, MenuItem.class);
    }
}
