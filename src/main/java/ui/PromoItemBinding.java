/*
 * Keeps the eight views of the promotional item card in final fields. The constructor only stores
 * the references it is given. With no root field, the card's own root view cannot be reached from
 * this class.
 */
package ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** Views of the promotional item card (include promo_item of cart_content). */
public final class PromoItemBinding {
  @NonNull public final AppCompatImageView imagePromotion;
  @NonNull public final AppCompatTextView modifierItemsPromotion;
  @NonNull public final AppCompatTextView namePromotion;
  @NonNull public final AppCompatImageButton promotionDelete;
  @NonNull public final EditText promotionNotes;
  @NonNull public final LinearLayout promotionNotesContainer;
  @NonNull public final AppCompatTextView promotionQuantity;
  @NonNull public final AppCompatTextView totalPricePromotion;

  /**
   * Four parameters are AppCompatTextView (modifierItemsPromotion, namePromotion,
   * promotionQuantity and totalPricePromotion), so the positional order must match the fields
   * exactly. A swap still compiles and could show, for example, a price in the quantity view.
   */
  public PromoItemBinding(@NonNull AppCompatImageView imagePromotion, @NonNull AppCompatTextView modifierItemsPromotion,
      @NonNull AppCompatTextView namePromotion, @NonNull AppCompatImageButton promotionDelete,
      @NonNull EditText promotionNotes, @NonNull LinearLayout promotionNotesContainer,
      @NonNull AppCompatTextView promotionQuantity, @NonNull AppCompatTextView totalPricePromotion) {
    this.imagePromotion = imagePromotion;
    this.modifierItemsPromotion = modifierItemsPromotion;
    this.namePromotion = namePromotion;
    this.promotionDelete = promotionDelete;
    this.promotionNotes = promotionNotes;
    this.promotionNotesContainer = promotionNotesContainer;
    this.promotionQuantity = promotionQuantity;
    this.totalPricePromotion = totalPricePromotion;
  }
}
