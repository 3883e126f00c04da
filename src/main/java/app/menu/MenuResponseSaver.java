/*
 * Turns the backend's menu answer into database rows and an in-memory menu. run() reads each
 * section of the answer's "data" object through list(). It sorts categories, items, modifier
 * groups, modifier items, allergens and ingredients with their comparators, then builds rows with
 * categoryRow, itemRow and parts. All rows are written in one database transaction. Only after
 * that transaction returns is the cache time stamped and the sorted categories handed to the
 * controller's deliverMenu. Every row uses the session store's id as its menu id.
 */
package app.menu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.dao.AllergenDao;
import com.ixravel.database.dao.CampaignDao;
import com.ixravel.database.dao.FacilityDao;
import com.ixravel.database.dao.IngredientDao;
import com.ixravel.database.dao.ModifierGroupDao;
import com.ixravel.database.dao.ModifierItemDao;
import com.ixravel.database.dao.PromotionDao;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.database.entities.MenuPartEntity;
import com.ixravel.database.entities.TranslatedEntity;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Facility;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Promotion;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import session.AppSession;

/**
 * Stores the backend's menu answer under the store id: categories, their items (each sorted by
 * display order), the items' modifier groups and modifier items, the menu's allergens,
 * ingredients, promotions and facilities, and the campaigns (shown to signed-in customers only).
 * Then marks the cache fresh and delivers the menu.
 */
public class MenuResponseSaver implements Runnable {
    /**
     * The controller whose deliverMenu receives the result, together with its own requestTag and
     * requestData.
     */
    public final MenuController controller;
    /**
     * The raw answer; a missing "data" object gives empty sections rather than an error.
     */
    public final JSONObject response;
    public final AppDatabase database;

    public MenuResponseSaver(MenuController controller, JSONObject response, AppDatabase database, boolean isLoggedIn) {
        this.controller = controller;
        this.response = response;
        this.database = database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // One default Gson both parses the sections and serializes each row's json, so the stored
        // json uses the same field names the parser reads.
        Gson gson = new Gson();
        // Every row written here is keyed by this id, so the stored menu belongs to the current
        // store.
        String menuId = AppSession.getInstance().getStore().getId();
        JSONObject menu = response.optJSONObject("data");
        ArrayList<MenuCategory> categories = list(gson, menu, "categories", new MenuCategoryListToken().getType());
        Collections.sort(categories, new MenuCategoryOrderComparator());

        ArrayList<MenuCategoryItem> delivered = new ArrayList<>();
        List<MenuCategoryEntity> categoryRows = new ArrayList<>();
        List<MenuItemEntity> itemRows = new ArrayList<>();
        List<MenuPartEntity> groupRows = new ArrayList<>();
        List<MenuPartEntity> modifierRows = new ArrayList<>();
        for (MenuCategory category : categories) {
            // The items are copied into a new list, with an absent list treated as empty. The copy
            // is sorted and later set back on the category.
            ArrayList<MenuItem> items = category.getMenuItems() == null ? new ArrayList<>() : new ArrayList<>(category.getMenuItems());
            Collections.sort(items, new MenuItemOrderComparator());
            for (MenuItem item : items) {
                if (item.getModifierGroups() != null) {
                    // Groups and their modifier items are sorted in place on the item itself.
                    // itemRow runs after this, so the item's stored json already lists them in
                    // display order.
                    Collections.sort(item.getModifierGroups(), new ModifierGroupOrderComparator());
                    for (ModifierGroup group : item.getModifierGroups()) {
                        // A group row is tied to its item by the item id and carries the group's
                        // display order. Modifier rows below also use the item id, not the
                        // group's.
                        groupRows.add(new MenuPartEntity(menuId, ModifierGroupDao.KIND, item.getId(), group.getAttributes().getDisplayOrder(), gson.toJson(group)));
                        Collections.sort(group.getModifierItems(), new ModifierItemOrderComparator());
                        for (ModifierItem modifier : group.getModifierItems()) {
                            modifierRows.add(new MenuPartEntity(menuId, ModifierItemDao.KIND, item.getId(), modifier.getAttributes().getDisplayOrder(), gson.toJson(modifier)));
                        }
                    }
                }
                itemRows.add(itemRow(gson, menuId, category.getId(), item));
            }
            // Setting the sorted copy back matters for the delivered menu; categoryRow leaves the
            // items out of the stored json anyway.
            category.setMenuItems(items);
            categoryRows.add(categoryRow(gson, menuId, category));
            // The delivered entry pairs the category with the same sorted item list.
            MenuCategoryItem categoryItem = new MenuCategoryItem();
            categoryItem.getAttributes().setMenuCategory(category);
            categoryItem.getAttributes().setMenuItems(items);
            delivered.add(categoryItem);
        }

        ArrayList<Allergen> allergens = list(gson, menu, "allergens", new com.google.gson.reflect.TypeToken<ArrayList<Allergen>>() { }.getType());
        Collections.sort(allergens, new AllergenOrderComparator());
        ArrayList<Ingredient> ingredients = list(gson, menu, "ingredients", new com.google.gson.reflect.TypeToken<ArrayList<Ingredient>>() { }.getType());
        Collections.sort(ingredients, new IngredientOrderComparator());
        // Promotions and facilities are not sorted, so parts numbers them in the order the backend
        // sent them.
        List<Promotion> promotions = list(gson, menu, "promotions", new PromotionListToken().getType());
        List<Facility> facilities = list(gson, menu, "facilities", new FacilityListToken().getType());

        // If any insert throws, the exception leaves run() here, so neither the cache stamp nor
        // the delivery below happens.
        database.runInTransaction(() -> {
            database.getMenuCategoryDao().insertAll(categoryRows);
            database.getMenuItemDao().insertAll(itemRows);
            database.getModifierGroupDao().insertAll(groupRows);
            database.getModifierItemDao().insertAll(modifierRows);
            database.getAllergenDao().insertAll(parts(gson, menuId, AllergenDao.KIND, allergens));
            database.getIngredientDao().insertAll(parts(gson, menuId, IngredientDao.KIND, ingredients));
            database.getPromotionDao().insertAll(parts(gson, menuId, PromotionDao.KIND, promotions));
            database.getFacilityDao().insertAll(parts(gson, menuId, FacilityDao.KIND, facilities));
            // Campaigns are the one section parsed inside the transaction; like the others, a
            // missing array becomes an empty list.
            List<Campaign> campaigns = list(gson, menu, "campaigns", new CampaignListToken().getType());
            database.getCampaignDao().insertAll(parts(gson, menuId, CampaignDao.KIND, campaigns));
        });
        // The "MenuCached" time in milliseconds is written only once the rows are stored.
        AppSession.getInstance().preferences.edit().putLong("MenuCached", System.currentTimeMillis()).apply();
        controller.deliverMenu(controller.requestTag, controller.requestData, delivered);
    }

