package com.ixravel.cart.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.OrderDialogFragment;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.Translated;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.upsell.UpsellActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.twelvehungrymen.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDestination;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import com.bumptech.glide.load.engine.GlideException;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import config.Constants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.LocalDate;

import alerts.DialogButtonListeners;
import apputils.AppUtils;
import cartlist.CartAdapter;
import cartmvp.CartPresenter;
import cartmvp.CartPresenterImpl;
import cartmvp.CartView;
import cartui.CartActionListener;
import cartui.CartClickListener;
import cartui.CartDeleteListener;
import cartui.CartNoOpListener;
import cartui.CartTapListener;
import cartui.CartTimeListener;
import cartui.CartViewModel;
import cartui.CouponDialogFragment;
import charges.ServiceChargeAdapter;
import decorators.SelectedDateDecorator;
import decorators.TodayDecorator;
import decorators.UnavailableDatesDecorator;
import dialogs.SecondaryDialogFragment;
import signin.EditorActionListener;
import mainmvp.MainPresenter;
import base.BaseFragment;
import refresh.RefreshFlags;
import session.AppSession;
import session.AppState;
import helpers.DisplayUtils;
import session.LanguageManager;
import session.PriceFormatter;
import ui.CartContentBinding;
import ui.FontUtils;
import ui.FragmentCartBinding;
import ui.PickerPanelBinding;
import ui.PromoItemBinding;
import utils.ViewFinder;

/**
 * Shows the cart with its items, promotions, totals and the order scheduling panel.
 */
