package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface CampaignDao extends MenuPartDao {
    String KIND = "campaign";

    @Query("DELETE FROM menu_parts WHERE menuId = :menuId AND kind = 'campaign'")
    void deleteByMenuId(String menuId);
}
