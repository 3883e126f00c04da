/*
 * Collects the views of a toolbar layout into one object of typed fields. bind walks a fixed list
 * of view IDs under the given root, casts each hit to its expected class and, once every lookup
 * succeeds, passes them all to the constructor in one call. The first ID that finds nothing ends
 * the walk and becomes the message of a NullPointerException, so bind returns either a binding
 * whose looked-up fields are all set or nothing at all. logoImage mirrors topLogo, while the three
 * mode-button fields lie outside that path and start out null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.twelvehungrymen.android.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderToolbarBinding {
   public final MaterialButton actionButton;

   public final MaterialButton backButton;

   public final ConstraintLayout cartLayout;

   public final AppCompatImageView cartIcon;

   public final TextView cartQuantityText;

   public final ConstraintLayout chatLayout;

   public final MaterialButton closeButton;

   public final MaterialButton customActionButton;

   public final AppCompatImageButton menuButton;

   public final ConstraintLayout notifLayout;

   public final TextView notifCounterText;

   public final AppCompatImageView notificationIcon;

   public final ConstraintLayout scheduleLayout;

   public final AppCompatImageView scheduleIcon;

   public final TextView titleText;

   public final ImageView topLogo;

   public final TextView viewOnlyLabel;

   public final LinearLayout viewOnlyLayout;

   /**
    * whatsappLayout is the last required lookup in bind, so any ID added after it must also be
    * nested inside its check.
    */
   public final ConstraintLayout whatsappLayout;

   /** The logo under the name the destination listener uses; the same view as topLogo. */
   public final ImageView logoImage;

   /** Toolbar mode buttons outside bind's lookups, set by the host activity. */
   public View searchButton;

   /**
    * Like searchButton and sortButton, this field is not final and is assigned by neither the
    * constructor nor bind, so it holds null until some other code sets it.
    */
   public View filterButton;

   public View sortButton;

   /**
    * Stores each argument in the same-named field without null checks. actionButton and
    * backButton, and closeButton and customActionButton, share a type and sit side by side, so a
    * swapped pair still compiles and ties a field to the wrong button.
    */
   public HeaderToolbarBinding(MaterialButton actionButton, MaterialButton backButton,
       ConstraintLayout cartLayout, AppCompatImageView cartIcon, TextView cartQuantityText,
       ConstraintLayout chatLayout, MaterialButton closeButton, MaterialButton customActionButton,
       AppCompatImageButton menuButton, ConstraintLayout notifLayout, TextView notifCounterText,
       AppCompatImageView notificationIcon, ConstraintLayout scheduleLayout,
       AppCompatImageView scheduleIcon, TextView titleText, ImageView topLogo, TextView viewOnlyLabel,
       LinearLayout viewOnlyLayout, ConstraintLayout whatsappLayout) {
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.cartLayout = cartLayout;
    this.cartIcon = cartIcon;
    this.cartQuantityText = cartQuantityText;
    this.chatLayout = chatLayout;
    this.closeButton = closeButton;
    this.customActionButton = customActionButton;
    this.menuButton = menuButton;
    this.notifLayout = notifLayout;
    this.notifCounterText = notifCounterText;
    this.notificationIcon = notificationIcon;
    this.scheduleLayout = scheduleLayout;
    this.scheduleIcon = scheduleIcon;
    this.titleText = titleText;
    this.topLogo = topLogo;
    this.viewOnlyLabel = viewOnlyLabel;
    this.viewOnlyLayout = viewOnlyLayout;
    this.whatsappLayout = whatsappLayout;
    // logoImage is not a parameter. Copying topLogo here keeps both names on the same ImageView,
    // so code that uses either field sees the same view, and changing one assignment would split
    // them.
    this.logoImage = topLogo;
  }

  /**
   * rootView must hold every listed ID among its descendants. Each result is cast to the class its
   * field expects, so a view found under the right ID but of another class fails with
   * ClassCastException rather than the NullPointerException at the end.
   */
  public static HeaderToolbarBinding bind(View rootView) {
    // id is reassigned before each lookup and never after a failed one, so when the nested ifs
    // fall through it still holds the ID that found nothing. Example: with R.id.action and
    // R.id.back present but R.id.cart absent, control leaves the chain at the cart check with id
    // equal to R.id.cart.
    int id = R.id.action;
    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = R.id.back;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton != null) {
        id = R.id.cart;
        ConstraintLayout cartLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (cartLayout != null) {
          id = R.id.cart_icon;
          AppCompatImageView cartIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (cartIcon != null) {
            id = R.id.cart_quantity;
            TextView cartQuantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cartQuantityText != null) {
              id = R.id.chat;
              ConstraintLayout chatLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
              if (chatLayout != null) {
                id = R.id.chat_icon;
                AppCompatImageView chatIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (chatIcon != null) {
                  id = R.id.close;
                  MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                  if (closeButton != null) {
                    id = R.id.custom_action;
                    MaterialButton customActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (customActionButton != null) {
                      id = R.id.menu;
                      AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                      if (menuButton != null) {
                        id = R.id.notif;
                        ConstraintLayout notifLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (notifLayout != null) {
                          id = R.id.notif_counter;
                          TextView notifCounterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (notifCounterText != null) {
                            id = R.id.notification_icon;
                            AppCompatImageView notificationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (notificationIcon != null) {
                              id = R.id.schedule;
                              ConstraintLayout scheduleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                              if (scheduleLayout != null) {
                                id = R.id.schedule_icon;
                                AppCompatImageView scheduleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (scheduleIcon != null) {
                                  id = R.id.title;
                                  TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                  if (titleText != null) {
                                    Toolbar rootView_ = (Toolbar) rootView;
                                    id = R.id.topLogo;
                                    ImageView topLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (topLogo != null) {
                                      id = R.id.viewOnlyLabel;
                                      TextView viewOnlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                      if (viewOnlyLabel != null) {
                                        id = R.id.viewOnlyLayout;
                                        LinearLayout viewOnlyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (viewOnlyLayout != null) {
                                          id = R.id.whatsapp;
                                          ConstraintLayout whatsappLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                          if (whatsappLayout != null) {
                                            // Reached only when every lookup returned a view. The
                                            // argument order must match the constructor's
                                            // parameter list exactly, because the compiler rejects
                                            // only swaps between different types.
                                            return new HeaderToolbarBinding(actionButton, backButton, cartLayout, cartIcon, cartQuantityText, chatLayout, closeButton, customActionButton, menuButton, notifLayout, notifCounterText, notificationIcon, scheduleLayout, scheduleIcon, titleText, topLogo, viewOnlyLabel, viewOnlyLayout, whatsappLayout);
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is unknown to the resources.
    String resourceName = rootView.getResources().getResourceName(id);
    // Continuing the example, the message names only the cart ID. IDs later in the chain are never
    // checked, so a layout missing several views reports them one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
