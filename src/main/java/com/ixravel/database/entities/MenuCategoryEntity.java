package com.ixravel.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

/** A cached menu category (without its items) of the menu stored under menuId. */
@Entity(tableName = "menu_categories", primaryKeys = {"menuId", "id"})
public class MenuCategoryEntity {
    @NonNull public String menuId = "";
    @NonNull public String id = "";
    public int displayOrder;
    public TranslatedEntity name;
    /** The category as the backend sent it, less its items. */
    public String json;

    public static MenuCategory toDomain(MenuCategoryEntity entity) {
        return new Gson().fromJson(entity.json, MenuCategory.class);
    }
}
