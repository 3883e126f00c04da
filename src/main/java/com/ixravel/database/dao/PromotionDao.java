/*
 * Deletes a menu's promotion rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PromotionDao extends MenuPartDao {
    String KIND = "promotion";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'promotion'")
    void deleteByMenuId(String menuId);
}
