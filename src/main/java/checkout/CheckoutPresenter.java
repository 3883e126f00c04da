package checkout;

import base.MvpPresenter;

/**
 * Adds nothing to MvpPresenter beyond fixing its view type to CheckoutView.
 */
public interface CheckoutPresenter extends MvpPresenter<CheckoutView> {


}
