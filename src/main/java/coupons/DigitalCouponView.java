package coupons;

import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.ArrayList;

import base.BaseView;

/** The coupon screens' side of the coupon presenter: the list, the way to the cart and errors. */
public interface DigitalCouponView extends BaseView<DigitalCouponPresenter> {
    void showCoupons(ArrayList<Campaign> digitalCoupons);

    void navigateToCart();

    void showError(String error, boolean shouldFinish);
}
