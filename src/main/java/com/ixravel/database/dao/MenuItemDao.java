/*
 * Stores menu items, lists one category's items in display order, and clears a whole menu's items.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.entities.MenuItemEntity;

import java.util.List;

@Dao
public interface MenuItemDao {
    /**
     * The key is (menuId, categoryId, id), so the same item id under two categories gives two
     * rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MenuItemEntity> items);

    @Query("SELECT * FROM menu_items WHERE menuId = :menuId AND categoryId = :categoryId ORDER BY displayOrder")
    List<MenuItemEntity> findByMenuAndCategory(String menuId, String categoryId);

    @Query("DELETE FROM menu_items WHERE menuId = :menuId")
    void deleteByMenuId(String menuId);
}
