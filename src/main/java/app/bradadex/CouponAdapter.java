/*
 * Lets a RecyclerView show coupon rows while the MenuView presenter supplies everything. The row
 * count comes from presenter.getItemCount(). Each row is inflated from item_digital_coupon_home
 * and wrapped in a MenuCouponViewHolder that keeps the presenter. Binding a position is handed
 * back to presenter.bindCouponItem.
 */
package app.bradadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuView;

import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.twelvehungrymen.android.R;

public final class CouponAdapter extends RecyclerView.Adapter {
    public Context context;
    public final MenuView presenter;

    public CouponAdapter(Context context, MenuView menuContract) {
        this.context = context;
        this.presenter = menuContract;
    }

    @Override
    public final int getItemCount() {
        return this.presenter.getItemCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MenuCouponViewHolder(this.presenter, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_digital_coupon_home, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MenuCouponViewHolder
        // instances.
        MenuCouponViewHolder holder = (MenuCouponViewHolder) viewHolder;
        this.presenter.bindCouponItem(position, holder);
    }

}
