/*
 * Drives a checkout activity: the constructor stores the activity and registers this object as its
 * presenter, and start runs the activity's view, font and translation setup in that order.
 */
package checkout;

import com.ixravel.checkout.CheckoutActivity;

public final class CheckoutViewImpl implements CheckoutView {

    public final CheckoutPresenter activity;

    /**
     * The argument must be a CheckoutActivity, or the cast below throws ClassCastException.
     */
    public CheckoutViewImpl(CheckoutPresenter activity) {
        this.activity = activity;

        ((CheckoutActivity) activity).presenter = this;
    }

    @Override
    public void start() {
        ((CheckoutActivity) activity).setupViews();
        ((CheckoutActivity) activity).setupFonts();
        ((CheckoutActivity) activity).setupTranslations();
    }

}
