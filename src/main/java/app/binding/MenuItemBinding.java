/*
 * Binding for one menu item row. bind looks up each child by id and passes it to the constructor,
 * which keeps the card root and the six views that callers reach: add-to-bag, favourite icon,
 * image, description, name and price.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.haozhang.lib.SlantedTextView;
import com.twelvehungrymen.android.R;

/** Views of item_menu_item_new, one menu item row. */
public final class MenuItemBinding {
    public final CardView root;
    public final AppCompatButton addToBag;
    public final AppCompatImageView favoriteIcon;
    public final AppCompatImageView imageItem;
    public final AppCompatTextView itemDescription;
    public final AppCompatTextView itemName;
    public final AppCompatTextView itemPrice;

    /**
     * Keeps only the card and the six views assigned below.
     */
    public MenuItemBinding(CardView root, AppCompatButton addToBag, ConstraintLayout container,
            ImageView discountIndicator, FrameLayout favoriteCard, RelativeLayout favoriteContainer,
            AppCompatImageView favoriteIcon, AppCompatImageView imageItem,
            AppCompatTextView itemDescription, AppCompatTextView itemName,
            AppCompatTextView itemPrice, AppCompatTextView oldPrice, SlantedTextView soldOut) {
        this.root = root;
        this.addToBag = addToBag;
        this.favoriteIcon = favoriteIcon;
        this.imageItem = imageItem;
        this.itemDescription = itemDescription;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
    }

    /** Binds an inflated item_menu_item_new (search results use the same row). */
    public static MenuItemBinding bind(View view) {
        // The root must be a CardView or the cast throws. findChildViewById returns null for an id
        // the row lacks, and bind does not check for that, so a kept field can be null.
        return new MenuItemBinding((CardView) view,
                ViewBindings.findChildViewById(view, R.id.add_to_bag),
                ViewBindings.findChildViewById(view, R.id.container),
                ViewBindings.findChildViewById(view, R.id.discount_indicator),
                ViewBindings.findChildViewById(view, R.id.favorite_card),
                ViewBindings.findChildViewById(view, R.id.favorite_container),
                ViewBindings.findChildViewById(view, R.id.favorite_icon),
                ViewBindings.findChildViewById(view, R.id.image_item),
                ViewBindings.findChildViewById(view, R.id.item_description),
                ViewBindings.findChildViewById(view, R.id.item_name),
                ViewBindings.findChildViewById(view, R.id.item_price),
                ViewBindings.findChildViewById(view, R.id.old_price),
                ViewBindings.findChildViewById(view, R.id.stvSoldout));
    }
}
