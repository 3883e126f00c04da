package coupons;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuPartEntity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import session.AppSession;

/**
 * The coupons are the campaigns of the store's menu, as the menu's load stored them (it keeps them
 * for a signed-in customer). Applying one makes it the session's campaign, which the cart applies
 * (a discount, or a free item) and shows.
 */
public class DigitalCouponPresenterImpl implements DigitalCouponPresenter {
    public final DigitalCouponView view;
    final ArrayList<Campaign> coupons = new ArrayList<>();
    final Executor executor = Executors.newSingleThreadExecutor();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    Campaign coupon;

    public DigitalCouponPresenterImpl(DigitalCouponView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void setDigitalCoupon(String json) {
        coupon = new Gson().fromJson(json, Campaign.class);
    }

    @Override
    public Campaign getDigitalCoupon() {
        return coupon;
    }

    @Override
    public List<Campaign> getDigitalCoupons() {
        return coupons;
    }

    /** Reads the campaigns stored with the store's menu; with no store or none stored the list is empty. */
    @Override
    public void loadDigitalCoupons() {
        Store store = AppSession.getInstance().getStore();
        executor.execute(() -> {
            ArrayList<Campaign> loaded = new ArrayList<>();
            if (store != null && AppSession.getInstance().isLoggedIn()) {
                Gson gson = new Gson();
                for (MenuPartEntity row : AppDatabase.getInstance().getCampaignDao().findByMenuId(store.getId())) {
                    loaded.add(gson.fromJson(row.json, Campaign.class));
                }
            }
            mainHandler.post(() -> {
                coupons.clear();
                coupons.addAll(loaded);
                view.showCoupons(coupons);
            });
        });
    }

    @Override
    public void applyDigitalCoupon() {
        AppSession.getInstance().setCampaign(coupon);
        view.navigateToCart();
    }
}
