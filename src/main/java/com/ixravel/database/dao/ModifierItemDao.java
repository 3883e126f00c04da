/*
 * Deletes a menu's modifier item rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface ModifierItemDao extends MenuPartDao {
    String KIND = "modifier_item";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'modifier_item'")
    void deleteByMenuId(String menuId);
}
