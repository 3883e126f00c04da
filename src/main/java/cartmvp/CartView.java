/*
 * Lists what the cart screen has to offer its presenter: showing and refreshing cart rows,
 * subtotals, totals with charges and discounts, coupon and campaign display, prompts before
 * removing a row, and the moves to order type, checkout, payment and upsell. It also covers the
 * error and message channels that end a pending action. The listeners in cartui reach the
 * presenter through the fragment, and the presenter answers through these calls.
 */
package cartmvp;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

/** What the cart presenter asks of the cart screen (CartFragment). */
public interface CartView extends BaseView<Object> {
  String translate(String key);

  void showCartItems(List<? extends MenuItem> menuItems, boolean clearPromo, boolean loading);

  void refreshItems(List<? extends MenuItem> menuItems);

  /**
   * Row positions index the shown item list. confirmRemoveItem and openMenuItem take the same
   * positions, and CartDeleteListener hands that position to the presenter's removeItem.
   */
  void refreshItem(int position);

  void showSubtotal(double subTotal);

  void showTotals(double subTotal, double discount, double totalPrice, ArrayList charges, double alrajhiAmount);

  void showDiscount(double originalPrice);

  void hideDiscount();

  void setVatLabelVisible(boolean visible, CharSequence notes);

  void showDeliveryAddress(String address);

  void updateOrderTypeLabel(Store store);

  void showCouponApplied(String code, String status);

  void resetCartViews();

  /**
   * This checkout flag matches the one CouponDialogFragment.updateCoupons takes, where true labels
   * the dialog's close button SKIP instead of CLOSE.
   */
  void showDigitalCoupons(boolean checkout, List<? extends Campaign> digitalCoupons, int discountCount);

  void showCampaign(Campaign campaign);

  void bindMenuItem(MenuItem menuItem);

  void showCampaignRow();

  void openMenuItem(int position);

  void confirmRemoveItem(int position);

  void onItemRemoved(int itemsInCart);

  void logRemoveFromCart(MenuItem menuItem, double price);

  void confirmSchedule(String scheduleTime);

  void openOrderType(boolean checkout);

  void startCheckout();

  void openPayment();

  void openUpsell();

  void showMessage(String message);

  void showError(String error);

  void showOrderError(String error);

  void showErrors(List<String> errors);

  void dismissLoading();
}
