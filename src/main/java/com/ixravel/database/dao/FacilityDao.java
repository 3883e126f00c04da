/*
 * Deletes a menu's facility rows from menu_parts; insertion goes through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface FacilityDao extends MenuPartDao {
    String KIND = "facility";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'facility'")
    void deleteByMenuId(String menuId);
}
