/*
 * Checkout marker interface: a BaseView of CheckoutView that declares no methods.
 */
package checkout;

import base.BaseView;

public interface CheckoutPresenter extends BaseView<CheckoutView> {


}
