/*
 * Decides, on whichever thread runs it, whether the current store's menu comes from the network or
 * from the local database. When no categories are cached for the store id, or the time stored
 * under the MenuCached preference is too old, it counts an attempt on the controller. It then
 * requests the menu by the store's menu reference and leaves the result to MenuSyncCallback.
 * Otherwise it rebuilds each cached category with its cached items and delivers that list to the
 * controller.
 */
package app.menu;

import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import network.ApiClient;
import session.AppSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuSyncTask implements Runnable {

    public final MenuController controller;
    public final AppDatabase database;
    /**
     * Passed unchanged to the controller, whether the menu is delivered from the cache here or the
     * callback handles the reply.
     */
    public final String requestTag, requestData;

    public MenuSyncTask(MenuController controller, AppDatabase database, String requestTag, String requestData) {
        this.controller = controller;
        this.database = database;
        this.requestTag = requestTag;
        this.requestData = requestData;
    }


    @Override
    public void run() {
        String id = AppSession.getInstance().getStore().getId();
        boolean exists = this.database.getMenuCategoryDao().exists(id);
        // With no stored time the default is 0, so timeDiff equals the current epoch time and a
        // fetch always follows.
        long lastCachedTime = AppSession.getInstance().preferences.getLong("MenuCached", 0l);
        // Elapsed milliseconds, compared with 5*60*1000 = 300000: a difference of 299999 still
        // serves the cache, and 300000 triggers a fetch.
        long timeDiff = (new Date().getTime() - lastCachedTime);

        // The cached menu is only used for five minutes after it was stored
        if (!exists || (timeDiff >= (5 * 60 * 1000))) {
            // Incremented for each network request, before its reply arrives.
            this.controller.attempts++;
            String menuRef = AppSession.getInstance().getStore().getAttributes().getMenuRef();
            ApiClient.getService().getMenu(menuRef, new MenuSyncCallback(this, id));
        } else {
            List<MenuCategoryEntity> cachedCategories = this.database.getMenuCategoryDao().findByMenuId(id);
            List<MenuItemEntity> cachedItems;
            ArrayList<MenuCategoryItem> menuCategoryItems = new ArrayList<>();
            for (MenuCategoryEntity categoryEntity : cachedCategories) {
                MenuCategory category = MenuCategoryEntity.toDomain(categoryEntity);
                // One query per category collects that category's items for this menu id.
                cachedItems = this.database.getMenuItemDao().findByMenuAndCategory(id, category.getId());
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                for (MenuItemEntity menuItemEntity : cachedItems) {
                    menuItems.add(MenuItemEntity.toDomain(menuItemEntity));
                }
                MenuCategoryItem categoryItem = new MenuCategoryItem();
                categoryItem.getAttributes().setMenuCategory(category);
                categoryItem.getAttributes().setMenuItems(menuItems);
                menuCategoryItems.add(categoryItem);
            }
            // Categories are delivered in the order findByMenuId returns them, each wrapping its
            // own item list.
            this.controller.deliverMenu(this.requestTag, this.requestData, menuCategoryItems);
        }
    }
}