    /** The JSON array under key as a list of the given type; empty when the answer has none. */
    static <T> T list(Gson gson, JSONObject menu, String key, Type type) {
        // A null answer object, an absent key or a value that is not an array all lead to "[]",
        // which Gson turns into an empty list of the requested type.
        Object array = menu == null ? null : menu.optJSONArray(key);
        return gson.fromJson(array == null ? "[]" : array.toString(), type);
    }

    static MenuCategoryEntity categoryRow(Gson gson, String menuId, MenuCategory category) {
        MenuCategoryEntity row = new MenuCategoryEntity();
        row.menuId = menuId;
        row.id = category.getId();
        row.displayOrder = category.getDisplayOrder();
        row.name = TranslatedEntity.of(category.getAttributes().getTranslatedName());
        // Items are stored in their own rows; the category row keeps the rest.
        JsonObject json = gson.toJsonTree(category).getAsJsonObject();
        json.remove("menuItems");
        row.json = json.toString();
        return row;
    }

    static MenuItemEntity itemRow(Gson gson, String menuId, String categoryId, MenuItem item) {
        MenuItemEntity row = new MenuItemEntity();
        row.menuId = menuId;
        row.categoryId = categoryId;
        row.id = item.getId();
        row.displayOrder = item.getDisplayOrder();
        row.name = TranslatedEntity.of(item.getAttributes().getTranslatedName());
        // Besides the full json, the item row keeps excluded locations and per-location prices as
        // separate fields.
        row.excludedLocations = item.getExcludedLocations();
        row.locationPrices = item.getAttributes().getLocationPrices();
        row.json = gson.toJson(item);
        return row;
    }

    static List<MenuPartEntity> parts(Gson gson, String menuId, String kind, List<?> parts) {
        List<MenuPartEntity> rows = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            // Parts have no parent (null) and take their list index as display order. Three
            // promotions get 0, 1 and 2; an empty list gives no rows.
            rows.add(new MenuPartEntity(menuId, kind, null, i, gson.toJson(parts.get(i))));
        }
        return rows;
    }
}
