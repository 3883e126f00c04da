/*
 * Holds the cart icon and cart count views of a screen's own toolbar. Both are final fields, set
 * once from the constructor, so other code reads the same views for as long as the binding lives.
 */
package appbar;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the toolbar views that a screen with its own toolbar reads.
 */
public final class ToolbarBinding {
    public final AppCompatImageView cartIcon;

    public final TextView cartQuantity;

    public ToolbarBinding(AppCompatImageView cartIcon, TextView cartQuantity, MaterialButton close,
            AppCompatImageButton menu, TextView notifCounter, AppCompatImageView notificationIcon,
            ImageView topLogo, ConstraintLayout whatsapp) {
        this.cartIcon = cartIcon;
        this.cartQuantity = cartQuantity;
    }
}
