/*
 * Deletes a menu's modifier group rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface ModifierGroupDao extends MenuPartDao {
    String KIND = "modifier_group";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'modifier_group'")
    void deleteByMenuId(String menuId);
}
