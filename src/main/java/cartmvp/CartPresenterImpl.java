/*
 * Keeps the cart screen in step with the session cart and the backend's cart endpoints. Item,
 * campaign and promo changes update AppSession and then redraw the view or ask for totals. Backend
 * calls go through get and post, and Answer turns their JSON replies into callbacks. refreshTotals
 * is the centre: it builds the request from cartBody plus promo code, campaign and mukafaa amount,
 * redraws the totals, and for checkout continues into placeOrder. Replies that arrive after the
 * view fragment left its activity are dropped.
 */
package cartmvp;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import api.ApiCallback;
import charges.ServiceCharge;
import network.ApiClient;
import session.AppSession;

/**
 * Presenter of the cart: reads and changes the session cart and asks the cart backend (through
 * network.ApiClient) for totals, campaigns, promo codes, schedule and checkout checks.
 */
public final class CartPresenterImpl implements CartPresenter {
  /**
   * Every result reaches the screen through this view, and Answer uses it to check whether the
   * screen is still attached.
   */
  private final CartView view;
  private final AppSession session = AppSession.getInstance();
  private final Gson gson = new Gson();
  /**
   * Replaced by each campaigns reply; selectCoupon indexes this list, so positions refer to the
   * last load.
   */
  private List<Campaign> digitalCoupons = new ArrayList<>();
  /**
   * The last total from the backend, or 0 for an empty cart. placeOrder sends it.
   */
  private double totalPrice;
  /**
   * Set only from integration replies and sent with every totals request. It is added into the
   * discount the view shows.
   */
  private double mukafaaAmount;

  public CartPresenterImpl(CartView view) {
    this.view = view;
  }

  @Override
  public void start() {
    // The views are set up before fonts and translations are applied to them.
    view.setupViews();
    view.setupFonts();
    view.setupTranslations();
  }

  /** The view is new: a promo code applied earlier is checked again and shown applied. */
  @Override
  public void loadCart() {
    // Only a stored, non-empty code is checked again. It is passed as an explicit code, so a
    // rejected code shows its error and a valid one shows as applied.
    String code = session.getPromoCode();
    if (code != null && !code.isEmpty()) {
      refreshTotals(false, false, code);
    }
  }

  /** An item promotion shows once the totals bring its free item: until then the items are listed without it. */
  @Override
  public void loadCartItems() {
    // Hiding the campaign for one draw means an item promotion without its free item lists the
    // cart as if no campaign were set. The campaign is put back right after, and calculateTotals
    // then fetches the item.
    Campaign campaign = session.getCampaign();
    boolean awaitsItem = awaitsItem(campaign);
    session.setCampaign(awaitsItem ? null : campaign);
    view.showCartItems(session.getCart(), false, false);
    session.setCampaign(campaign);
    if (awaitsItem) {
      calculateTotals(false);
    }
  }

  @Override
  public void reloadCart() {
    loadCartItems();
  }

  @Override
  public int getCartItemCount() {
    return session.getCart().size();
  }

  @Override
  public List<MenuItem> getMenuItemsList() {
    return session.getCart();
  }

  @Override
  public double getLinePrice(MenuItem item) {
    // For example, a price of 12.5 at the selected location and a quantity of 3 give 37.5.
    return item.getAttributes().getPrice(AppSession.getLocationId()) * item.getAttributes().getQuantity();
  }

  @Override
  public void calculateTotals(boolean checkout) {
    refreshTotals(true, checkout, null);
  }

