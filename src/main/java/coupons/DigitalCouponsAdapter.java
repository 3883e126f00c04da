/*
 * Keeps no list of its own: the count and each row are read from the presenter's getDigitalCoupons
 * at every call, so the grid shows whatever that list holds when the RecyclerView asks. Each row
 * shows the name and image, and sends taps on the card and on the apply button to the listener
 * with that row's campaign.
 */
package coupons;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.digitalcoupons.views.DigitalCouponViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.twelvehungrymen.android.R;

/** The coupon grid: rows come from the presenter's coupons; the card opens a coupon, "AVAIL NOW" applies it. */
public final class DigitalCouponsAdapter extends RecyclerView.Adapter<DigitalCouponViewHolder> {

    /**
     * Callbacks of the screen; the card view is passed along so the detail screen can animate from
     * it.
     */
    public interface OnCouponClickListener {
        void onCouponClick(Campaign campaign, MaterialCardView card);

        void onApplyCoupon(Campaign campaign);
    }

    public final DigitalCouponPresenter presenter;
    public final OnCouponClickListener listener;

    public DigitalCouponsAdapter(DigitalCouponPresenter presenter, OnCouponClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Follows the presenter's list as it is at each call, with no copy.
        return presenter.getDigitalCoupons().size();
    }

    @Override
    public DigitalCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder also gets the presenter and listener, not only the inflated row.
        return new DigitalCouponViewHolder(presenter,
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_coupon, parent, false), listener);
    }

    /** The card carries the coupon id as its transition name, which the detail screen gives its own card. */
    @Override
    public void onBindViewHolder(DigitalCouponViewHolder holder, int position) {
        Campaign campaign = presenter.getDigitalCoupons().get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(campaign.getAttributes().getName());
        // The placeholder shows while the image loads and when no image comes back.
        Glide.with(holder.image).load(campaign.getAttributes().getImageUri())
            .placeholder(R.drawable.digital_coupon_placeholder).into(holder.image);
        holder.card.setTransitionName(campaign.getId());
        // The listeners are set again on every bind, so a recycled holder acts on the campaign it
        // now shows, not the one it showed before.
        holder.card.setOnClickListener(v -> listener.onCouponClick(campaign, holder.card));
        holder.avail.setOnClickListener(v -> listener.onApplyCoupon(campaign));
    }
}
