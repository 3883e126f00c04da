/*
 * Holds the views of the cart content area in public final fields, so screen code can reach them
 * without repeated lookups. The constructor stores each given view in the field of the same name
 * and does nothing else, so the caller must find every view first. The fields refer to the
 * layout's own view objects, so changes made through them show on screen. A binding kept after its
 * views are gone still holds all of them in memory. Each inflation needs a new binding, because
 * the fields cannot be reassigned.
 */
package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/** Views of the cart content (include main of fragment_cart). */
public final class CartContentBinding {
  /**
   * The 58 fields are in alphabetical order, which is also the order of the constructor parameters
   * and of the assignments; a new view must go in at the same place in all three lists.
   */
  @NonNull public final MaterialButton applyCode;
  @NonNull public final AppCompatTextView campaignLabel;
  @NonNull public final ConstraintLayout campaignLayout;
  @NonNull public final AppCompatTextView campaignName;
  /**
   * cartsList and rvServiceCharge are RecyclerViews; nothing here gives them an adapter or a
   * layout manager, so screen code has to set both before any rows appear.
   */
  @NonNull public final RecyclerView cartsList;
  @NonNull public final TextView changeVehicle;
  @NonNull public final CircleImageView colorImageSelected;
  @NonNull public final CardView containerDetails;
  @NonNull public final LinearLayout containerOrderTypeMain;
  @NonNull public final LinearLayout couponLayout;
  @NonNull public final AppCompatTextView couponName;
  @NonNull public final TextView curbsideDesc;
  @NonNull public final CardView curbsideLayout;
  /**
   * curbsideSpace and dashed are typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull public final View curbsideSpace;
  @NonNull public final View dashed;
  @NonNull public final AppCompatTextView discountLabel;
  @NonNull public final ConstraintLayout discountLayout;
  @NonNull public final AppCompatTextView discountPrice;
  /**
   * dotLoader and totalLoader are Lottie animation views; holding them here neither starts nor
   * stops their animation.
   */
  @NonNull public final LottieAnimationView dotLoader;
  @NonNull public final LinearLayout empty;
  @NonNull public final AppCompatTextView emptyMessage;
  @NonNull public final AppCompatTextView emptyTitle;
  @NonNull public final MaterialButton goToMenu;
  @NonNull public final FrameLayout iconCampaign;
  @NonNull public final AppCompatTextView itemsInYourCartLabel;
  @NonNull public final ConstraintLayout makerColor;
  @NonNull public final CircleImageView makerImage;
  @NonNull public final TextView makerOtherText;
  @NonNull public final TextView mukafaaLabel;
  @NonNull public final LinearLayout mukafaaLayout;
  @NonNull public final TextView mukafaaRemove;
  @NonNull public final TextView mukafaaSar;
  /**
   * orderNotes is a plain EditText, while promoCode is an AppCompatEditText; both return their
   * text through getText as an Editable, not a String.
   */
  @NonNull public final EditText orderNotes;
  @NonNull public final CardView orderNotesCard;
  @NonNull public final AppCompatTextView orderNotesLabel;
  @NonNull public final TextView orderTypeLabel;
  @NonNull public final TextView orderTypeLocation;
  @NonNull public final AppCompatTextView originalPrice;
  @NonNull public final MaterialButton placeOrder;
  @NonNull public final TextView plateNumber;
  @NonNull public final AppCompatEditText promoCode;
  @NonNull public final AppCompatTextView promoCodeText;
  /**
   * promoItem is a nested binding, not a view, so its views are reached as promoItem followed by
   * the field name. PromoItemBinding keeps no root view, so a container around the whole card can
   * only be reached through the fields of this class.
   */
  @NonNull public final PromoItemBinding promoItem;
  @NonNull public final CardView promoLayout;
  @NonNull public final FrameLayout promotionalItemLayout;
  @NonNull public final ImageView removeSched;
  @NonNull public final RecyclerView rvServiceCharge;
  @NonNull public final AppCompatTextView schedTime;
  @NonNull public final AppCompatTextView subtotalLabel;
  @NonNull public final AppCompatTextView subtotalPrice;
  @NonNull public final AppCompatTextView tableNumber;
  @NonNull public final CardView tableNumberContainer;
  @NonNull public final AppCompatTextView tableNumberLabel;
  @NonNull public final AppCompatTextView totalLabel;
  @NonNull public final LottieAnimationView totalLoader;
  @NonNull public final AppCompatTextView totalPrice;
  @NonNull public final AppCompatTextView totalVatLabel;
  @NonNull public final CardView withSchedLayout;

