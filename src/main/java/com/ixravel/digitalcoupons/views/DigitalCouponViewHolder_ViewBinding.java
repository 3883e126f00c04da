package com.ixravel.digitalcoupons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.twelvehungrymen.android.R;

/**
 * ButterKnife binding for DigitalCouponViewHolder: the constructor looks up each required view in
 * the row by id, casts it to the field's type and assigns it, and unbind clears those fields
 * again.
 */
public class DigitalCouponViewHolder_ViewBinding implements Unbinder {
  private DigitalCouponViewHolder target;

  public DigitalCouponViewHolder_ViewBinding(DigitalCouponViewHolder target, View source) {
    this.target = target;
    // Every id here must exist in the row layout.
    target.container =
        Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"),
            R.id.container, "field 'container'", LinearLayout.class);
    target.card =
        Utils.castView(Utils.findRequiredView(source, com.twelvehungrymen.android.R.id.card, "field 'card'"),
            com.twelvehungrymen.android.R.id.card, "field 'card'", MaterialCardView.class);
    target.image =
        Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"),
            R.id.image, "field 'image'", ImageView.class);
    target.avail =
        Utils.castView(Utils.findRequiredView(source, com.twelvehungrymen.android.R.id.avail, "field 'avail'"),
            com.twelvehungrymen.android.R.id.avail, "field 'avail'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    DigitalCouponViewHolder target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the holder is released by this binding even though
    // it keeps its own object.
    this.target = null;
    target.container = null;
    target.card = null;
    target.image = null;
    target.avail = null;
  }
}
