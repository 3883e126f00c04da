/*
 * Handles the network reply to a menu request made by MenuSyncTask. On success it parses the reply
 * as JSON. It then deletes the rows cached for this menu id from the campaign, promotion,
 * facility, allergen, ingredient, modifier group, modifier item, category and item tables, and
 * empties the controller's cached item list. Last, it hands the response to a MenuResponseSaver on
 * a separate thread. On a parse failure or on an error, it loads the cached menu when categories
 * for this id are still stored; otherwise it reports the failure or shows the server's message.
 */
package app.menu;

import apputils.AppUtils;

import com.ixravel.database.AppDatabase;

import api.ApiCallback;
import session.AppSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuSyncCallback implements ApiCallback {
    /**
     * Supplies the database, the controller, and the request tag and data that every outcome uses.
     */
    public final MenuSyncTask task;
    /**
     * Menu id that keys the cache deletes and the existence checks.
     */
    public final String id;

    public MenuSyncCallback(MenuSyncTask task, String id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            // Parsing comes first, so a malformed reply throws before any cached row is deleted,
            // and the old cache can still be served.
            JSONObject response = new JSONObject(data.toString());
            this.task.database.getCampaignDao().deleteByMenuId(this.id);
            this.task.database.getPromotionDao().deleteByMenuId(this.id);
            this.task.database.getFacilityDao().deleteByMenuId(this.id);
            this.task.database.getAllergenDao().deleteByMenuId(this.id);
            this.task.database.getIngredientDao().deleteByMenuId(this.id);
            this.task.database.getModifierGroupDao().deleteByMenuId(this.id);
            this.task.database.getModifierItemDao().deleteByMenuId(this.id);
            this.task.database.getMenuCategoryDao().deleteByMenuId(this.id);
            this.task.database.getMenuItemDao().deleteByMenuId(this.id);
            MenuController controller = this.task.controller;
            // Login state is read here, on the callback's thread, and passed to the saver instead
            // of being read on the saver's thread.
            boolean isLoggedIn = AppSession.getInstance().getUser() != null;
            // Saving runs on a new single-thread executor, off the callback's thread; its thread
            // ends once the saver is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Emptied on the callback's thread before the saver is queued.
            controller.cachedItems.clear();
            AppDatabase database = AppDatabase.getInstance();
            executor.execute(new MenuResponseSaver(controller, response, database, isLoggedIn));
            executor.shutdown();
        } catch (JSONException e) {
            e.printStackTrace();
            // Loads the cached categories if any exist for this id; otherwise reports the failure
            // with the original request tag and data.
            if (!this.task.database.getMenuCategoryDao().exists(this.id)) {
                this.task.controller.notifyMenuFailed(this.task.requestTag, this.task.requestData);
            } else
                this.task.controller.loadCachedMenu(this.task.database, this.task.requestTag, this.task.requestData);
        }
    }

    @Override
    public void onError(Object error) {
        AppUtils.logError(error.toString());
        // A JSON error body may hold error as an object or as an array; for
        // {"error":[{"detail":"Closed"}]} the message becomes "Closed", and any other shape keeps
        // the translated default.
        if (error instanceof JSONObject) {
            try {
                Object errorObj = ((JSONObject) error).get("error");
                String errorMsg = AppSession.getInstance().getTranslation("an_error_occurred");
                if (errorObj instanceof JSONObject) {
                    errorMsg = ((JSONObject) errorObj).getString("detail");
                } else if (errorObj instanceof JSONArray) {
                    errorMsg = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                }
                // The message is shown only when nothing is cached; when categories are cached,
                // the cached menu is loaded and the message is dropped.
                if (!this.task.database.getMenuCategoryDao().exists(this.id)) {
                    this.task.controller.view.showError(errorMsg);
                    return;
                }
                this.task.controller.loadCachedMenu(this.task.database, this.task.requestTag, this.task.requestData);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.task.database.getMenuCategoryDao().exists(this.id)) {
                    this.task.controller.loadCachedMenu(this.task.database, this.task.requestTag, this.task.requestData);
                    return;
                }
                this.task.controller.notifyMenuFailed(this.task.requestTag, this.task.requestData);
                return;
            }
        }
        // An error that is not a JSON object skips message extraction and takes the same choice
        // between cache and failure.
        if (!this.task.database.getMenuCategoryDao().exists(this.id)) {
            this.task.controller.notifyMenuFailed(this.task.requestTag, this.task.requestData);
        } else
            this.task.controller.loadCachedMenu(this.task.database, this.task.requestTag, this.task.requestData);
    }

}
