/*
 * Caches, checks, lists in display order and clears the categories stored under one menuId in
 * menu_categories.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.entities.MenuCategoryEntity;

import java.util.List;

@Dao
public interface MenuCategoryDao {
    /**
     * The key is (menuId, id), so a category inserted twice for the same menu replaces the earlier
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MenuCategoryEntity> categories);

    /**
     * This is true when at least one category is cached for menuId.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM menu_categories WHERE menuId = :menuId)")
    boolean exists(String menuId);

    @Query("SELECT * FROM menu_categories WHERE menuId = :menuId ORDER BY displayOrder")
    List<MenuCategoryEntity> findByMenuId(String menuId);

    @Query("DELETE FROM menu_categories WHERE menuId = :menuId")
    void deleteByMenuId(String menuId);
}
