/*
 * Asks the backend for the current store's menu slides and parses the response's data array with
 * Gson. The result goes to the view on the main thread, and a failed request or failed parsing
 * both end in the view's unavailable state.
 */
package slider;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Slide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/** Loads the slides of the store's menu from the backend for the menu screen's slider; a tapped slide opens its link. */
public class SliderPresenter {
    public final SliderView view;
    /** The slides shown, empty until they are loaded. */
    public final List<Slide> sliders = new ArrayList<>();
    /**
     * Callbacks may arrive off the main thread, so every change to the list or the view is posted
     * here.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SliderPresenter(SliderView view) {
        this.view = view;
    }

    public void loadSlides() {
        // The store comes from the session, which init fills with the bundled default, so init
        // must have run first.
        String menuRef = AppSession.getInstance().getStore().getAttributes().getMenuRef();
        ApiClient.getService().getSlides(menuRef, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<Slide> slides;
                try {
                    JSONArray array = new JSONObject(data.toString()).getJSONArray("data");
                    slides = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<Slide>>() { }.getType());
                } catch (Exception e) {
                    // Malformed JSON or a missing data key takes the same path as a failed
                    // request.
                    onError(e);
                    return;
                }
                mainHandler.post(() -> {
                    // Clears the list first so a new load replaces the slides; a second load does
                    // not show them twice.
                    sliders.clear();
                    sliders.addAll(slides);
                    view.showSlides(slides);
                });
            }

            @Override
            public void onError(Object error) {
                mainHandler.post(view::onSlidesUnavailable);
            }
        });
    }

    public void onSlideClicked(Slide slide) {
        String link = slide.getAttributes().getLink();
        // A slide whose link is null or empty does nothing when tapped.
        if (link != null && !link.isEmpty()) {
            view.openUrl(Uri.parse(link));
        }
    }
}