  public CartContentBinding(@NonNull MaterialButton applyCode,
      @NonNull AppCompatTextView campaignLabel,
      @NonNull ConstraintLayout campaignLayout,
      @NonNull AppCompatTextView campaignName,
      @NonNull RecyclerView cartsList,
      @NonNull TextView changeVehicle,
      @NonNull CircleImageView colorImageSelected,
      @NonNull CardView containerDetails,
      @NonNull LinearLayout containerOrderTypeMain,
      @NonNull LinearLayout couponLayout,
      @NonNull AppCompatTextView couponName,
      @NonNull TextView curbsideDesc,
      @NonNull CardView curbsideLayout,
      @NonNull View curbsideSpace,
      @NonNull View dashed,
      @NonNull AppCompatTextView discountLabel,
      @NonNull ConstraintLayout discountLayout,
      @NonNull AppCompatTextView discountPrice,
      @NonNull LottieAnimationView dotLoader,
      @NonNull LinearLayout empty,
      @NonNull AppCompatTextView emptyMessage,
      @NonNull AppCompatTextView emptyTitle,
      @NonNull MaterialButton goToMenu,
      @NonNull FrameLayout iconCampaign,
      @NonNull AppCompatTextView itemsInYourCartLabel,
      @NonNull ConstraintLayout makerColor,
      @NonNull CircleImageView makerImage,
      @NonNull TextView makerOtherText,
      @NonNull TextView mukafaaLabel,
      @NonNull LinearLayout mukafaaLayout,
      @NonNull TextView mukafaaRemove,
      @NonNull TextView mukafaaSar,
      @NonNull EditText orderNotes,
      @NonNull CardView orderNotesCard,
      @NonNull AppCompatTextView orderNotesLabel,
      @NonNull TextView orderTypeLabel,
      @NonNull TextView orderTypeLocation,
      @NonNull AppCompatTextView originalPrice,
      @NonNull MaterialButton placeOrder,
      @NonNull TextView plateNumber,
      @NonNull AppCompatEditText promoCode,
      @NonNull AppCompatTextView promoCodeText,
      @NonNull PromoItemBinding promoItem,
      @NonNull CardView promoLayout,
      @NonNull FrameLayout promotionalItemLayout,
      @NonNull ImageView removeSched,
      @NonNull RecyclerView rvServiceCharge,
      @NonNull AppCompatTextView schedTime,
      @NonNull AppCompatTextView subtotalLabel,
      @NonNull AppCompatTextView subtotalPrice,
      @NonNull AppCompatTextView tableNumber,
      @NonNull CardView tableNumberContainer,
      @NonNull AppCompatTextView tableNumberLabel,
      @NonNull AppCompatTextView totalLabel,
      @NonNull LottieAnimationView totalLoader,
      @NonNull AppCompatTextView totalPrice,
      @NonNull AppCompatTextView totalVatLabel,
      @NonNull CardView withSchedLayout) {
    // Each assignment copies a reference, not a view, from one parameter to the field of the same
    // name.
    this.applyCode = applyCode;
    this.campaignLabel = campaignLabel;
    this.campaignLayout = campaignLayout;
    this.campaignName = campaignName;
    this.cartsList = cartsList;
    this.changeVehicle = changeVehicle;
    this.colorImageSelected = colorImageSelected;
    this.containerDetails = containerDetails;
    this.containerOrderTypeMain = containerOrderTypeMain;
    this.couponLayout = couponLayout;
    this.couponName = couponName;
    this.curbsideDesc = curbsideDesc;
    this.curbsideLayout = curbsideLayout;
    this.curbsideSpace = curbsideSpace;
    this.dashed = dashed;
    this.discountLabel = discountLabel;
    this.discountLayout = discountLayout;
    this.discountPrice = discountPrice;
    this.dotLoader = dotLoader;
    this.empty = empty;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.goToMenu = goToMenu;
    this.iconCampaign = iconCampaign;
    this.itemsInYourCartLabel = itemsInYourCartLabel;
    this.makerColor = makerColor;
    this.makerImage = makerImage;
    this.makerOtherText = makerOtherText;
    this.mukafaaLabel = mukafaaLabel;
    this.mukafaaLayout = mukafaaLayout;
    this.mukafaaRemove = mukafaaRemove;
    this.mukafaaSar = mukafaaSar;
    this.orderNotes = orderNotes;
    this.orderNotesCard = orderNotesCard;
    this.orderNotesLabel = orderNotesLabel;
    this.orderTypeLabel = orderTypeLabel;
    this.orderTypeLocation = orderTypeLocation;
    this.originalPrice = originalPrice;
    this.placeOrder = placeOrder;
    this.plateNumber = plateNumber;
    this.promoCode = promoCode;
    this.promoCodeText = promoCodeText;
    this.promoItem = promoItem;
    this.promoLayout = promoLayout;
    this.promotionalItemLayout = promotionalItemLayout;
    this.removeSched = removeSched;
    this.rvServiceCharge = rvServiceCharge;
    this.schedTime = schedTime;
    this.subtotalLabel = subtotalLabel;
    this.subtotalPrice = subtotalPrice;
    this.tableNumber = tableNumber;
    this.tableNumberContainer = tableNumberContainer;
    this.tableNumberLabel = tableNumberLabel;
    this.totalLabel = totalLabel;
    this.totalLoader = totalLoader;
    this.totalPrice = totalPrice;
    this.totalVatLabel = totalVatLabel;
    this.withSchedLayout = withSchedLayout;
  }
}
