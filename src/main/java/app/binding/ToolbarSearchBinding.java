/*
 * Holds one set of toolbar views that can come from two different layouts. Its fields use broad
 * types such as TextView, View and ViewGroup, so each constructor can store its own concrete
 * classes in them.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ToolbarSearchBinding {
   public final AppCompatImageView backIcon;

   public final TextView titleText;

   public final TextView actionText;

   public final AppCompatImageButton closeButton;

   public final TextView subtitleText;

   public final View dividerView;

   public final View overlayView;

   public final ViewGroup containerLayout;

   /**
    * actionText receives a MaterialButton here, which the TextView field accepts.
    */
   public ToolbarSearchBinding(AppCompatImageView backIcon, TextView titleText, MaterialButton actionText,
       AppCompatImageButton closeButton, TextView subtitleText, AppCompatImageView dividerView,
       ImageView overlayView, ConstraintLayout containerLayout) {
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.overlayView = overlayView;
    this.containerLayout = containerLayout;
  }

  /**
   * Takes overlayView and containerLayout before subtitleText and dividerView, and uses different
   * classes from the first constructor. Calls with typed arguments match only one constructor, but
   * code that reads overlayView or dividerView must not assume it holds an ImageView.
   */
  public ToolbarSearchBinding(AppCompatImageView backIcon, AppCompatTextView titleText,
      AppCompatTextView actionText, AppCompatImageButton closeButton, EditText overlayView,
      LinearLayout containerLayout, AppCompatTextView subtitleText, AppCompatTextView dividerView) {
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.overlayView = overlayView;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }
}
