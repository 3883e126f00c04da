/*
 * On "YES", clears the session's campaign, discount campaign and promotion item and shows the
 * loading dialog. It then gives the chosen campaign to the coupon fragment's presenter as Gson
 * JSON and applies it, which makes it the session campaign and moves on to the cart.
 */
package couponviews;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment;
import com.ixravel.solosdk.api.models.objects.Campaign;

import session.AppSession;

/** "YES" to replacing the applied discount: the applied one is removed, then the chosen coupon is applied. */
public final class ApplyDiscountListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final DigitalCouponsFragment fragment;
    public final Campaign campaign;

    public ApplyDiscountListener(BaseActivity activity, DigitalCouponsFragment fragment, Campaign campaign) {
        this.activity = activity;
        this.fragment = fragment;
        this.campaign = campaign;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All three are cleared first, so afterwards only the new coupon is in effect.
        AppSession.getInstance().setCampaign(null);
        AppSession.getInstance().setDiscountCampaign(null);
        AppSession.getInstance().setPromotionItem(null);
        activity.showLoadingDialog();
        // The presenter accepts only JSON, so the campaign is serialised here and parsed back into
        // a new Campaign object.
        fragment.presenter.setDigitalCoupon(new Gson().toJson(campaign));
        fragment.presenter.applyDigitalCoupon();
    }
}
