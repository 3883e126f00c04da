/*
 * Deletes a menu's allergen rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AllergenDao extends MenuPartDao {
    String KIND = "allergen";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'allergen'")
    void deleteByMenuId(String menuId);
}
