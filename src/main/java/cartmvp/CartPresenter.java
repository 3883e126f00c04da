package cartmvp;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Date;
import java.util.List;

import base.BasePresenter;

/** The cart screen's presenter: the session cart, its totals at the cart backend, campaigns, promo code and checkout. */
public interface CartPresenter extends BasePresenter {
  /** First load of the screen. */
  void loadCart();

  /** Shows the session cart on the view. */
  void loadCartItems();

  /** Shows the cart again after its campaign was removed (as loadCartItems). */
  void reloadCart();

  int getCartItemCount();

  List<MenuItem> getMenuItemsList();

  /** Unit price times quantity. */
  double getLinePrice(MenuItem item);

  /** Asks the backend for the totals of the cart with its campaign and promo code; checkout goes on to place order. */
  void calculateTotals(boolean checkout);

  /** As calculateTotals; showLoading first shows the subtotal with the loaders, promoCode replaces the applied code. */
  void refreshTotals(boolean showLoading, boolean checkout, String promoCode);

  double getTotalPrice();

  void loadSelectedStore();

  void loadDeliveryAddress();

  /** The payment integrations of the customer (the Al Rajhi mukafaa redemption). */
  void getIntegrations();

  double getMukafaaAmount();

  void removeMukafaa();

  void loadOrderSettings();

  void loadServiceCharges();

  /** Loads the campaigns the cart can use; show opens them in the coupon dialog. */
  void checkCampaigns(boolean show);

  List<Campaign> getDigitalCoupons();

  void selectCoupon(int position);

  void applyCampaign(Campaign campaign);

  void removeCampaign();

  void applyPromoCode(String code);

  void clearCoupon();

  void editItem(int position);

  void askRemoveItem(int position);

  void removeItem(int position);

  /** Checks the chosen day (yyyy-MM-dd) and time with the store's schedule rules. */
  void validateSchedule(String day, Date time);

  /** Place order: order type, sign-in, then the backend's checks before payment. */
  void checkout();
}
