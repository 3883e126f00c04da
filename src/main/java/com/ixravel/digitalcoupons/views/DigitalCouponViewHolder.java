/*
 * RecyclerView row holder for one coupon in the grid: ButterKnife fills the container, card, image
 * and avail fields from the row view, and the constructor stores the presenter and click listener
 * passed in. Of the DigitalCouponView methods, only setupTranslations does any work here; the rest
 * are empty.
 */
package com.ixravel.digitalcoupons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twelvehungrymen.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.solosdk.api.models.objects.Campaign;

import coupons.DigitalCouponPresenter;
import coupons.DigitalCouponView;
import coupons.DigitalCouponsAdapter;

import java.util.ArrayList;

import session.AppSession;

public class DigitalCouponViewHolder extends RecyclerView.ViewHolder implements DigitalCouponView {
    public DigitalCouponPresenter presenter;
    public DigitalCouponsAdapter.OnCouponClickListener listener;

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.avail)
    public MaterialButton avail;

    public DigitalCouponViewHolder(DigitalCouponPresenter presenter, View itemView,
            DigitalCouponsAdapter.OnCouponClickListener listener) {
        super(itemView);
        // Binding must run before setupTranslations, which reads the avail field.
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
        this.listener = listener;
        // The label is set once, when the holder is created, not each time a row is rebound.
        setupTranslations();
    }

    @Override
    public final void setupViews() {}

    @Override
    public final void setupFonts() {}

    @Override
    public final void setupTranslations() {
        AppSession.setText("avail_now_caps", "AVAIL NOW", avail);
    }

    @Override
    public final void showCoupons(ArrayList<Campaign> digitalCoupons) {}

    @Override
    public final void showError(String error, boolean shouldFinish) {}

    @Override
    public final void navigateToCart() {}

    /**
     * Ignores its argument, so the holder keeps the presenter given to its constructor.
     */
    @Override
    public final void setPresenter(DigitalCouponPresenter presenter) {}
}