  @Override
  public void refreshTotals(boolean showLoading, final boolean checkout, final String promoCode) {
    List<MenuItem> cart = session.getCart();
    // The subtotal is summed locally from line prices, only for the loading display; the shown
    // totals come from the backend.
    double subtotal = 0;
    for (MenuItem item : cart) {
      subtotal += getLinePrice(item);
    }
    // An empty cart never calls the backend. The view gets zeros and an empty charge list.
    if (cart.isEmpty()) {
      totalPrice = 0;
      view.showTotals(0, 0, 0, new ArrayList<ServiceCharge>(), mukafaaAmount);
      return;
    }
    if (showLoading) {
      view.showSubtotal(subtotal);
    }
    // An explicit code wins. Otherwise the stored code is used, with an empty string treated as no
    // code.
    final String code = promoCode != null ? promoCode : emptyToNull(session.getPromoCode());
    JsonObject body = cartBody();
    if (code != null) {
      body.addProperty("promoCode", code);
    }
    if (session.getCampaign() != null) {
      body.addProperty("campaignId", session.getCampaign().getId());
    }
    // The mukafaa amount is always sent, even when it is 0.
    body.addProperty("mukafaa", mukafaaAmount);
    post("cart/totals", body, response -> {
      // When the backend rejects the code, the result depends on where the code came from. A code
      // just typed shows a translated error. A stored code is cleared quietly.
      if (response.has("promoError")) {
        if (promoCode != null) {
          view.showError(view.translate(response.get("promoError").getAsString()));
        } else {
          session.setPromoCode("");
        }
      } else if (code != null) {
        session.setPromoCode(code);
        if (promoCode != null) {
          view.showCouponApplied(code, response.get("promoName").getAsString());
        }
      }
      // The promotion item is saved before the campaign check, so awaitsItem below sees the item
      // this reply brought.
      if (response.has("promotionItem")) {
        session.setPromotionItem(gson.fromJson(response.get("promotionItem"), MenuItem.class));
      }
      Campaign campaign = session.getCampaign();
      // The campaign is shown only once its free item is known. With no campaign, a promotion item
      // from the reply is bound directly.
      if (campaign != null && !awaitsItem(campaign)) {
        view.showCampaign(campaign);
      } else if (campaign == null && response.has("promotionItem")) {
        view.bindMenuItem(session.getPromotionItem());
      }
      ArrayList<ServiceCharge> charges = gson.fromJson(response.get("charges"), new TypeToken<ArrayList<ServiceCharge>>() { }.getType());
      // For example, with a discount of 5, mukafaa of 10 and a total of 85, showTotals gets 15 as
      // the discount and showDiscount gets 100 as the amount before both reductions.
      double discount = response.get("discount").getAsDouble();
      totalPrice = response.get("total").getAsDouble();
      view.showTotals(response.get("subtotal").getAsDouble(), discount + mukafaaAmount, totalPrice, charges, mukafaaAmount);
      if (discount > 0) {
        view.showDiscount(totalPrice + discount + mukafaaAmount);
      }
      // For checkout the loading stays up, because placeOrder's reply ends it.
      if (checkout) {
        placeOrder();
      } else {
        view.dismissLoading();
      }
    });
  }

  @Override
  public double getTotalPrice() {
    return totalPrice;
  }

  @Override
  public void loadSelectedStore() {
    // With no selected store, the label keeps what it showed.
    Store store = session.getSelectedLocation();
    if (store != null) {
      view.updateOrderTypeLabel(store);
    }
  }

  @Override
  public void loadDeliveryAddress() {
    // A saved address's first line is preferred over free text. With neither, nothing is shown.
    Address address = session.getDeliveryAddress();
    if (address != null) {
      view.showDeliveryAddress(address.getAttributes().getLine1());
    } else if (session.getDeliveryAddressText() != null) {
      view.showDeliveryAddress(session.getDeliveryAddressText());
    }
  }

  @Override
  public void getIntegrations() {
    // Guests are skipped, because the request needs the customer id.
    if (!session.isLoggedIn()) {
      return;
    }
    get("cart/integrations?customerId=" + session.getCustomer().getId(), response -> {
      double amount = response.get("mukafaaAmount").getAsDouble();
      // Totals are asked for again only when the amount changed, so a repeated equal reply causes
      // no extra request.
      if (amount != mukafaaAmount) {
        mukafaaAmount = amount;
        calculateTotals(false);
      }
    });
  }

  @Override
  public double getMukafaaAmount() {
    return mukafaaAmount;
  }

  @Override
  public void removeMukafaa() {
    JsonObject body = new JsonObject();
    body.addProperty("customerId", session.getCustomer().getId());
    post("cart/integrations/remove", body, response -> {
      // The amount the backend reports after removal replaces the local one before the totals are
      // recalculated.
      mukafaaAmount = response.get("mukafaaAmount").getAsDouble();
      view.hideDiscount();
      calculateTotals(false);
    });
  }

  @Override
  public void loadOrderSettings() {
    get("cart/settings?" + storeQuery(), response -> {
      // The backend's vatInclusive flag decides whether the translated VAT label shows.
      view.setVatLabelVisible(response.get("vatInclusive").getAsBoolean(), view.translate("total_inclusive_vat"));
    });
  }

