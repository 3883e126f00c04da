/*
 * Deletes a menu's ingredient rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface IngredientDao extends MenuPartDao {
    String KIND = "ingredient";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'ingredient'")
    void deleteByMenuId(String menuId);
}
