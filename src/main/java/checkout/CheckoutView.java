/*
 * Checkout marker type that extends BasePresenter with no methods of its own.
 */
package checkout;

import base.BasePresenter;

public interface CheckoutView extends BasePresenter {

}
