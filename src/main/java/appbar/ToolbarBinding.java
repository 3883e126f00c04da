package appbar;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the toolbar views of a screen that has its own toolbar.
 */
public final class ToolbarBinding {
    public final AppCompatImageView cartIcon;

    public final TextView cartQuantity;

    public final MaterialButton close;

    public final AppCompatImageButton menu;

    public final TextView notifCounter;

    public final AppCompatImageView notificationIcon;

    public final ImageView topLogo;

    public final ConstraintLayout whatsapp;

    public ToolbarBinding(AppCompatImageView cartIcon, TextView cartQuantity, MaterialButton close,
            AppCompatImageButton menu, TextView notifCounter, AppCompatImageView notificationIcon,
            ImageView topLogo, ConstraintLayout whatsapp) {
        this.cartIcon = cartIcon;
        this.cartQuantity = cartQuantity;
        this.close = close;
        this.menu = menu;
        this.notifCounter = notifCounter;
        this.notificationIcon = notificationIcon;
        this.topLogo = topLogo;
        this.whatsapp = whatsapp;
    }
}