  /** The service charges of the order type come with the totals. */
  @Override
  public void loadServiceCharges() {
    calculateTotals(false);
  }

  @Override
  public void checkCampaigns(final boolean show) {
    get("cart/campaigns?" + storeQuery(), response -> {
      // The list is replaced by the reply's data each time.
      digitalCoupons = gson.fromJson(response.get("data"), new TypeToken<ArrayList<Campaign>>() { }.getType());
      // With no campaigns the campaign row is not shown. The message appears only when the user
      // asked to see them.
      if (digitalCoupons.isEmpty()) {
        if (show) {
          view.dismissLoading();
          view.showMessage(view.translate("no_promos_available"));
        }
        return;
      }
      view.showCampaignRow();
      if (show) {
        // Only campaigns that are not item promotions count. For example, 3 campaigns with 1 item
        // promotion give 2.
        int discountCount = 0;
        for (Campaign campaign : digitalCoupons) {
          if (!isItemPromotion(campaign)) {
            discountCount++;
          }
        }
        view.showDigitalCoupons(false, digitalCoupons, discountCount);
      }
    });
  }

  @Override
  public List<Campaign> getDigitalCoupons() {
    return digitalCoupons;
  }

  @Override
  public void selectCoupon(int position) {
    applyCampaign(digitalCoupons.get(position));
  }

  @Override
  public void applyCampaign(Campaign campaign) {
    session.setCampaign(campaign);
    // The campaign is always stored. It counts as the discount campaign only when it is not an
    // item promotion.
    session.setDiscountCampaign(isItemPromotion(campaign) ? null : campaign);
    // A discount campaign drops any free item left from an earlier item promotion.
    if (!isItemPromotion(campaign)) {
      session.setPromotionItem(null);
    }
    loadCartItems();
  }

  @Override
  public void removeCampaign() {
    // Campaign, discount campaign and free item are cleared together, so no part of the old
    // promotion stays.
    session.setCampaign(null);
    session.setDiscountCampaign(null);
    session.setPromotionItem(null);
    loadCartItems();
  }

  @Override
  public void applyPromoCode(String code) {
    refreshTotals(true, false, code);
  }

  @Override
  public void clearCoupon() {
    // The empty string counts as no code at the next refresh, so the totals come back without it.
    session.setPromoCode("");
    session.setPromotionItem(null);
    calculateTotals(false);
  }

  @Override
  public void editItem(int position) {
    view.openMenuItem(position);
  }

  @Override
  public void askRemoveItem(int position) {
    view.confirmRemoveItem(position);
  }

  @Override
  public void removeItem(int position) {
    // Removing returns the line, so it can still be logged with its own line price afterwards.
    MenuItem item = session.getCart().remove(position);
    view.logRemoveFromCart(item, getLinePrice(item));
    view.showCartItems(session.getCart(), true, false);
    // The remaining count lets the view react when the cart becomes empty.
    view.onItemRemoved(session.getCart().size());
  }

  @Override
  public void validateSchedule(String day, Date time) {
    JsonObject body = new JsonObject();
    body.addProperty("storeId", AppSession.getLocationId());
    body.addProperty("day", day);
    // The time is formatted with Locale.US, so it is always sent as digits like "14:05".
    body.addProperty("time", new SimpleDateFormat("HH:mm", Locale.US).format(time));
    post("cart/schedule", body, response -> {
      if (response.has("error")) {
        view.showError(view.translate(response.get("error").getAsString()));
      } else {
        view.confirmSchedule(response.get("scheduleTime").getAsString());
      }
    });
  }

  /** Order type first, then sign-in; with both, fresh totals, then the backend's checks. */
  @Override
  public void checkout() {
    // An empty cart stops checkout, and only the loading is dismissed.
    if (session.getCart().isEmpty()) {
      view.dismissLoading();
      return;
    }
    // A missing order type is handled first, then sign-in. Only with both does checkout continue.
    if (session.getOrderType() == OrderType.NONE) {
      view.openOrderType(true);
    } else if (!session.isLoggedIn()) {
      view.startCheckout();
    } else {
      // The totals are fetched fresh with checkout set, so placeOrder sends the newest total.
      refreshTotals(false, true, null);
    }
  }

