/*
 * Holds the menu cache as one Room database. init opens it and getInstance hands it out, so init
 * has to run first; until then getInstance returns null. Categories and items each have their own
 * table. All other menu parts share the menu_parts table, and each of the seven part DAOs deletes
 * only the rows whose kind matches its own. The type converters let the entities keep translated
 * names, string lists and location price lists as single columns.
 */
package com.ixravel.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ixravel.database.converters.LocationPriceListConverter;
import com.ixravel.database.converters.StringListConverter;
import com.ixravel.database.converters.TranslatedEntityConverter;
import com.ixravel.database.dao.AllergenDao;
import com.ixravel.database.dao.CampaignDao;
import com.ixravel.database.dao.FacilityDao;
import com.ixravel.database.dao.IngredientDao;
import com.ixravel.database.dao.MenuCategoryDao;
import com.ixravel.database.dao.MenuItemDao;
import com.ixravel.database.dao.ModifierGroupDao;
import com.ixravel.database.dao.ModifierItemDao;
import com.ixravel.database.dao.PromotionDao;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.database.entities.MenuPartEntity;

/** The app's Room database: the menu cache, kept per store id. */
@Database(entities = {MenuCategoryEntity.class, MenuItemEntity.class, MenuPartEntity.class}, version = 1, exportSchema = false)
@TypeConverters({LocationPriceListConverter.class, StringListConverter.class, TranslatedEntityConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    // This one instance is shared by every caller of getInstance. It is replaced, and the old one
    // closed, whenever init receives a different Context.
    private static AppDatabase instance;
    private static Context context;

    /** Opens the database of the application; called when an activity starts. */
    public static synchronized void init(Context appContext) {
        // The contexts are compared by reference. Passing the same Context object again keeps the
        // open database; any other object closes it and rebuilds it on the same file.
        if (instance == null || context != appContext) {
            // The old database is closed before the new one is built, so its connections are not
            // left open on menu-cache.db.
            if (instance != null) instance.close();
            context = appContext;
            // ApiClient answers on the main thread, where MenuSyncCallback clears and reads the cache.
            instance = Room.databaseBuilder(appContext, AppDatabase.class, "menu-cache.db").allowMainThreadQueries().build();
        }
    }

    // This returns null until init has run once.
    public static synchronized AppDatabase getInstance() {
        return instance;
    }

    // Each part DAO below shares MenuPartDao's insertAll, so the kind column of the inserted rows
    // has to match the DAO's KIND for its delete to find them.
    public abstract CampaignDao getCampaignDao();

    public abstract PromotionDao getPromotionDao();

    public abstract FacilityDao getFacilityDao();

    public abstract AllergenDao getAllergenDao();

    public abstract IngredientDao getIngredientDao();

    public abstract ModifierGroupDao getModifierGroupDao();

    public abstract ModifierItemDao getModifierItemDao();

    public abstract MenuCategoryDao getMenuCategoryDao();

    public abstract MenuItemDao getMenuItemDao();
}
