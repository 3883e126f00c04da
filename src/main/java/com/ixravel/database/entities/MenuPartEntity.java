package com.ixravel.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Any other part of a cached menu (campaign, promotion, facility, allergen, ingredient, modifier
 * group, modifier item), told apart by kind and kept as the backend sent it.
 */
@Entity(tableName = "menu_parts")
public class MenuPartEntity {
    @PrimaryKey(autoGenerate = true) public long rowId;
    public String menuId;
    public String kind;
    /** The menu item the part belongs to, or null for parts of the whole menu. */
    public String menuItemId;
    public int displayOrder;
    public String json;

    public MenuPartEntity() { }

    public MenuPartEntity(String menuId, String kind, String menuItemId, int displayOrder, String json) {
        this.menuId = menuId;
        this.kind = kind;
        this.menuItemId = menuItemId;
        this.displayOrder = displayOrder;
        this.json = json;
    }
}
