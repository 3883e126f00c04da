/*
 * Reads and deletes a menu's campaign rows in menu_parts. The reads come back sorted by
 * displayOrder, and rows are inserted through MenuPartDao.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ixravel.database.entities.MenuPartEntity;

import java.util.List;

@Dao
public interface CampaignDao extends MenuPartDao {
    /**
     * KIND equals the 'campaign' literal in both queries; only rows stored with it are found.
     */
    String KIND = "campaign";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'campaign'")
    void deleteByMenuId(String menuId);

    // ---- The coupon and home screens read the stored campaigns ----

    @Query("SELECT * FROM menu_parts WHERE menuId = :menuId AND kind = 'campaign' ORDER BY displayOrder")
    List<MenuPartEntity> findByMenuId(String menuId);
}
