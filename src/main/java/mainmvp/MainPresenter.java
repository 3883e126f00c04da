package mainmvp;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.AppConfig;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/** MainActivity's presenter: keeps the toolbar's counts in step with the session. */
public class MainPresenter {

    private final MainActivity view;

    public MainPresenter(MainActivity view) {
        this.view = view;
    }

    /** Shows the session's cart count on the toolbar badge. */
    public void refreshCounts() {
        view.updateCartBadge();
    }

    public void updateCartCount() {
        refreshCounts();
    }

    /** Reads the app's settings (sign-in options, allowed countries) from the backend into the session. */
    public void loadConfig() {
        ApiClient.getService().get("config", new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                AppSession.getInstance().setAppConfig(new Gson().fromJson((String) data, AppConfig.class));
            }

            @Override
            public void onError(Object error) {
            }
        });
    }
}
