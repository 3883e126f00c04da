package com.ixravel.database.dao;

import androidx.room.Insert;

import com.ixravel.database.entities.MenuPartEntity;

import java.util.List;

/** Insert shared by the DAOs of the menu parts; each deletes its own kind. */
public interface MenuPartDao {
    @Insert
    void insertAll(List<MenuPartEntity> parts);
}