public final class CartFragment extends BaseFragment implements CartView, OnDateSelectedListener {
  /**
   * Constant 0, assigned in the static block below; only the sliding-panel state listener in
   * setupViews reads it.
   */
  public static final int ZERO_INDEX;
  @Nullable
  public String selectedDateText;
  @Nullable
  public String scheduledDay;
  @Nullable
  public Date scheduledDate;
  @Nullable
  public CartAdapter cartAdapter;
  /**
   * Set before going to a menu item, after a sign-in or order-type result, and after a coupon
   * choice. While it is true, showCartItems skips the campaign check, update refreshes totals
   * instead of reloading items, and showDigitalCoupons opens no dialog. showCartItems and
   * showDigitalCoupons reset it to false.
   */
  public boolean pendingReload;
  /**
   * Watcher currently attached to the promotional item's notes field. bindMenuItem swaps it so
   * that only the item currently bound receives edits.
   */
  public TextWatcher promotionNotesWatcher;
  /**
   * Total exactly as last passed to showTotals, before negative values are clamped to zero for
   * display. It is the value of the view_cart event and the totalPrice extra sent to payment and
   * upsell.
   */
  public double totalAmount;
  /**
   * Limits view_cart to at most one event per fragment instance. It is set by the first showTotals
   * call that has a positive total.
   */
  public boolean analyticsSent;
  @Nullable
  public AlertDialog alertDialog;
  @Nullable
  public SecondaryDialogFragment secondaryDialogFragment;
  /**
   * True while a checkout resumed from a navigation result is running. dismissLoading and
   * showCartItems keep the loading dialog open while it is set. startCheckout, openOrderType,
   * openPayment, openUpsell and the error handlers clear it.
   */
  public boolean checkoutPending;
  /**
   * Binding built in onCreateView. All view access goes through it, so any method that touches it
   * needs the view to exist.
   */
  public FragmentCartBinding binding;
  /**
   * Created in onCreate, so it exists before any view callback runs; setPresenter can replace it.
   */
  public CartPresenter cartPresenter;
  @Nullable
  public CouponDialogFragment couponDialogFragment;
  @Nullable
  public String scheduleTime;
  @Nullable
  public SelectedDateDecorator selectedDateDecorator;
  @Nullable
  public UnavailableDatesDecorator unavailableDatesDecorator;
  @Nullable
  public Date currentDate;
  @Nullable
  public Date earliestDate;
  @NotNull
  public final NavArgsLazy viewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CartViewModel.class), new ArgumentsProducer(this));
  /**
   * True until showScheduleText renders a schedule. While it is true, setupSchedulePicker resets
   * the calendar to today, and the payment and upsell intents carry no schedule extras.
   */
  public boolean asapOrder = true;

  static {
    ZERO_INDEX = 0;
  }

  /**
   * Returns the price, coupon, promotional-item and discount rows to their no-coupon state and
   * clears the coupon in the presenter. If clearCoupon fails, the failure is logged and the reset
   * still finishes: the code field ends empty, enabled and visible, the code text is hidden, and
   * the button reads apply code again. setVisibility uses the platform values 0 for VISIBLE and 8
   * for GONE.
   */
  @Override
  public final void resetCartViews() {
    binding.content.originalPrice.setVisibility(8);
    binding.content.dashed.setVisibility(8);
    binding.content.couponLayout.setVisibility(8);
    binding.content.promotionalItemLayout.setVisibility(8);
    try {
      cartPresenter.clearCoupon();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    binding.content.discountLayout.setVisibility(8);
    binding.content.promoCode.setText("");
    binding.content.promoCode.setVisibility(0);
    binding.content.promoCodeText.setVisibility(8);
    binding.content.promoCodeText.setText("");
    binding.content.promoCode.setEnabled(true);
    AppSession.setText("apply_code", "APPLY CODE", binding.content.applyCode);
  }

  /**
   * Sends the user to the auth screen in guest checkout mode and waits for its result. Open
   * dialogs are closed and checkoutPending is cleared first, and the promo code in AppState is
   * emptied before navigating.
   */
  @Override
  public final void startCheckout() {
    dismissDialogs();
    checkoutPending = false;
    // One-shot result handler: it unregisters itself on the first result. It resumes checkout only
    // when the result bundle holds checkout=true and the cart is not empty. Resuming sets
    // pendingReload and, for a logged-in session only, clicks place order. A true result from a
    // session that is not logged in leaves checkoutPending set without clicking.
    final class CheckoutResultListener extends Lambda implements Function2 {
      CheckoutResultListener() {
        super(2);
      }

      @Override
      public final Object invoke(Object key, Object result) {
        Bundle bundle = (Bundle) result;
        FragmentKt.clearFragmentResultListener(CartFragment.this, Constants.FRAGMENT_RESULT_KEY);
        // A result without the checkout key counts as false.
        CartFragment.this.checkoutPending = bundle.containsKey("checkout") ? bundle.getBoolean("checkout", false) : false;
        if (CartFragment.this.checkoutPending) {
          Collection cart = AppState.getInstance().getCart();
          if (!cart.isEmpty()) {
            CartFragment.this.pendingReload = true;
            if (AppSession.sessionManager.isLoggedIn()) {
              CartFragment.this.binding.content.placeOrder.performClick();
            }
          } else {
            CartFragment.this.checkoutPending = false;
          }
        } else {
          CartFragment.this.checkoutPending = false;
        }
        return Unit.INSTANCE;
      }
    }
    // Registered before navigating, so the result is received when the auth screen returns.
    FragmentKt.setFragmentResultListener(this, Constants.FRAGMENT_RESULT_KEY, new CheckoutResultListener());
    AppState.getInstance().setPromoCode("");
    NavController navController = NavHostFragment.findNavController(this);
    NavDestination curNode = navController.getCurrentDestination();
    if (curNode != null) {
      // The action is looked up on the current destination. If the action is missing, its
      // destination id is null, or the destination cannot be found from the enclosing graph, the
      // method returns without navigating. The enclosing graph is the destination itself when it
      // is a graph, otherwise its parent.
      NavAction navAction = curNode.getAction(R.id.action_cart_to_auth);
      if (navAction != null) {
        Integer actionId = navAction.getDestinationId();
        int action;
        if (actionId != null) {
          action = actionId;
        } else {
          action = 0;
        }
        NavGraph curParent;
        if (curNode instanceof NavGraph) {
          curParent = (NavGraph) curNode;
        } else {
          curParent = curNode.getParent();
        }
        if (action != 0 && curParent != null && curParent.findNode(action) != null) {
          // Flags passed to the auth destination: sign_in, guest and checkout are true; history,
          // account and curbside are false.
          Bundle bundle = new Bundle();
          bundle.putBoolean("sign_in", true);
          bundle.putBoolean("guest", true);
          bundle.putBoolean("history", false);
          bundle.putBoolean("account", false);
          bundle.putBoolean("curbside", false);
          bundle.putBoolean("checkout", true);
          navController.navigate(R.id.action_cart_to_auth, bundle, null);
        }
      }
    }
  }

  /**
   * Called by the presenter with the current items. menuItems is used only for its size and
   * emptiness; the adapter, built around the presenter, is just notified.
   */
  @Override
  public final void showCartItems(@NotNull List<? extends MenuItem> menuItems, boolean clearPromo, boolean loading) {
    // The campaign check runs only on a plain load. Either clearPromo or a pending reload skips
    // it, and the pending flag is consumed in both cases.
    if (!clearPromo && !pendingReload) {
      cartPresenter.checkCampaigns(false);
    }
    pendingReload = false;
    cartAdapter.notifyDataSetChanged();
    // Totals are recalculated on every call, including for an empty cart.
    cartPresenter.calculateTotals(false);
    // Place order is enabled exactly when at least one item is present.
    binding.content.placeOrder.setEnabled(menuItems.size() > 0);
    if (!menuItems.isEmpty()) {
      binding.content.containerDetails.setVisibility(0);
      binding.content.empty.setVisibility(8);
      setCartVisibility(0);
      // The campaign row is filled only after an order type has been chosen and the session is
      // logged in.
      if (AppState.getInstance().getOrderType() != OrderType.NONE && AppSession.sessionManager.isLoggedIn()) {
        showCampaign(AppState.getInstance().getCampaign());
      }
      // The order-notes section follows only the store's cart-notes flag here; setupViews also
      // requires available notes.
      if (!AppState.getInstance().getStore().isCartNotesEnabled()) {
        binding.content.orderNotesLabel.setVisibility(8);
        binding.content.orderNotesCard.setVisibility(8);
      } else {
        binding.content.orderNotesLabel.setVisibility(0);
        binding.content.orderNotesCard.setVisibility(0);
      }
    } else {
      // Empty cart: the table, notes, promotional item and detail sections are hidden and the
      // empty-state block is shown.
      binding.content.tableNumberContainer.setVisibility(8);
      binding.content.orderNotesLabel.setVisibility(8);
      binding.content.orderNotesCard.setVisibility(8);
      binding.content.promotionalItemLayout.setVisibility(8);
      binding.content.containerDetails.setVisibility(8);
      CartContentBinding content = binding.content;
      View curbsideSpace = content.curbsideSpace;
      View curbsideLayout = content.curbsideLayout;
      // The curbside spacer copies the curbside card's current visibility, so the gap appears only
      // when that card is visible.
      curbsideSpace.setVisibility(curbsideLayout.getVisibility());
      View empty = binding.content.empty;
      empty.setVisibility(0);
      setCartVisibility(8);
    }
    // The loading dialog stays open while the presenter is still loading or a resumed checkout is
    // running.
    if (!loading && !checkoutPending) {
      dismissLoading();
    }
  }

  /**
   * Shows one error in an alert dialog and enables place order only when the cart has items. If
   * the previous error dialog is still on screen, the new message is dropped instead of stacked.
   */
  @Override
  public final void showError(@NotNull String error) {
    checkoutPending = false;
    View placeOrder = binding.content.placeOrder;
    placeOrder.setEnabled(cartPresenter.getCartItemCount() > 0);
    try {
      final BaseActivity activity = (BaseActivity) getActivity();
      if (activity != null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("");
        builder.setMessage(error);
        Dialog dialog = alertDialog;
        if (dialog == null || !dialog.isShowing()) {
          (alertDialog = builder.create()).setButton(DialogInterface.BUTTON_POSITIVE, AppState.getInstance().translate("ok"), DialogButtonListeners.DISMISS);
          Dialog shownDialog = alertDialog;
          // The button is styled in the show listener because AlertDialog returns its buttons only
          // once the dialog has been built: no all-caps, and the primary text colour.
          shownDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(@NotNull DialogInterface dialogInterface) {
              AlertDialog alert = CartFragment.this.alertDialog;
              alert.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
              AlertDialog alert1 = CartFragment.this.alertDialog;
              alert1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.primary_text));
            }
          });
          // The activity's own dialogs, such as the loading dialog that dismissLoading also
          // closes, are dismissed before the alert appears.
          activity.dismissDialogs();
          Dialog dialogToShow = alertDialog;
          dialogToShow.show();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Commits a scheduled order. It shows OrderDialogFragment, then records the day from
   * selectedDateText, the time from earliestDate and the given time text. showScheduleText reads
   * selectedDateText and earliestDate, which do not change between its two calls, so both calls
   * render the same label; it also sets asapOrder to false. The activity must be a MainActivity,
   * and any failure is logged.
   */
  @Override
  public final void confirmSchedule(@NotNull String scheduleTime) {
    try {
      FragmentActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        new OrderDialogFragment(true).show(activity.getSupportFragmentManager(), "OrderDialogFragment");
        showScheduleText();
        scheduledDay = selectedDateText;
        scheduledDate = earliestDate;
        this.scheduleTime = scheduleTime;
        showScheduleText();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Fills the campaign row. With a campaign, it shows the icon, the change-promo label and the
   * campaign name. Without one, the row stays visible as a show-promos entry. The discount row is
   * hidden only when AppState has no discount campaign, and the promotional item only when there
   * is also no promotion item.
   */
  @Override
  public final void showCampaign(@Nullable Campaign campaign) {
    if (!checkoutPending) {
      dismissLoading();
    }
    // The dismissLoading call above leaves the loading dialog open while a checkout is pending.
    if (campaign != null) {
      View iconCampaign = binding.content.iconCampaign;
      iconCampaign.setVisibility(0);
      TextView campaignLabel = binding.content.campaignLabel;
      campaignLabel.setText(AppState.getInstance().translateOr("change_promo", "Change promo"));
      // Only a promotion whose type equals "item" (ignoring case) binds the promotional
      // menu item. Any other campaign hides that item.
      if (campaign.getPromotion() != null && StringsKt.equals(campaign.getPromotion().getAttributes().getType(), "item", true)) {
        MenuItem item = AppState.getInstance().getCampaignPromotionMenuItem();
        bindMenuItem(item);
      } else {
        View promotionalItemLayout = binding.content.promotionalItemLayout;
        promotionalItemLayout.setVisibility(8);
      }
      View campaignLayout = binding.content.campaignLayout;
      campaignLayout.setVisibility(0);
      TextView campaignName = binding.content.campaignName;
      campaignName.setText(campaign.getAttributes().getName());
    } else {
      if (AppState.getInstance().getDiscountCampaign() == null) {
        binding.content.discountLayout.setVisibility(8);
        if (AppState.getInstance().getPromotionItem() == null) {
          binding.content.promotionalItemLayout.setVisibility(8);
        }
      }
      binding.content.campaignLayout.setVisibility(0);
      binding.content.iconCampaign.setVisibility(8);
      AppSession.setText("show_promos", "Show promos", binding.content.campaignLabel);
      binding.content.campaignName.setText("");
    }
  }

  /**
   * Writes the subtotal, the mukafaa row, the discount row, the service charges and the total, and
   * hides the loaders that showSubtotal turned on. It also logs view_cart once.
   */
  @Override
  public final void showTotals(double subTotal, double vat, double totalPrice, @NotNull ArrayList charges, double alrajhiAmount) {
    totalAmount = totalPrice;
    binding.content.subtotalPrice.setText(PriceFormatter.getFormattedPrice(subTotal));
    // The mukafaa row appears only for a positive amount. It gets a leading '-' unless the
    // formatted text is "0" or contains "-".
    if (alrajhiAmount > 0.0) {
      // Example: formatted text "5" becomes "-5", while text that already contains '-' is shown as
      // it is.
      String amount = PriceFormatter.getFormattedPrice(alrajhiAmount).toString();
      if (!"0".equals(amount) && !StringsKt.contains(amount, "-", false)) {
        amount = "-" + amount;
      }
      binding.content.mukafaaSar.setText(amount);
      binding.content.mukafaaLayout.setVisibility(0);
    } else {
      binding.content.mukafaaLayout.setVisibility(8);
    }
    // The discount row shows vat minus the mukafaa amount. Example: vat 15 and mukafaa 5 give 10,
    // shown as '-' followed by the formatted 10. Vat 0 and mukafaa 5 give -5, which is formatted
    // without an added '-'. Equal values hide the row.
    double diffValue = vat - alrajhiAmount;
    // The small dot loader from showSubtotal is hidden as soon as totals arrive.
    binding.content.dotLoader.setVisibility(8);
    if (diffValue != 0.0) {
      binding.content.discountLayout.setVisibility(0);
      if (diffValue < 0.0) {
        binding.content.discountPrice.setText(PriceFormatter.getFormattedPrice(diffValue));
      } else {
        binding.content.discountPrice.setText("-" + PriceFormatter.getFormattedPrice(diffValue));
      }
      binding.content.discountPrice.setVisibility(0);
    } else {
      binding.content.discountLayout.setVisibility(8);
    }
    // When charges exist, the list gets a vertical layout manager that never scrolls on its own,
    // plus a ServiceChargeAdapter over the charges.
    if (charges.size() > 0) {
      FragmentActivity activity = requireActivity();
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };
      binding.content.rvServiceCharge.setLayoutManager(layoutManager);
      ServiceChargeAdapter adapter = new ServiceChargeAdapter(charges);
      binding.content.rvServiceCharge.setAdapter(adapter);
    }
    // This second block needs an attached activity. It also makes the list visible and sets a
    // fresh adapter. With no charges, the adapter is removed and the list hidden.
    if (charges.size() > 0) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        };
        binding.content.rvServiceCharge.setVisibility(0);
        binding.content.rvServiceCharge.setLayoutManager(layoutManager);
        ServiceChargeAdapter adapter = new ServiceChargeAdapter(charges);
        binding.content.rvServiceCharge.setAdapter(adapter);
      }
    } else {
      binding.content.rvServiceCharge.setAdapter(null);
      binding.content.rvServiceCharge.setVisibility(8);
    }
    // Negative totals are displayed as zero; totalAmount already holds the value as received.
    if (totalPrice < 0.0) {
      totalPrice = 0.0;
    }
    TextView totalView;
    SpannedString total;
    // An empty cart shows a zero total and no discount row, whatever total was passed.
    if (cartPresenter.getCartItemCount() == 0) {
      binding.content.discountLayout.setVisibility(8);
      totalView = binding.content.totalPrice;
      total = PriceFormatter.getFormattedPrice(0.0);
    } else {
      totalView = binding.content.totalPrice;
      total = PriceFormatter.getFormattedPrice(totalPrice);
    }
    totalView.setText(total);
    binding.content.totalLoader.setVisibility(8);
    binding.content.totalPrice.setVisibility(0);
    // The flag is set before the activity check, so a call while the fragment is detached uses up
    // the single event.
    if (!analyticsSent && totalPrice > 0.0) {
      analyticsSent = true;
      FragmentActivity activity = getActivity();
      if (activity != null) {
        BaseActivity context = (BaseActivity) activity;
        // Each item becomes a bundle with its id, its name in the current language, its price and
        // its quantity. The event value is the unclamped totalAmount, sent in the store currency.
        Iterable menuItems = cartPresenter.getMenuItemsList();
        double value = totalAmount;
        ArrayList<Bundle> items = new ArrayList<>();
        for (MenuItem item : (Iterable<MenuItem>) menuItems) {
          Bundle itemBundle = new Bundle();
          itemBundle.putString("item_id", item.getId());
          itemBundle.putString("item_name", item.getName(LanguageManager.getInstance().getLanguageCode()));
          itemBundle.putDouble("price", item.getAttributes().getPrice());
          itemBundle.putLong("quantity", item.getAttributes().getQuantity());
          items.add(itemBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putString("currency", AppState.getInstance().getStore().getCurrencyCode());
        bundle.putDouble("value", value);
        bundle.putParcelableArrayList("items", items);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.logEvent("view_cart", bundle);
      }
    }
  }

  /**
   * Opens the menu-item screen for the cart entry at position. pendingReload is set first, so the
   * next update refreshes totals instead of reloading items, and the next showCartItems skips the
   * campaign check.
   */
  @Override
  public final void openMenuItem(int position) {
    dismissDialogs();
    pendingReload = true;
    NavController navController = NavHostFragment.findNavController(this);
    NavDestination curNode = navController.getCurrentDestination();
    if (curNode != null) {
      NavAction navAction = curNode.getAction(R.id.action_cart_to_menu_item);
      if (navAction != null) {
        Integer actionId = navAction.getDestinationId();
        int action;
        if (actionId != null) {
          action = actionId;
        } else {
          action = 0;
        }
        NavGraph curParent;
        if (curNode instanceof NavGraph) {
          curParent = (NavGraph) curNode;
        } else {
          curParent = curNode.getParent();
        }
        if (action != 0 && curParent != null && curParent.findNode(action) != null) {
          Bundle bundle = new Bundle();
          // The category and item ids are sent empty; only the cart position identifies the entry.
          bundle.putString("menu_category_id", "");
          bundle.putString("menu_item_id", "");
          bundle.putInt("cart_menu_item_position", position);
          navController.navigate(R.id.action_cart_to_menu_item, bundle, null);
        }
      }
    }
  }

  /**
   * Writes the address only for delivery orders. With no order type it shows the prompt texts, and
   * any other order type leaves the labels unchanged.
   */
  @Override
  public final void showDeliveryAddress(@NotNull String address) {
    if (binding.content.orderTypeLabel != null) {
      OrderType type = AppState.getInstance().getOrderType();
      if (type == OrderType.DELIVERY) {
        AppSession.setText("deliver_to", binding.content.orderTypeLabel);
        binding.content.orderTypeLocation.setText(address);
      } else if (type == OrderType.NONE) {
        AppSession.setText("select_order_type", binding.content.orderTypeLabel);
        AppSession.setText("selected_address", binding.content.orderTypeLocation);
      }
    }
  }

  /**
   * Builds the binding by hand. It inflates fragment_cart without attaching it to the container,
   * resolves each view by id, and packs the views into CartContentBinding, PromoItemBinding and
   * PickerPanelBinding.
   */
  @Override
  @NotNull
  public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cart, container, false);
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    ConstraintLayout layout = (ConstraintLayout) view;
    // Each required view is looked up in layout order; the first missing one aborts the inflation.
    View main = ViewFinder.findChildViewById(view, R.id.main);
    if (main == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.main)));
    }
    MaterialButton applyCode = (MaterialButton) ViewFinder.findChildViewById(main, R.id.apply_code);
    if (applyCode == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.apply_code)));
    }
    // Some views, such as bottom_view, car_color, center and the vat rows, are only checked and
    // never stored. A layout without them still fails here.
    if (ViewFinder.findChildViewById(main, R.id.bottom_view) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.bottom_view)));
    }
    AppCompatTextView campaignLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.campaign_label);
    if (campaignLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.campaign_label)));
    }
    ConstraintLayout campaignLayout = (ConstraintLayout) ViewFinder.findChildViewById(main, R.id.campaign_layout);
    if (campaignLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.campaign_layout)));
    }
    AppCompatTextView campaignName = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.campaign_name);
    if (campaignName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.campaign_name)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(main, R.id.car_color) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.car_color)));
    }
    RecyclerView cartsList = (RecyclerView) ViewFinder.findChildViewById(main, R.id.carts_list);
    if (cartsList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.carts_list)));
    }
    if ((Guideline) ViewFinder.findChildViewById(main, R.id.center) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.center)));
    }
    TextView changeVehicle = (TextView) ViewFinder.findChildViewById(main, R.id.change_vehicle);
    if (changeVehicle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.change_vehicle)));
    }
    if ((ImageView) ViewFinder.findChildViewById(main, R.id.clock_sched) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.clock_sched)));
    }
    CircleImageView colorImageSelected = (CircleImageView) ViewFinder.findChildViewById(main, R.id.color_image_selected);
    if (colorImageSelected == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.color_image_selected)));
    }
    CardView containerDetails = (CardView) ViewFinder.findChildViewById(main, R.id.container_details);
    if (containerDetails == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.container_details)));
    }
    if ((MaterialCardView) ViewFinder.findChildViewById(main, R.id.container_order_type) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.container_order_type)));
    }
    LinearLayout containerOrderTypeMain = (LinearLayout) ViewFinder.findChildViewById(main, R.id.container_order_type_main);
    if (containerOrderTypeMain == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.container_order_type_main)));
    }
    LinearLayout couponLayout = (LinearLayout) ViewFinder.findChildViewById(main, R.id.coupon_layout);
    if (couponLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.coupon_layout)));
    }
    AppCompatTextView couponName = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.coupon_name);
    if (couponName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.coupon_name)));
    }
    TextView curbsideDesc = (TextView) ViewFinder.findChildViewById(main, R.id.curbside_desc);
    if (curbsideDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.curbside_desc)));
    }
    CardView curbsideLayout = (CardView) ViewFinder.findChildViewById(main, R.id.curbside_layout);
    if (curbsideLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.curbside_layout)));
    }
    View curbsideSpace = ViewFinder.findChildViewById(main, R.id.curbside_space);
    if (curbsideSpace == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.curbside_space)));
    }
    View dashed = ViewFinder.findChildViewById(main, R.id.dashed);
    if (dashed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.dashed)));
    }
    if ((AppCompatTextView) ViewFinder.findChildViewById(main, R.id.delivery_label) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.delivery_label)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(main, R.id.delivery_layout) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.delivery_layout)));
    }
    if ((AppCompatTextView) ViewFinder.findChildViewById(main, R.id.delivery_price) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.delivery_price)));
    }
    AppCompatTextView discountLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.discount_label);
    if (discountLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.discount_label)));
    }
    ConstraintLayout discountLayout = (ConstraintLayout) ViewFinder.findChildViewById(main, R.id.discount_layout);
    if (discountLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.discount_layout)));
    }
    AppCompatTextView discountPrice = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.discount_price);
    if (discountPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.discount_price)));
    }
    LottieAnimationView dotLoader = (LottieAnimationView) ViewFinder.findChildViewById(main, R.id.dot_loader);
    if (dotLoader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.dot_loader)));
    }
    LinearLayout empty = (LinearLayout) ViewFinder.findChildViewById(main, R.id.empty);
    if (empty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.empty)));
    }
    AppCompatTextView emptyMessage = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.empty_message);
    if (emptyMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.empty_message)));
    }
    AppCompatTextView emptyTitle = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.empty_title);
    if (emptyTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.empty_title)));
    }
    if ((CardView) ViewFinder.findChildViewById(main, R.id.footer) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.footer)));
    }
    MaterialButton goToMenu = (MaterialButton) ViewFinder.findChildViewById(main, R.id.go_to_menu);
    if (goToMenu == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.go_to_menu)));
    }
    FrameLayout iconCampaign = (FrameLayout) ViewFinder.findChildViewById(main, R.id.icon_campaign);
    if (iconCampaign == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.icon_campaign)));
    }
    AppCompatTextView itemsInYourCartLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.items_in_your_cart_label);
    if (itemsInYourCartLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.items_in_your_cart_label)));
    }
    ConstraintLayout makerColor = (ConstraintLayout) ViewFinder.findChildViewById(main, R.id.maker_color);
    if (makerColor == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.maker_color)));
    }
    CircleImageView makerImage = (CircleImageView) ViewFinder.findChildViewById(main, R.id.maker_image);
    if (makerImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.maker_image)));
    }
    TextView makerOtherText = (TextView) ViewFinder.findChildViewById(main, R.id.maker_other_text);
    if (makerOtherText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.maker_other_text)));
    }
    TextView mukafaaLabel = (TextView) ViewFinder.findChildViewById(main, R.id.mukafaa_label);
    if (mukafaaLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.mukafaa_label)));
    }
    LinearLayout mukafaaLayout = (LinearLayout) ViewFinder.findChildViewById(main, R.id.mukafaa_layout);
    if (mukafaaLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.mukafaa_layout)));
    }
    TextView mukafaaRemove = (TextView) ViewFinder.findChildViewById(main, R.id.mukafaa_remove);
    if (mukafaaRemove == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.mukafaa_remove)));
    }
    TextView mukafaaSar = (TextView) ViewFinder.findChildViewById(main, R.id.mukafaa_sar);
    if (mukafaaSar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.mukafaa_sar)));
    }
    EditText orderNotes = (EditText) ViewFinder.findChildViewById(main, R.id.order_notes);
    if (orderNotes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.order_notes)));
    }
    CardView orderNotesCard = (CardView) ViewFinder.findChildViewById(main, R.id.order_notes_card);
    if (orderNotesCard == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.order_notes_card)));
    }
    AppCompatTextView orderNotesLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.order_notes_label);
    if (orderNotesLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.order_notes_label)));
    }
    TextView orderTypeLabel = (TextView) ViewFinder.findChildViewById(main, R.id.order_type_label);
    if (orderTypeLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.order_type_label)));
    }
    TextView orderTypeLocation = (TextView) ViewFinder.findChildViewById(main, R.id.order_type_location);
    if (orderTypeLocation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.order_type_location)));
    }
    AppCompatTextView originalPrice = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.original_price);
    if (originalPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.original_price)));
    }
    MaterialButton placeOrder = (MaterialButton) ViewFinder.findChildViewById(main, R.id.place_order);
    if (placeOrder == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.place_order)));
    }
    TextView plateNumber = (TextView) ViewFinder.findChildViewById(main, R.id.plate_number);
    if (plateNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.plate_number)));
    }
    AppCompatEditText promoCode = (AppCompatEditText) ViewFinder.findChildViewById(main, R.id.promo_code);
    if (promoCode == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.promo_code)));
    }
    AppCompatTextView promoCodeText = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.promo_code_text);
    if (promoCodeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.promo_code_text)));
    }
    // The promotional item is a nested card. Its children are looked up under that card, not under
    // main.
    View promoItem = ViewFinder.findChildViewById(main, R.id.promo_item);
    if (promoItem == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.promo_item)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(promoItem, R.id.container_promotion) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.container_promotion)));
    }
    if ((Guideline) ViewFinder.findChildViewById(promoItem, R.id.guideline2) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.guideline2)));
    }
    AppCompatImageView imagePromotion = (AppCompatImageView) ViewFinder.findChildViewById(promoItem, R.id.image_promotion);
    if (imagePromotion == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.image_promotion)));
    }
    if ((AppCompatTextView) ViewFinder.findChildViewById(promoItem, R.id.ingredients_promotion) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.ingredients_promotion)));
    }
    if ((FrameLayout) ViewFinder.findChildViewById(promoItem, R.id.minus) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.minus)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(promoItem, R.id.modifier_items_ingredients_promotion) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.modifier_items_ingredients_promotion)));
    }
    AppCompatTextView modifierItemsPromotion = (AppCompatTextView) ViewFinder.findChildViewById(promoItem, R.id.modifier_items_promotion);
    if (modifierItemsPromotion == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.modifier_items_promotion)));
    }
    AppCompatTextView namePromotion = (AppCompatTextView) ViewFinder.findChildViewById(promoItem, R.id.name_promotion);
    if (namePromotion == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.name_promotion)));
    }
    if ((FrameLayout) ViewFinder.findChildViewById(promoItem, R.id.plus) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.plus)));
    }
    AppCompatImageButton promotionDelete = (AppCompatImageButton) ViewFinder.findChildViewById(promoItem, R.id.promotion_delete);
    if (promotionDelete == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.promotion_delete)));
    }
    EditText promotionNotes = (EditText) ViewFinder.findChildViewById(promoItem, R.id.promotion_notes);
    if (promotionNotes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.promotion_notes)));
    }
    LinearLayout promotionNotesContainer = (LinearLayout) ViewFinder.findChildViewById(promoItem, R.id.promotion_notes_container);
    if (promotionNotesContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.promotion_notes_container)));
    }
    AppCompatTextView promotionQuantity = (AppCompatTextView) ViewFinder.findChildViewById(promoItem, R.id.promotion_quantity);
    if (promotionQuantity == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.promotion_quantity)));
    }
    if ((FrameLayout) ViewFinder.findChildViewById(promoItem, R.id.quantity_layout_promotion) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.quantity_layout_promotion)));
    }
    AppCompatTextView totalPricePromotion = (AppCompatTextView) ViewFinder.findChildViewById(promoItem, R.id.total_price_promotion);
    if (totalPricePromotion == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(promoItem.getResources().getResourceName(R.id.total_price_promotion)));
    }
    CardView promoItemCard = (CardView) promoItem;
    // The constructor arguments are positional; views of the same type in the wrong order would
    // compile and bind the wrong widgets.
    PromoItemBinding promoItemBinding = new PromoItemBinding(imagePromotion, modifierItemsPromotion, namePromotion,
        promotionDelete, promotionNotes, promotionNotesContainer, promotionQuantity, totalPricePromotion);
    CardView promoLayout = (CardView) ViewFinder.findChildViewById(main, R.id.promo_layout);
    if (promoLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.promo_layout)));
    }
    FrameLayout promotionalItemLayout = (FrameLayout) ViewFinder.findChildViewById(main, R.id.promotional_item_layout);
    if (promotionalItemLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.promotional_item_layout)));
    }
    ImageView removeSched = (ImageView) ViewFinder.findChildViewById(main, R.id.remove_sched);
    if (removeSched == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.remove_sched)));
    }
    RecyclerView rvServiceCharge = (RecyclerView) ViewFinder.findChildViewById(main, R.id.rvServiceCharge);
    if (rvServiceCharge == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.rvServiceCharge)));
    }
    AppCompatTextView schedTime = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.sched_time);
    if (schedTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.sched_time)));
    }
    AppCompatTextView subtotalLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.subtotal_label);
    if (subtotalLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.subtotal_label)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(main, R.id.subtotal_layout) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.subtotal_layout)));
    }
    AppCompatTextView subtotalPrice = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.subtotal_price);
    if (subtotalPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.subtotal_price)));
    }
    AppCompatTextView tableNumber = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.table_number);
    if (tableNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.table_number)));
    }
    CardView tableNumberContainer = (CardView) ViewFinder.findChildViewById(main, R.id.table_number_container);
    if (tableNumberContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.table_number_container)));
    }
    AppCompatTextView tableNumberLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.table_number_label);
    if (tableNumberLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.table_number_label)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(main, R.id.table_number_layout) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.table_number_layout)));
    }
    if (ViewFinder.findChildViewById(main, R.id.top_view) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.top_view)));
    }
    AppCompatTextView totalLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.total_label);
    if (totalLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.total_label)));
    }
    LottieAnimationView totalLoader = (LottieAnimationView) ViewFinder.findChildViewById(main, R.id.total_loader);
    if (totalLoader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.total_loader)));
    }
    AppCompatTextView totalPrice = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.total_price);
    if (totalPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.total_price)));
    }
    AppCompatTextView totalVatLabel = (AppCompatTextView) ViewFinder.findChildViewById(main, R.id.total_vat_label);
    if (totalVatLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.total_vat_label)));
    }
    if ((AppCompatTextView) ViewFinder.findChildViewById(main, R.id.vat_label) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.vat_label)));
    }
    if ((ConstraintLayout) ViewFinder.findChildViewById(main, R.id.vat_layout) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.vat_layout)));
    }
    if ((AppCompatTextView) ViewFinder.findChildViewById(main, R.id.vat_price) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.vat_price)));
    }
    if (ViewFinder.findChildViewById(main, R.id.view_underline) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.view_underline)));
    }
    CardView withSchedLayout = (CardView) ViewFinder.findChildViewById(main, R.id.with_sched_layout);
    if (withSchedLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(main.getResources().getResourceName(R.id.with_sched_layout)));
    }
    ConstraintLayout mainLayout = (ConstraintLayout) main;
    // The argument order must match the CartContentBinding constructor exactly. Many of these
    // arguments share a type, so a swap is not caught at compile time.
    CartContentBinding content = new CartContentBinding(applyCode, campaignLabel, campaignLayout,
        campaignName, cartsList, changeVehicle, colorImageSelected, containerDetails,
        containerOrderTypeMain, couponLayout, couponName, curbsideDesc, curbsideLayout,
        curbsideSpace, dashed, discountLabel, discountLayout, discountPrice,
        dotLoader, empty, emptyMessage, emptyTitle,
        goToMenu, iconCampaign, itemsInYourCartLabel, makerColor,
        makerImage, makerOtherText, mukafaaLabel, mukafaaLayout, mukafaaRemove,
        mukafaaSar, orderNotes, orderNotesCard, orderNotesLabel, orderTypeLabel,
        orderTypeLocation, originalPrice, placeOrder, plateNumber, promoCode,
        promoCodeText, promoItemBinding, promoLayout, promotionalItemLayout, removeSched,
        rvServiceCharge, schedTime, subtotalLabel, subtotalPrice, tableNumber,
        tableNumberContainer, tableNumberLabel, totalLabel, totalLoader, totalPrice,
        totalVatLabel, withSchedLayout);
    if ((CardView) ViewFinder.findChildViewById(view, R.id.panel) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.panel)));
    }
    // The payment panel must be a NestedScrollView; it holds the calendar, the time picker and the
    // buttons.
    View paymentPanel = ViewFinder.findChildViewById(view, R.id.payment_sliding_panel);
    if (paymentPanel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.payment_sliding_panel)));
    }
    if ((LinearLayout) ViewFinder.findChildViewById(paymentPanel, R.id.bottom_sliding_layout) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.bottom_sliding_layout)));
    }
    CardView calendarCard = (CardView) ViewFinder.findChildViewById(paymentPanel, R.id.calendar_card);
    if (calendarCard == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.calendar_card)));
    }
    MaterialCalendarView calendarView = (MaterialCalendarView) ViewFinder.findChildViewById(paymentPanel, R.id.calendarView);
    if (calendarView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.calendarView)));
    }
    AppCompatTextView cancelButton = (AppCompatTextView) ViewFinder.findChildViewById(paymentPanel, R.id.cancel_button);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.cancel_button)));
    }
    MaterialButton confirmButton = (MaterialButton) ViewFinder.findChildViewById(paymentPanel, R.id.confirm_button);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.confirm_button)));
    }
    if ((CardView) ViewFinder.findChildViewById(paymentPanel, R.id.date_card) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.date_card)));
    }
    SingleDateAndTimePicker datePicker = (SingleDateAndTimePicker) ViewFinder.findChildViewById(paymentPanel, R.id.date_picker);
    if (datePicker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.date_picker)));
    }
    if ((FrameLayout) ViewFinder.findChildViewById(paymentPanel, R.id.drag) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.drag)));
    }
    // The cast fixes the panel's root type, although the result is not used further.
    NestedScrollView paymentScrollView = (NestedScrollView) paymentPanel;
    AppCompatTextView pickADayLabel = (AppCompatTextView) ViewFinder.findChildViewById(paymentPanel, R.id.pick_a_day_label);
    if (pickADayLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.pick_a_day_label)));
    }
    AppCompatTextView pickATimeLabel = (AppCompatTextView) ViewFinder.findChildViewById(paymentPanel, R.id.pick_a_time_label);
    if (pickATimeLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.pick_a_time_label)));
    }
    AppCompatTextView slidingTitle = (AppCompatTextView) ViewFinder.findChildViewById(paymentPanel, R.id.sliding_title);
    if (slidingTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(paymentPanel.getResources().getResourceName(R.id.sliding_title)));
    }
    PickerPanelBinding picker = new PickerPanelBinding(calendarCard, calendarView, cancelButton,
        confirmButton, datePicker, pickADayLabel, pickATimeLabel, slidingTitle);
    // The sliding panel is the container that expandSchedulePanel opens and that setupViews
    // listens to.
    SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) ViewFinder.findChildViewById(view, R.id.sliding_panel);
    if (slidingPanel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sliding_panel)));
    }
    ImageView stubImage = (ImageView) ViewFinder.findChildViewById(view, R.id.stubImage);
    if (stubImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.stubImage)));
    }
    // The same ConstraintLayout is passed as both root and rootBackground.
    this.binding = new FragmentCartBinding(layout, layout, content, picker, slidingPanel, stubImage);
    return binding.root;
  }

  /**
   * Refreshes the counts in MainActivity, recomputes totals when a mukafaa amount is applied,
   * shows the dine-in table number, and runs update only when another screen has flagged the cart
   * or store as changed. The activity must be a MainActivity; failures are logged.
   */
  @Override
  public final void onResume() {
    super.onResume();
    try {
      MainActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        try {
          MainPresenter mainPresenter = activity.mainPresenter;
          mainPresenter.refreshCounts();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        // Totals are refreshed here only when a mukafaa amount is present.
        if (cartPresenter.getMukafaaAmount() > 0.0) {
          cartPresenter.refreshTotals(false, false, null);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    boolean tableShown = false;
    if (AppState.getInstance().getOrderType() == OrderType.DINE_IN) {
      CharSequence tableNumber = AppState.getInstance().getDineInTableNumber();
      // An empty table number hides the card, even for dine-in.
      if (tableNumber.length() != 0) {
        binding.content.tableNumberContainer.setVisibility(0);
        binding.content.tableNumber.setText(AppState.getInstance().getDineInTableNumber());
        tableShown = true;
      }
    }
    if (!tableShown) {
      binding.content.tableNumberContainer.setVisibility(8);
    }
    // This only enables the button; a zero count leaves it as it was.
    if (cartPresenter.getCartItemCount() > 0) {
      binding.content.placeOrder.setEnabled(true);
    }
    // The flags are cleared before update runs, so a change flagged during update survives until
    // the next resume.
    if (RefreshFlags.cartChanged || RefreshFlags.storeChanged) {
      RefreshFlags.cartChanged = false;
      RefreshFlags.storeChanged = false;
      update();
    }
  }

  /**
   * Shows the loading dialog, then starts the presenter and loads the cart before calling update.
   * The presenter already exists because onCreate runs first. The dialog is closed later through
   * dismissLoading, for example from showCartItems or showCampaign.
   */
  @Override
  public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      BaseActivity activity = (BaseActivity) getActivity();
      if (activity != null) {
        activity.showLoadingDialog();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The background is set on the root view, which is also rootBackground.
    binding.rootBackground.setBackgroundResource(R.color.page_background_color);
    cartPresenter.start();
    cartPresenter.loadCart();
    update();
  }

  /**
   * Fills the promotional item card: the image, the name, a summary of the selected options, the
   * price and quantity, the delete action and, when the store enables it, a notes field bound to
   * the item.
   */
  @Override
  public final void bindMenuItem(@NotNull MenuItem menuItem) {
    binding.content.promotionalItemLayout.setVisibility(0);
    String imageUrl = menuItem.getAttributes().getImage();
    // A null or empty value, the text "null" in any case, or a URL that contains default-image.png
    // all fall back to the same fixed default image address.
    if (imageUrl != null && !StringsKt.equals(imageUrl, "null", true) && imageUrl.length() != 0) {
      String lowerCaseUrl = imageUrl.toLowerCase(Locale.getDefault());
      if (StringsKt.contains(lowerCaseUrl, "default-image.png", false)) {
        imageUrl = "https://cdn.menu-images.example/system/default-image.png";
      }
    } else {
      imageUrl = "https://cdn.menu-images.example/system/default-image.png";
    }
    try {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        // The request is cached in memory and on disk, with no animation. Both listener callbacks
        // return false, so Glide still puts the result into the ImageView; they only hide the view
        // on failure and show it when an image loads.
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
            .load(imageUrl).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL)).apply(RequestOptions.noAnimation()).listener(new RequestListener() {
          @Override
          public final boolean onLoadFailed(@Nullable GlideException exception, @NotNull Object model, @NotNull Target target,
              boolean isFirstResource) {
            CartFragment.this.binding.content.promoItem.imagePromotion.setVisibility(8);
            return false;
          }

          @Override
          public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
              boolean isFirstResource) {
            CartFragment.this.binding.content.promoItem.imagePromotion.setVisibility(0);
            return false;
          }
        });
        request.into(binding.content.promoItem.imagePromotion);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    ((AppCompatTextView) binding.content.promoItem.namePromotion).setText(menuItem.getAttributes().getName());
    // The summary lists each selected option as name(quantity), joined by ", ". The order is
    // sizes, drinks, fries, modifier groups, the item's own modifiers, then combo parts. Example:
    // size Large with quantity 1 and drink Cola with quantity 2 give "Large(1), Cola(2)", with the
    // digits passed through localizeDigits.
    StringBuilder builder = new StringBuilder();
    Iterator sizes = menuItem.getSizes().getModifierItems().iterator();
    // isFirst decides whether a separator is needed, and all the loops below share it.
    boolean isFirst = true;
    int index = 0;
    // trueIndex holds the position of the last selected size, or 0 if none is selected, and later
    // chooses which combo entry to expand. Example: sizes [S, M, L] with M selected give 1.
    int trueIndex = 0;
    while (sizes.hasNext()) {
      ModifierItem modifierItem = (ModifierItem) sizes.next();
      if (modifierItem.getAttributes().isSelected()) {
        if (!isFirst) {
          builder.append(", ");
        } else {
          isFirst = false;
        }
        builder.append(modifierItem.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
            + PriceFormatter.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
        trueIndex = index;
      }
      index++;
    }
    // Drinks and fries list every selected entry, with no location check.
    for (Object drink : menuItem.getDrinks().getModifierItems()) {
      ModifierItem modifierItem = (ModifierItem) drink;
      if (modifierItem.getAttributes().isSelected()) {
        if (!isFirst) {
          builder.append(", ");
        } else {
          isFirst = false;
        }
        builder.append(modifierItem.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
            + PriceFormatter.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
      }
    }
    for (Object fries : menuItem.getFries().getModifierItems()) {
      ModifierItem modifierItem = (ModifierItem) fries;
      if (modifierItem.getAttributes().isSelected()) {
        if (!isFirst) {
          builder.append(", ");
        } else {
          isFirst = false;
        }
        builder.append(modifierItem.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
            + PriceFormatter.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
      }
    }
    // Location exclusions apply only when a location is selected; without one, every group and
    // selected item is eligible.
    boolean hasLocation = AppState.getInstance().getSelectedLocation() != null;
    for (Object groupObject : menuItem.getModifierGroups()) {
      ModifierGroup modifierGroup = (ModifierGroup) groupObject;
      VisibilityConfig config = modifierGroup.getAttributes().getVisibilityConfig();
      // Groups excluded at the selected location or hidden by default are not listed.
      if (hasLocation && modifierGroup.getLocationIds().contains(AppState.getInstance().getSelectedLocation().getId()) || config != null
          && config.getInitialValue() != null
          && StringsKt.equals(config.getInitialValue(), "hidden", true)) {
        continue;
      }
      for (Object itemObject : modifierGroup.getModifierItems()) {
        ModifierItem modifierItem = (ModifierItem) itemObject;
        // An item is listed only when it is selected and its location ids do not contain the
        // selected location.
        if (hasLocation && modifierItem.getLocationIds().contains(AppState.getInstance().getSelectedLocation().getId())
            || !modifierItem.getAttributes().isSelected()) {
          continue;
        }
        if (!isFirst) {
          builder.append(", ");
        } else {
          isFirst = false;
        }
        builder.append(modifierItem.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
            + PriceFormatter.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
      }
    }
    for (Object itemObject : menuItem.getModifierItems()) {
      ModifierItem modifierItem = (ModifierItem) itemObject;
      if (hasLocation && modifierItem.getLocationIds().contains(AppState.getInstance().getSelectedLocation().getId())
          || !modifierItem.getAttributes().isSelected()) {
        continue;
      }
      if (!isFirst) {
        builder.append(", ");
      } else {
        isFirst = false;
      }
      builder.append(modifierItem.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
          + PriceFormatter.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
    }
    // Combo parts come from the combo entry that matches the selected size. Any exception while
    // reading the combo is logged, and the text built so far is kept.
    try {
      if (menuItem.isCombo) {
        for (Object componentsObject : menuItem.combo.get(trueIndex).components) {
          for (Object itemObject : ((MenuItemComponents) componentsObject).items) {
            ComponentModifierItem component = (ComponentModifierItem) itemObject;
            if (component.selected) {
              // Sandwich-only items leave out the component names but still list each component's
              // selected modifiers.
              if (!menuItem.isSandwichOnly) {
                if (!isFirst) {
                  builder.append(", ");
                } else {
                  isFirst = false;
                }
                StringBuilder nameBuilder = new StringBuilder();
                String language = LanguageManager.getInstance().getLanguageCode();
                Translated name = component.name;
                String translatedName;
                // Component names pick a translation by language code, ignoring case: "en-us"
                // gives English, "fr" gives French, anything else gives Arabic. The quantity shown
                // is always 1.
                if (StringsKt.equals(language, "en-us", true)) {
                  translatedName = name.getEnglish();
                } else if (StringsKt.equals(language, "fr", true)) {
                  translatedName = name.getFrench();
                } else {
                  translatedName = name.getArabic();
                }
                builder.append(nameBuilder.append(translatedName).append('(').append(PriceFormatter.localizeDigits("1")).append(')')
                    .toString());
              }
              if (!component.modifierGroups.isEmpty()) {
                for (Object groupObject : component.modifierGroups) {
                  ModifierGroup modifierGroup = (ModifierGroup) groupObject;
                  int size = modifierGroup.getModifierItems().size();
                  for (int position = 0; position < size; position++) {
                    if (((ModifierItem) modifierGroup.getModifierItems().get(position)).getAttributes()
                        .isSelected()) {
                      if (!isFirst) {
                        builder.append(", ");
                      } else {
                        isFirst = false;
                      }
                      builder.append(((ModifierItem) modifierGroup.getModifierItems().get(position))
                          .getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()) + "("
                          + PriceFormatter.localizeDigits(String.valueOf(((ModifierItem) modifierGroup.getModifierItems()
                          .get(position)).getAttributes().getQuantity())) + ")");
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    String modifiers = builder.toString();
    // An empty summary hides the line instead of showing a blank row.
    if (modifiers.length() > 0) {
      ((AppCompatTextView) binding.content.promoItem.modifierItemsPromotion).setText(builder.toString());
      ((AppCompatTextView) binding.content.promoItem.modifierItemsPromotion).setVisibility(0);
    } else {
      ((AppCompatTextView) binding.content.promoItem.modifierItemsPromotion).setVisibility(8);
    }
    // The price is read for the selected location when one is set, otherwise with a null location
    // id. A price of zero or less shows the translated free label instead.
    String locationId = AppState.getInstance().getSelectedLocation() != null ? AppSession.getLocationId() : null;
    double price = menuItem.getAttributes().getPrice(locationId);
    TextView priceView;
    CharSequence priceText;
    if (price > 0.0) {
      priceView = (AppCompatTextView) binding.content.promoItem.totalPricePromotion;
      priceText = PriceFormatter.formatPrice(menuItem.getAttributes().getPrice(locationId), false);
    } else {
      priceView = (AppCompatTextView) binding.content.promoItem.totalPricePromotion;
      priceText = AppState.getInstance().translate("free_caps");
    }
    priceView.setText(priceText);
    binding.content.promoItem.promotionDelete.setOnClickListener(new CartClickListener(this, 0));
    ((AppCompatTextView) binding.content.promoItem.promotionQuantity).setText(PriceFormatter.localizeDigits(String.valueOf(menuItem.getAttributes().getQuantity())));
    // Item notes are shown only when the store enables them. The saved notes are set while no
    // watcher is attached, so no item has them written back.
    if (!AppState.getInstance().getStore().isCartItemsNotesEnabled()) {
      ((LinearLayout) binding.content.promoItem.promotionNotesContainer).setVisibility(8);
    } else {
      ((LinearLayout) binding.content.promoItem.promotionNotesContainer).setVisibility(0);
      ((EditText) binding.content.promoItem.promotionNotes).removeTextChangedListener(promotionNotesWatcher);
      ((EditText) binding.content.promoItem.promotionNotes).setText(menuItem.getAttributes().getNotes());
      promotionNotesWatcher = new CartItemNotesWatcher(menuItem);
      ((EditText) binding.content.promoItem.promotionNotes).addTextChangedListener(promotionNotesWatcher);
    }
  }

  /**
   * Fills the curbside card from the pickup car in AppState; with no car, the card is left as it
   * is. A car maker id selects the logo image, and without one the maker name is shown as text.
   */
  public final void showCustomerCar() {
    CustomerCar customerCar = AppState.getInstance().getCarForPickup();
    if (customerCar != null) {
      binding.content.curbsideLayout.setVisibility(0);
      String plateNumber = customerCar.attributes.plateNumber;
      TextView plateView;
      String plateText;
      // A null or empty plate number is shown as empty text.
      if (plateNumber != null && plateNumber.length() != 0) {
        plateView = binding.content.plateNumber;
        plateText = customerCar.attributes.plateNumber;
      } else {
        plateView = binding.content.plateNumber;
        plateText = "";
      }
      plateView.setText(plateText);
      String carMakerId = customerCar.attributes.carMakerId;
      if (carMakerId != null && carMakerId.length() != 0) {
        binding.content.makerColor.setVisibility(0);
        binding.content.makerOtherText.setVisibility(8);
        String carMakerImageUri = customerCar.attributes.carMakerImageUri;
        // The same fallback rule as the menu image applies, and the logo is loaded at 80 by 80
        // pixels.
        if (carMakerImageUri != null && !StringsKt.equals(carMakerImageUri, "null", true)
            && carMakerImageUri.length() != 0) {
          String lowerCaseUri = carMakerImageUri.toLowerCase(Locale.getDefault());
          if (StringsKt.contains(lowerCaseUri, "default-image.png", false)) {
            carMakerImageUri = "https://cdn.menu-images.example/system/default-image.png";
          }
        } else {
          carMakerImageUri = "https://cdn.menu-images.example/system/default-image.png";
        }
        try {
          FragmentActivity activity = getActivity();
          if (activity != null) {
            RequestBuilder request = ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(carMakerImageUri).apply(new RequestOptions().override(80, 80)).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL))
                .apply(RequestOptions.noAnimation()).listener(new CarImageListener());
            request.into(binding.content.makerImage);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      } else {
        binding.content.makerColor.setVisibility(8);
        binding.content.makerOtherText.setVisibility(0);
        binding.content.makerOtherText.setText(customerCar.attributes.carMakerName);
      }
      CircleImageView colorImage = binding.content.colorImageSelected;
      // The colour is normalized to one leading '#': "ff0000" and "#ff0000" both become "#ff0000"
      // before colorDrawable builds the swatch.
      StringBuilder colorBuilder = new StringBuilder("#");
      String color = customerCar.attributes.color;
      colorImage.setImageDrawable(DisplayUtils.colorDrawable(colorBuilder.append(StringsKt.replace(color, "#", "", false)).toString()));
    }
  }

  /**
   * Sets each static label from a translation key with an English fallback. Several labels are
   * upper-cased with the device's default locale, so their casing follows that locale's rules.
   */
  @Override
  public final void setupTranslations() {
    TextView changeVehicle = binding.content.changeVehicle;
    String changeVehicleText = AppSession.getInstance().translate("change_vehicle", "CHANGE VEHICLE");
    changeVehicle.setText(changeVehicleText.toUpperCase(Locale.getDefault()));
    AppSession.setText("your_order_will_be_delivered_to_this_car", "Your order will be delivered to this car:", binding.content.curbsideDesc);
    TextView pickADayLabel = binding.picker.pickADayLabel;
    String pickADayText = AppSession.getInstance().translate("pick_a_day", "PICK A DAY");
    pickADayLabel.setText(pickADayText.toUpperCase(Locale.getDefault()));
    TextView pickATimeLabel = binding.picker.pickATimeLabel;
    String pickATimeText = AppSession.getInstance().translate("pick_a_time", "PICK A TIME");
    pickATimeLabel.setText(pickATimeText.toUpperCase(Locale.getDefault()));
    AppSession.setText("total_label", "Total:", binding.content.totalLabel);
    AppSession.setText("subtotal", "Subtotal", binding.content.subtotalLabel);
    AppSession.setText("discount", "Discount", binding.content.discountLabel);
    AppSession.setText("apply_code", "APPLY CODE", binding.content.applyCode);
    binding.content.promoCode.setHint(AppState.getInstance().translateOr("enter_promo_code", "Enter Promo Code"));
    AppSession.setText("items_in_your_cart", "ITEMS IN YOUR CART", binding.content.itemsInYourCartLabel);
    AppSession.setText("no_order_found", "No order found", binding.content.emptyTitle);
    // The empty-state message joins two translated lines with a line break.
    binding.content.emptyMessage.setText(AppState.getInstance().translateOr("you_can_check_out_our_discounted", "You can check out our discounted") + "\n"
        + AppState.getInstance().translateOr("items_by_pressing_on_the_button_below", "items by pressing on the button below"));
    AppSession.setText("go_to_menu", "GO TO MENU", binding.content.goToMenu);
    AppSession.setText("total_label", "Total:", binding.content.totalLabel);
    AppSession.setText("total_inclusive_vat", "(Total is inclusive of VAT)", binding.content.totalVatLabel);
    AppSession.setText("place_order_caps", "PLACE ORDER", binding.content.placeOrder);
    TextView cancelButton = binding.picker.cancelButton;
    String cancelText = AppSession.getInstance().translate("cancel", "CANCEL");
    cancelButton.setText(cancelText.toUpperCase(Locale.getDefault()));
    TextView slidingTitle = binding.picker.slidingTitle;
    String schedulerText = AppState.getInstance().translate("scheduler_order");
    slidingTitle.setText(schedulerText.toUpperCase(Locale.getDefault()));
    TextView confirmButton = binding.picker.confirmButton;
    String confirmText = AppSession.getInstance().translate("confirm_caps", "CONFIRM");
    confirmButton.setText(confirmText.toUpperCase(Locale.getDefault()));
    AppSession.setText("show_promos", "Show Promos", binding.content.campaignLabel);
    ((EditText) binding.content.promoItem.promotionNotes).setHint(AppState.getInstance().translateOr("add_note", "Add note"));
    AppSession.setText("order_notes_caps", "ORDER NOTES", binding.content.orderNotesLabel);
    binding.content.orderNotes.setHint(AppState.getInstance()
        .translateOr("type_your_notes_here", "Type your notes here, we\u2019ll try our best to follow it"));
    AppSession.setText("table_number", "Table Number", binding.content.tableNumberLabel);
    AppSession.setText("al_rajhi_mokafaa", "Al Rajhi Mokafa'a", binding.content.mukafaaLabel);
    AppSession.setText("remove_caps", "Remove", binding.content.mukafaaRemove);
  }

  /**
   * Wires the calendar, the time picker, the item list, the click listeners and the notes field.
   * The calendar part needs an attached activity, and a failure there is logged while the rest of
   * the setup still runs.
   */
  @Override
  public final void setupViews() {
    try {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        // The advance-order window uses the store's limit, treated as 1 when it is 0. Example: a
        // limit of 3 on day D allows D through D+3, since maxDate is today plus the limit.
        int supportedDays = AppState.getInstance().getStore().getMaxDaysAllowedInAdvanceOrder();
        if (supportedDays == 0) {
          supportedDays = 1;
        }
        binding.picker.calendarView.setOnDateChangedListener(this);
        binding.picker.calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        LocalDate currentLocalDate = LocalDate.now();
        LocalDate maxDate = currentLocalDate.plusDays(supportedDays);
        Drawable unavailableDrawable = ContextCompat.getDrawable(activity, R.drawable.background_unavailable_dates);
        unavailableDatesDecorator = new UnavailableDatesDecorator(unavailableDrawable, supportedDays);
        Drawable stubDrawable = binding.stubImage.getDrawable();
        selectedDateDecorator = new SelectedDateDecorator(stubDrawable);
        // Today is selected first; onDateSelected replaces the selection when the user taps a day.
        binding.picker.calendarView.setSelectedDate(currentLocalDate);
        // selectedDateText starts as today's yyyy-MM-dd text from LocalDate and changes in onDateSelected.
        selectedDateText = currentLocalDate.toString();
        MaterialCalendarView calendarView = binding.picker.calendarView;
        MaterialCalendarView.State state = calendarView.state();
        MaterialCalendarView.StateBuilder stateBuilder = state.edit();
        // The minimum and maximum dates are committed through the calendar state, which keeps the
        // user from reaching days outside the window.
        stateBuilder.setMinimumDate(CalendarDay.from(currentLocalDate));
        stateBuilder.setMaximumDate(CalendarDay.from(maxDate));
        stateBuilder.commit();
        binding.picker.calendarView.setLeftArrow(R.drawable.ic_calendar_arrow_left);
        binding.picker.calendarView.setRightArrow(R.drawable.ic_calendar_arrow_right);
        binding.picker.calendarView.setDateTextAppearance(R.style.NewDateTextAppearance);
        binding.picker.calendarView.setHeaderTextAppearance(R.style.HeaderTextAppearance);
        binding.picker.calendarView.setWeekDayTextAppearance(R.style.WeekTextAppearance);
        binding.picker.calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources()
            .getTextArray(R.array.custom_weekdays_common)));
        MaterialCalendarView decoratedView = binding.picker.calendarView;
        // The decorators are added in this order: today, unavailable days, the selected day.
        DayViewDecorator[] decorators = {new TodayDecorator(activity), unavailableDatesDecorator, selectedDateDecorator};
        List decoratorList = Arrays.asList(decorators);
        if (decoratorList != null) {
          decoratedView.addDecorators(decoratorList);
        }
        setupSchedulePicker();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    binding.content.removeSched.setOnClickListener(new CartTapListener(this, 0));
    binding.picker.cancelButton.setOnClickListener(new CartTapListener(this, 1));
    binding.content.withSchedLayout.setOnClickListener(new CartActionListener(this, 1));
    binding.slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
      @Override
      public final void onPanelSlide(@NotNull View panel, float slideOffset) {
      }

      @Override
      public final void onPanelStateChanged(@NotNull View panel, @NotNull SlidingUpPanelLayout.PanelState previousState,
          @NotNull SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
          CartFragment fragment = CartFragment.this;
          int index = CartFragment.ZERO_INDEX;
          Objects.requireNonNull(fragment);
        }
      }
    });
    binding.picker.confirmButton.setOnClickListener(new CartClickListener(this, 2));
    binding.content.changeVehicle.setOnClickListener(new CartTapListener(this, 2));
    // Logs the readOnly argument. This first read of viewModel parses the navigation arguments.
    AppUtils.log("ARGSSSSSS", "" + ((CartViewModel) viewModel.getValue()).readOnly);
    // Order-type selection is disabled when the arguments mark the cart read-only.
    binding.content.containerOrderTypeMain.setEnabled(!((CartViewModel) viewModel.getValue()).readOnly);
    binding.content.containerOrderTypeMain.setOnClickListener(new CartActionListener(this, 2));
    try {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        binding.content.cartsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = binding.content.cartsList.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // The adapter is built around the presenter rather than a list, and is kept in cartAdapter
        // for the notify calls elsewhere.
        CartAdapter adapter = cartAdapter = new CartAdapter(activity, cartPresenter);
        binding.content.cartsList.setAdapter(adapter);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    binding.content.promoCode.setOnEditorActionListener(new EditorActionListener(this, 1));
    binding.content.applyCode.setOnClickListener(new CartTapListener(this, 3));
    binding.content.placeOrder.setOnClickListener(new CartActionListener(this, 3));
    binding.content.goToMenu.setOnClickListener(new CartClickListener(this, 3));
    // A schedule confirmed before the view was recreated is shown again.
    if (scheduledDay != null) {
      showScheduleText();
    }
    binding.content.campaignLayout.setOnClickListener(new CartActionListener(this, 0));
    try {
      MainActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        // Gives MainActivity a cart click listener. The cart tooltip is scheduled only when no day
        // has been scheduled.
        activity.setCartClickListener(new CartActionListener(this, 4));
        if (scheduledDay == null) {
          activity.scheduleCartTooltip();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The saved cart notes are written into the field before the watcher is attached, so restoring
    // them is not written back to AppState. The section is visible only when the store enables
    // notes and AppState reports at least one available note.
    if (AppState.getInstance().getStore().isCartNotesEnabled()) {
      binding.content.orderNotes.setText(AppState.getInstance().getCartNotes());
      binding.content.orderNotes.addTextChangedListener(new OrderNotesWatcher());
      if (AppState.getInstance().getAvailableNoteCount() > 0) {
        binding.content.orderNotesLabel.setVisibility(0);
        binding.content.orderNotesCard.setVisibility(0);
      } else {
        binding.content.orderNotesLabel.setVisibility(8);
        binding.content.orderNotesCard.setVisibility(8);
      }
    } else {
      binding.content.orderNotesLabel.setVisibility(8);
      binding.content.orderNotesCard.setVisibility(8);
    }
    binding.content.mukafaaRemove.setOnClickListener(new CartClickListener(this, 1));
  }

  /**
   * Opens the order-type screen, passing checkout along, and waits for its result in the same way
   * as startCheckout. Unlike there, a checkout result with a non-empty cart clicks place order
   * without a login check.
   */
  @Override
  public final void openOrderType(boolean checkout) {
    dismissDialogs();
    // action stays 0 when the destination id is missing, which blocks navigation further down.
    int action = 0;
    checkoutPending = false;
    final class OrderTypeResultListener extends Lambda implements Function2 {
      OrderTypeResultListener() {
        super(2);
      }

      @Override
      public final Object invoke(Object key, Object result) {
        Bundle bundle = (Bundle) result;
        FragmentKt.clearFragmentResultListener(CartFragment.this, Constants.FRAGMENT_RESULT_KEY);
        CartFragment.this.checkoutPending = bundle.containsKey("checkout") ? bundle.getBoolean("checkout", false) : false;
        if (CartFragment.this.checkoutPending) {
          Collection cart = AppState.getInstance().getCart();
          if (!cart.isEmpty()) {
            CartFragment fragment = CartFragment.this;
            fragment.pendingReload = true;
            fragment.binding.content.placeOrder.performClick();
          } else {
            CartFragment.this.checkoutPending = false;
          }
        } else {
          CartFragment.this.checkoutPending = false;
        }
        return Unit.INSTANCE;
      }
    }
    FragmentKt.setFragmentResultListener(this, Constants.FRAGMENT_RESULT_KEY, new OrderTypeResultListener());
    NavController navController = NavHostFragment.findNavController(this);
    NavDestination curNode = navController.getCurrentDestination();
    if (curNode != null) {
      NavAction navAction = curNode.getAction(R.id.action_cart_to_order_type);
      if (navAction != null) {
        Integer actionId = navAction.getDestinationId();
        if (actionId != null) {
          action = actionId;
        }
        NavGraph curParent;
        if (curNode instanceof NavGraph) {
          curParent = (NavGraph) curNode;
        } else {
          curParent = curNode.getParent();
        }
        if (action != 0 && curParent != null && curParent.findNode(action) != null) {
          Bundle bundle = new Bundle();
          // The checkout argument lets the order-type screen return it in the result that the
          // listener above reads.
          bundle.putBoolean("checkout", checkout);
          navController.navigate(R.id.action_cart_to_order_type, bundle, null);
        }
      }
    }
  }

  /**
   * Locks in the applied code. The input is disabled and hidden, the code is shown as text, the
   * status appears in the coupon row, and the apply button becomes a remove button. resetCartViews
   * undoes each of these changes.
   */
  @Override
  public final void showCouponApplied(@NotNull String code, @NotNull String status) {
    try {
      // The activity must be a MainActivity; a failure while closing its dialogs is logged and the
      // binding update still runs.
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    binding.content.promoCode.setText(code);
    binding.content.promoCode.setEnabled(false);
    binding.content.promoCode.setVisibility(8);
    binding.content.promoCodeText.setVisibility(0);
    binding.content.promoCodeText.setText(code);
    binding.content.couponName.setText(status);
    binding.content.couponLayout.setVisibility(0);
    AppSession.setText("coupon_remove", "Remove", binding.content.applyCode);
  }

  /**
   * Reads the shared state back into the screen: the order-type label and location, the mukafaa
   * row, the item list and the table number. It also asks the presenter for integrations, order
   * settings, service charges, and either a campaign application or a totals refresh.
   */
  @Override
  public final void update() {
    super.update();
    CartContentBinding content = binding.content;
    TextView orderTypeLabel = content.orderTypeLabel;
    if (orderTypeLabel != null) {
      // The curbside card is hidden first; only the curbside branch shows it again, through
      // showCustomerCar.
      content.curbsideLayout.setVisibility(8);
      OrderType type = AppState.getInstance().getOrderType();
      if (type != null) {
        switch (type) {
          // Pickup, dine-in and curbside load the selected store and show the prompt texts when no
          // location is selected.
          case PICKUP:
            cartPresenter.loadSelectedStore();
            binding.content.orderTypeLabel.setText(AppState.getInstance().translate("pickup_from_caps"));
            if (AppState.getInstance().getSelectedLocation() == null) {
              AppSession.setText("select_order_type", binding.content.orderTypeLabel);
              binding.content.orderTypeLocation.setText(AppState.getInstance().translateOr("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
            } else {
              binding.content.orderTypeLocation.setText(AppState.getInstance().getSelectedLocation().getAttributes().getName());
            }
            break;
          case DINE_IN:
            cartPresenter.loadSelectedStore();
            binding.content.orderTypeLabel.setText(AppState.getInstance().translate("dine_in_at_caps"));
            if (AppState.getInstance().getSelectedLocation() == null) {
              AppSession.setText("select_order_type", binding.content.orderTypeLabel);
              binding.content.orderTypeLocation.setText(AppState.getInstance().translateOr("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
            } else {
              binding.content.orderTypeLocation.setText(AppState.getInstance().getSelectedLocation().getAttributes().getName());
            }
            break;
          // Delivery uses the saved address's first line, then the free-text address, and finally
          // the prompt.
          case DELIVERY:
            cartPresenter.loadDeliveryAddress();
            binding.content.orderTypeLabel.setText(AppState.getInstance().translate("deliver_to"));
            if (AppState.getInstance().getDeliveryAddress() != null) {
              binding.content.orderTypeLocation.setText(AppState.getInstance().getDeliveryAddress().getAttributes().getLine1());
            } else if (AppState.getInstance().getDeliveryAddressText() != null) {
              binding.content.orderTypeLocation.setText(AppState.getInstance().getDeliveryAddressText());
            } else {
              AppSession.setText("select_order_type", binding.content.orderTypeLabel);
              binding.content.orderTypeLocation.setText(AppState.getInstance().translateOr("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
            }
            break;
          case CURBSIDE:
            cartPresenter.loadSelectedStore();
            // The curbside label is upper-cased with the default locale; with a location, the car
            // card is filled as well.
            String curbsideText = AppSession.getInstance().translate("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM");
            binding.content.orderTypeLabel.setText(curbsideText.toUpperCase(Locale.getDefault()));
            if (AppState.getInstance().getSelectedLocation() != null) {
              binding.content.orderTypeLocation.setText(AppState.getInstance().getSelectedLocation().getAttributes().getName());
              showCustomerCar();
            } else {
              AppSession.setText("select_order_type", binding.content.orderTypeLabel);
              binding.content.orderTypeLocation.setText(AppState.getInstance().translateOr("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
            }
            break;
          case NONE:
            AppSession.setText("select_order_type", binding.content.orderTypeLabel);
            binding.content.orderTypeLocation.setText(AppState.getInstance().translateOr("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
            break;
          default:
            break;
        }
      }
    }
    if (binding.content.mukafaaLayout != null) {
      double mukafaaAmount = cartPresenter.getMukafaaAmount();
      // The same sign rule as in showTotals: a positive amount is shown with a leading '-' unless
      // its text is "0" or already contains '-'.
      if (mukafaaAmount > 0.0) {
        String amount = PriceFormatter.getFormattedPrice(mukafaaAmount).toString();
        if (!"0".equals(amount) && !StringsKt.contains(amount, "-", false)) {
          amount = "-" + amount;
        }
        binding.content.mukafaaSar.setText(amount);
        binding.content.mukafaaLayout.setVisibility(0);
      } else {
        binding.content.mukafaaLayout.setVisibility(8);
      }
    }
    RecyclerView.Adapter adapter = cartAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    // With a pending reload, the items are not fetched again; the button just follows the current
    // item count.
    if (!pendingReload) {
      cartPresenter.loadCartItems();
    } else {
      binding.content.placeOrder.setEnabled(cartPresenter.getCartItemCount() > 0);
    }
    cartPresenter.getIntegrations();
    cartPresenter.loadOrderSettings();
    cartPresenter.loadServiceCharges();
    // A campaign in AppState is applied again; without one, totals are refreshed only for a
    // pending reload.
    if (AppState.getInstance().getCampaign() != null) {
      cartPresenter.applyCampaign(AppState.getInstance().getCampaign());
    } else if (pendingReload) {
      cartPresenter.refreshTotals(false, false, null);
    }
    if (binding.content.tableNumberContainer != null) {
      if (AppState.getInstance().getOrderType() == OrderType.DINE_IN) {
        String tableNumber = AppState.getInstance().getDineInTableNumber();
        if (tableNumber.length() > 0) {
          binding.content.tableNumberContainer.setVisibility(0);
          binding.content.tableNumber.setText(AppState.getInstance().getDineInTableNumber());
          // The return is the last step of the method, so it only skips hiding the card.
          return;
        }
      }
      binding.content.tableNumberContainer.setVisibility(8);
    }
  }

  /**
   * Moves the highlight to the tapped day, stores its text for the schedule label, and invalidates
   * the decorators so the calendar redraws with the new selection.
   */
  @Override
  public final void onDateSelected(@NotNull MaterialCalendarView materialCalendarView, @NotNull CalendarDay calendarDay, boolean selected) {
    SelectedDateDecorator decorator = selectedDateDecorator;
    decorator.selectedDay = CalendarDay.from(calendarDay.getDate());
    selectedDateText = calendarDay.getDate().toString();
    binding.picker.calendarView.invalidateDecorators();
  }

  /**
   * Sets the label pair for pickup, dine-in or no order type; delivery and curbside return without
   * changes. Pickup and dine-in show the location name, or the prompt texts when no location is
   * selected.
   */
  @Override
  public final void updateOrderTypeLabel(@NotNull Store store) {
    if (binding.content.orderTypeLabel != null) {
      OrderType type = AppState.getInstance().getOrderType();
      TextView view;
      String text;
      if (type == OrderType.PICKUP) {
        if (AppState.getInstance().getSelectedLocation() == null) {
          AppSession.setText("select_order_type", binding.content.orderTypeLabel);
          view = binding.content.orderTypeLocation;
          text = AppState.getInstance().translate("selected_address");
        } else {
          AppSession.setText("pickup_from_caps", binding.content.orderTypeLabel);
          view = binding.content.orderTypeLocation;
          text = AppState.getInstance().getSelectedLocation().getAttributes().getName();
        }
      } else if (type != OrderType.DINE_IN) {
        if (type != OrderType.NONE) {
          return;
        }
        AppSession.setText("select_order_type", binding.content.orderTypeLabel);
        view = binding.content.orderTypeLocation;
        text = AppState.getInstance().translate("selected_address");
      } else if (AppState.getInstance().getSelectedLocation() == null) {
        AppSession.setText("select_order_type", binding.content.orderTypeLabel);
        view = binding.content.orderTypeLocation;
        text = AppState.getInstance().translate("selected_address");
      } else {
        AppSession.setText("dine_in_at_caps", binding.content.orderTypeLabel);
        view = binding.content.orderTypeLocation;
        text = AppState.getInstance().getSelectedLocation().getAttributes().getName();
      }
      view.setText(text);
    }
  }

  /**
   * Shows or refreshes the coupon dialog. A dialog already on screen is updated in place.
   * Otherwise a new non-cancelable dialog is built, unless a reload is pending; in that case the
   * flag is consumed and nothing opens.
   */
  @Override
  public final void showDigitalCoupons(boolean checkout, @NotNull List<? extends Campaign> digitalCoupons, int discountCount) {
    try {
      DialogFragment currentDialog = couponDialogFragment;
      if (currentDialog != null) {
        if (currentDialog.getDialog() != null) {
          Dialog dialog = couponDialogFragment.getDialog();
          if (dialog.isShowing()) {
            CouponDialogFragment dialogFragment = couponDialogFragment;
            dialogFragment.updateCoupons(checkout, false, discountCount, (List) digitalCoupons);
            return;
          }
        }
      }
      if (!pendingReload) {
        // Dialog callbacks. Choosing a coupon and removing the campaign both set pendingReload, so
        // a coupon list pushed during the refresh that follows does not reopen the dialog.
        CouponDialogFragment.CouponListener couponListener = new CouponDialogFragment.CouponListener() {
          @Override
          public final void onCouponSelected(boolean isCoupon, int listItemPosition) {
            CartFragment fragment = CartFragment.this;
            fragment.pendingReload = true;
            try {
              DialogFragment dialogFragment = fragment.couponDialogFragment;
              dialogFragment.dismiss();
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            try {
              BaseActivity activity = (MainActivity) CartFragment.this.getActivity();
              if (activity != null) {
                activity.showLoadingDialog();
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            // A coupon choice first removes any active campaign. The position is used only when it
            // lies within the presenter's coupon list.
            if (isCoupon) {
              CartFragment.this.cartPresenter.removeCampaign();
            }
            if (listItemPosition < CartFragment.this.cartPresenter.getDigitalCoupons().size()) {
              CartFragment.this.cartPresenter.selectCoupon(listItemPosition);
            }
          }

          @Override
          public final void onCampaignRemoved() {
            CartFragment fragment = CartFragment.this;
            fragment.pendingReload = true;
            DialogFragment dialogFragment = fragment.couponDialogFragment;
            dialogFragment.dismiss();
            // Clears the campaign, the discount campaign and the promotion item in AppState,
            // resets the row to show promos, then tells the presenter.
            AppState.getInstance().setCampaign(null);
            AppState.getInstance().setDiscountCampaign(null);
            AppState.getInstance().setPromotionItem(null);
            CartFragment.this.showCampaign(null);
            CartFragment.this.cartPresenter.removeCampaign();
          }

          @Override
          public final void onClose() {
            DialogFragment dialogFragment = CartFragment.this.couponDialogFragment;
            if (dialogFragment != null) {
              try {
                dialogFragment.dismiss();
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
        };
        // The checkout flag, the coupon list, the listener and the discount count are set directly
        // on the fragment's fields before it is shown.
        CouponDialogFragment dialogFragment = new CouponDialogFragment();
        dialogFragment.checkout = checkout;
        dialogFragment.coupons = (List<Campaign>) digitalCoupons;
        dialogFragment.listener = couponListener;
        dialogFragment.discountCount = discountCount;
        couponDialogFragment = dialogFragment;
        dialogFragment.setCancelable(false);
        FragmentActivity activity = getActivity();
        // The dialog is shown only while the cart tab is selected in MainActivity; it is stored
        // either way, for later updates.
        if (activity != null && ((MainActivity) activity).selectedNavId == R.id.nav_cart) {
          DialogFragment shownDialog = couponDialogFragment;
          if (shownDialog != null) {
            shownDialog.show(((MainActivity) activity).getSupportFragmentManager(), CouponDialogFragment.class.toString());
          }
        }
      } else {
        pendingReload = false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * menuItems is not read; the adapter is fully refreshed.
   */
  @Override
  public final void refreshItems(@NotNull List<? extends MenuItem> menuItems) {
    cartAdapter.notifyDataSetChanged();
  }

  @Override
  public final void showCampaignRow() {
    if (cartPresenter.getCartItemCount() > 0) {
      binding.content.campaignLayout.setVisibility(0);
    }
  }

  /**
   * Shows the removal toast and enables place order only when items remain; this method never
   * disables it.
   */
  @Override
  public final void onItemRemoved(int itemsInCart) {
    String message = AppState.getInstance().translateOr("removed_item_cart_successfully", "Item removed from cart");
    showMessage(message);
    cartAdapter.notifyDataSetChanged();
    if (itemsInCart > 0) {
      binding.content.placeOrder.setEnabled(true);
    }
  }

  /**
   * Asks for confirmation with the translated yes and no texts. The yes listener is built with the
   * item position.
   */
  @Override
  public final void confirmRemoveItem(int position) {
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.showDeleteAlertDialog("", AppState.getInstance().translate("prompt_remove_item"), AppState.getInstance().translate("yes_caps"),
            new CartDeleteListener(this, position), AppState.getInstance().translate("no_caps"), CartNoOpListener.INSTANCE);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Puts the totals area into a loading state. The subtotal is updated, the old price is hidden,
   * the discount and total become invisible while keeping their space (value 4), and the loaders
   * are shown. showTotals hides the loaders again.
   */
  @Override
  public final void showSubtotal(double subTotal) {
    binding.content.subtotalPrice.setText(PriceFormatter.getFormattedPrice(subTotal));
    binding.content.dashed.setVisibility(8);
    binding.content.originalPrice.setVisibility(8);
    binding.content.dotLoader.setVisibility(0);
    binding.content.discountPrice.setVisibility(4);
    binding.content.totalPrice.setVisibility(4);
    binding.content.totalLoader.setVisibility(0);
  }

  /**
   * Starts PaymentActivity with the raw total. Scheduled orders add isScheduled, the formatted
   * scheduledDate and scheduledDay.
   */
  @Override
  public final void openPayment() {
    checkoutPending = false;
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
        Intent intent = new Intent(activity, PaymentActivity.class);
        if (!asapOrder) {
          intent.putExtra("isScheduled", true);
          intent.putExtra("goodSelectedDate", AppUtils.formatTime(scheduledDate));
          intent.putExtra("goodDaySelected", scheduledDay);
        }
        intent.putExtra("totalPrice", totalAmount);
        startActivity(intent);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void hideDiscount() {
    binding.content.mukafaaLayout.setVisibility(8);
  }

  /**
   * Reports an order error through the activity's alert dialog instead of a dialog owned by the
   * fragment, and hides the total loader.
   */
  @Override
  public final void showOrderError(@NotNull String error) {
    checkoutPending = false;
    View placeOrder = binding.content.placeOrder;
    placeOrder.setEnabled(cartPresenter.getCartItemCount() > 0);
    binding.content.totalLoader.setVisibility(8);
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
        activity.showAlertDialog("", error);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closes the activity dialogs and shows a short toast. Place order follows the item count.
   */
  @Override
  public final void showMessage(@NotNull String message) {
    View placeOrder = binding.content.placeOrder;
    placeOrder.setEnabled(cartPresenter.getCartItemCount() > 0);
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * -1 requests a full refresh; any other position refreshes only that row.
   */
  @Override
  public final void refreshItem(int position) {
    if (position != -1) {
      cartAdapter.notifyItemChanged(position);
    } else {
      cartAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns null while the fragment is not attached to an activity.
   */
  @Override
  @Nullable
  public final String translate(@NotNull String key) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      return ViewFinder.translateKey(activity, key);
    }
    return null;
  }

  /**
   * Sends the same extras as openPayment. Here checkoutPending is cleared after the launch, and
   * place order is enabled by a positive presenter total rather than by the item count.
   */
  @Override
  public final void openUpsell() {
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
        Intent intent = new Intent(activity, UpsellActivity.class);
        if (!asapOrder) {
          intent.putExtra("isScheduled", true);
          intent.putExtra("goodSelectedDate", AppUtils.formatTime(scheduledDate));
          intent.putExtra("goodDaySelected", scheduledDay);
        }
        intent.putExtra("totalPrice", totalAmount);
        startActivity(intent);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    checkoutPending = false;
    View placeOrder = binding.content.placeOrder;
    placeOrder.setEnabled(cartPresenter.getTotalPrice() > 0.0);
  }

  @Override
  public final void setVatLabelVisible(boolean visible, @NotNull CharSequence notes) {
    // Hidden means GONE, so the row takes no space.
    binding.content.totalVatLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Closes the coupon and secondary dialogs when they are showing; the activity's dialogs are not
   * touched.
   */
  public final void dismissDialogs() {
    DialogFragment coupons = couponDialogFragment;
    if (coupons != null) {
      Dialog dialog = coupons.getDialog();
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    DialogFragment secondary = secondaryDialogFragment;
    if (secondary != null) {
      Dialog dialog = secondary.getDialog();
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result for request code 999 redraws the curbside car card; other codes are ignored.
    if (requestCode == 999) {
      showCustomerCar();
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before onCreateView, so every later lifecycle callback can use the presenter.
    cartPresenter = new CartPresenterImpl(this);
  }

  /**
   * Applies one visibility to the cart label, the promo card and the item list together.
   */
  public final void setCartVisibility(int visibility) {
    binding.content.itemsInYourCartLabel.setVisibility(visibility);
    binding.content.promoLayout.setVisibility(visibility);
    binding.content.cartsList.setVisibility(visibility);
  }

  /**
   * Builds "Order scheduled for: X at Y", with the day X and the time Y each wrapped in font tags
   * of the theme colour, and shows the schedule row. It also marks the order as not ASAP, which
   * adds schedule extras to payment and upsell.
   */
  public final void showScheduleText() {
    try {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        String hex = DisplayUtils.getHexColor(activity);
        String scheduledFor = AppState.getInstance().translateOr("order_scheduled_for", "Order scheduled for:");
        String at = AppState.getInstance().translateOr("at", "at");
        // The day comes from selectedDateText and the time from earliestDate, not from the
        // confirmed fields.
        String day = AppUtils.formatDay(selectedDateText);
        String time = AppUtils.formatTime(earliestDate);
        String coloredDay = "<font color=" + hex + ">" + day + "</font>";
        String coloredTime = "<font color=" + hex + ">" + time + "</font>";
        binding.content.schedTime.setText(Html.fromHtml(scheduledFor + " " + coloredDay + " " + at + " " + coloredTime));
        binding.content.withSchedLayout.setVisibility(0);
        asapOrder = false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Logs remove_from_cart with a single item bundle. Unlike view_cart, the value is the formatted
   * price text rather than a number.
   */
  @Override
  public final void logRemoveFromCart(@Nullable MenuItem menuItem, double price) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      BaseActivity context = (BaseActivity) activity;
      String totalPrice = PriceFormatter.getFormattedPrice(price).toString();
      Bundle productBundle = new Bundle();
      Bundle setBundle = new Bundle();
      productBundle.putString("item_id", menuItem.getId());
      productBundle.putString("item_name", menuItem.getName(LanguageManager.getInstance().getLanguageCode()));
      productBundle.putDouble("price", menuItem.getAttributes().getPrice());
      productBundle.putLong("quantity", menuItem.getAttributes().getQuantity());
      setBundle.putString("currency", AppState.getInstance().getStore().getCurrencyCode());
      setBundle.putString("value", totalPrice);
      setBundle.putParcelableArray("items", new Parcelable[]{productBundle});
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
      analytics.logEvent("remove_from_cart", setBundle);
    }
  }

  /**
   * Shows the loading dialog and sends the entered code in lower case, using the default locale.
   * Example: "SAVE10" is sent as "save10". requireNonNull throws when the field has no Editable.
   */
  public final void submitPromoCode() {
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.showLoadingDialog();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    CartPresenter presenter = cartPresenter;
    Editable text = binding.content.promoCode.getText();
    Objects.requireNonNull(text);
    String code = String.valueOf(text);
    String lowerCaseCode = code.toLowerCase(Locale.getDefault());
    presenter.applyPromoCode(lowerCaseCode);
  }

  /**
   * Replaces the presenter created in onCreate; anything that is not a CartPresenter fails the
   * cast.
   */
  @Override
  public final void setPresenter(Object presenter) {
    CartPresenter cartPresenter = (CartPresenter) presenter;
    this.cartPresenter = cartPresenter;
  }

  @Override
  public final void setupFonts() {
  }

  /**
   * Resets the picker each time the panel opens. earliestDate is filled only the first time, while
   * currentDate, the time picker's default, is refreshed on every call.
   */
  public final void setupSchedulePicker() {
    if (asapOrder) {
      binding.picker.calendarView.setSelectedDate(LocalDate.now());
    }
    Calendar calendar = new GregorianCalendar();
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.getTime();
    Date now = currentDate = Calendar.getInstance().getTime();
    if (earliestDate == null) {
      earliestDate = now;
    }
    // addOnDateChangedListener adds rather than replaces, so each call registers one more
    // CartTimeListener.
    binding.picker.datePicker.addOnDateChangedListener(new CartTimeListener(this, 0));
    // Time only: a 12-hour clock with AM/PM, with the day, month and year columns hidden, in the
    // current language.
    binding.picker.datePicker.setCustomLocale(new Locale(LanguageManager.getInstance().getLanguageCode()));
    binding.picker.datePicker.setIsAmPm(true);
    binding.picker.datePicker.setDisplayDays(false);
    binding.picker.datePicker.setSelectorColor(getResources().getColor(android.R.color.white));
    binding.picker.datePicker.setDisplayYears(false);
    binding.picker.datePicker.setDefaultDate(currentDate);
    binding.picker.datePicker.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_16sp));
    binding.picker.datePicker.setDisplayMonths(false);
    binding.picker.datePicker.setTextColor(getResources().getColor(R.color.silver_chalice));
    binding.picker.datePicker.setSelectedTextColor(Color.parseColor(AppState.getInstance().getSelectedTextColor()));
    binding.picker.datePicker.setTypeface(FontUtils.getTypeface());
    int supportedDays = AppState.getInstance().getStore().getMaxDaysAllowedInAdvanceOrder();
    // With a one-day window, which includes a store limit of 0, the day selection is hidden and
    // only the time can be picked.
    if ((supportedDays == 0 ? 1 : supportedDays) == 1) {
      binding.picker.calendarCard.setVisibility(8);
      binding.picker.pickADayLabel.setVisibility(8);
    }
  }

  /**
   * Joins all the errors into one alert: each is prefixed with "- " and separated from the next by
   * a blank line. Example: ["A", "B"] gives "- A", a blank line, then "- B". The list must be an
   * ArrayList; otherwise the cast fails and the error is only logged.
   */
  @Override
  public final void showErrors(@NotNull List<String> errors) {
    int index = 0;
    checkoutPending = false;
    View placeOrder = binding.content.placeOrder;
    placeOrder.setEnabled(cartPresenter.getCartItemCount() > 0);
    try {
      BaseActivity activity = (MainActivity) getActivity();
      if (activity != null) {
        activity.dismissDialogs();
        StringBuilder builder = new StringBuilder();
        builder.append("");
        ArrayList<String> errorList = (ArrayList) errors;
        int size = errorList.size();
        while (index < size) {
          builder.append("- ");
          builder.append(errorList.get(index));
          index++;
          if (index != errorList.size()) {
            builder.append("\n\n");
          }
        }
        activity.showAlertDialog("", builder.toString());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Runs the picker setup again before expanding, so the default time is the current moment.
   */
  public final void expandSchedulePanel() {
    setupSchedulePicker();
    binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
  }

  /**
   * Closes the activity dialogs unless a resumed checkout is running.
   */
  @Override
  public final void dismissLoading() {
    if (!checkoutPending) {
      try {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity != null) {
          activity.dismissDialogs();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Shows the price before discount together with the dashed view. resetCartViews and showSubtotal
   * hide both again.
   */
  @Override
  public final void showDiscount(double discount) {
    binding.content.originalPrice.setText(PriceFormatter.getFormattedPrice(discount));
    binding.content.originalPrice.setVisibility(0);
    binding.content.dashed.setVisibility(0);
  }

  /**
   * Supplies the fragment arguments to the navigation arguments holder.
   */
  static final class ArgumentsProducer extends Lambda implements Function0 {
    private final CartFragment fragment;

    ArgumentsProducer(CartFragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    /**
     * NavArgsLazy calls this the first time the arguments are read.
     */
    @Override
    public final Object invoke() {
      Bundle arguments = fragment.getArguments();
      if (arguments == null) {
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
      }
      return arguments;
    }
  }

  /**
   * Keeps the notes of the promotional item in sync with its text field.
   */
  static final class CartItemNotesWatcher implements TextWatcher {
    private final MenuItem menuItem;

    CartItemNotesWatcher(MenuItem menuItem) {
      this.menuItem = menuItem;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit is written straight into the bound item's notes.
     */
    @Override
    public void afterTextChanged(@Nullable Editable s) {
      menuItem.getAttributes().setNotes(String.valueOf(s));
    }
  }

  /**
   * Glide listener for the car maker logo. Both callbacks return false, so loading and display
   * stay with Glide.
   */
  static final class CarImageListener implements RequestListener {
    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, @NotNull Object model, @NotNull Target target, boolean isFirstResource) {
      return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      return false;
    }
  }

  /**
   * Stores the order notes typed in the cart.
   */
  static final class OrderNotesWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit replaces the cart notes in AppState.
     */
    @Override
    public void afterTextChanged(@Nullable Editable s) {
      AppState.getInstance().setCartNotes(String.valueOf(s));
    }
  }
}
