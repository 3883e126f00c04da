package coupons;

import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.List;

import base.BasePresenter;

/** Loads the digital coupons (the campaigns of the menu), keeps the chosen one and applies it. */
public interface DigitalCouponPresenter extends BasePresenter {
    /** Keeps the coupon given as Gson JSON of a Campaign. */
    void setDigitalCoupon(String json);

    Campaign getDigitalCoupon();

    /** The coupons of the last load, in the menu's order. */
    List<Campaign> getDigitalCoupons();

    void loadDigitalCoupons();

    /** Applies the kept coupon in the session and goes on to the cart. */
    void applyDigitalCoupon();
}