  private void placeOrder() {
    JsonObject body = cartBody();
    // This is the total from the refresh that led here.
    body.addProperty("total", totalPrice);
    // Only the fact that an address exists is sent, not the address itself.
    if (session.getDeliveryAddress() != null || session.getDeliveryAddressText() != null) {
      body.addProperty("deliveryAddress", true);
    }
    post("cart/validate", body, response -> {
      JsonArray errors = response.getAsJsonArray("errors");
      // Any errors are all shown translated. Otherwise the reply's upsell flag picks the upsell or
      // the payment screen.
      if (errors.size() > 0) {
        List<String> messages = new ArrayList<>();
        for (JsonElement error : errors) {
          messages.add(view.translate(error.getAsString()));
        }
        view.showErrors(messages);
      } else if (response.get("upsell").getAsBoolean()) {
        view.openUpsell();
      } else {
        view.openPayment();
      }
    });
  }

  /** The cart lines with their prices at the selected branch, the order type and the branch. */
  private JsonObject cartBody() {
    JsonObject body = new JsonObject();
    JsonArray items = new JsonArray();
    for (MenuItem item : session.getCart()) {
      JsonObject line = new JsonObject();
      line.addProperty("id", item.getId());
      line.addProperty("price", item.getAttributes().getPrice(AppSession.getLocationId()));
      line.addProperty("quantity", item.getAttributes().getQuantity());
      items.add(line);
    }
    body.add("items", items);
    // The order type is sent as its string form, the same form storeQuery uses.
    body.addProperty("orderType", String.valueOf(session.getOrderType()));
    body.addProperty("storeId", AppSession.getLocationId());
    return body;
  }

  private String storeQuery() {
    String storeId = AppSession.getLocationId();
    // The store part is left out when no location is selected, which leaves only the order type.
    return "orderType=" + session.getOrderType() + (storeId != null ? "&storeId=" + storeId : "");
  }

  private static boolean isItemPromotion(Campaign campaign) {
    // The type is compared ignoring case. A campaign without a promotion is never an item
    // promotion.
    return campaign.getPromotion() != null && "item".equalsIgnoreCase(campaign.getPromotion().getAttributes().getType());
  }

  /** An item promotion whose free item the totals have not brought yet. */
  private boolean awaitsItem(Campaign campaign) {
    // This is true only while an item promotion is set and no free item has arrived yet.
    return campaign != null && isItemPromotion(campaign) && session.getPromotionItem() == null;
  }

  private static String emptyToNull(String text) {
    // Null and the empty string both mean no code.
    return text == null || text.isEmpty() ? null : text;
  }

  private interface Callback {
    void onResponse(JsonObject response);
  }

  private void get(String path, Callback callback) {
    // Every reply goes through Answer, which applies the attached check and the error handling.
    ApiClient.getService().get(path, new Answer(callback));
  }

  private void post(String path, JsonObject body, Callback callback) {
    // The Gson body is converted to org.json by text. If that fails, the error is shown and no
    // request is sent.
    try {
      ApiClient.getService().post(path, new JSONObject(body.toString()), new Answer(callback));
    } catch (JSONException e) {
      view.showError(e.getMessage());
    }
  }

  /** An answer that comes after the cart screen was closed is dropped. */
  private boolean isShown() {
    // A view that is not a Fragment always counts as shown.
    return !(view instanceof Fragment) || ((Fragment) view).isAdded();
  }

  /** Hands the backend's answer to the callback; a failed call shows the error. */
  private final class Answer implements ApiCallback {
    private final Callback callback;

    Answer(Callback callback) {
      this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
      if (isShown()) {
        // The reply is parsed from its text form into a Gson object for the callback.
        callback.onResponse(JsonParser.parseString(data.toString()).getAsJsonObject());
      }
    }

    @Override
    public void onError(Object error) {
      if (!isShown()) {
        return;
      }
      // Loading is dismissed before the error shows. The backend's error detail is used when
      // present, otherwise a translated generic message.
      view.dismissLoading();
      if (error instanceof JSONObject && ((JSONObject) error).optJSONObject("error") != null) {
        view.showError(((JSONObject) error).optJSONObject("error").optString("detail"));
      } else {
        view.showError(view.translate("something_went_wrong"));
      }
    }
  }
}
