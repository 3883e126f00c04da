/*
 * Holds the views of a coupon row, the image and the name, found once in the constructor, together
 * with the MenuView presenter that binds the row. Keeping them here lets the binding code reach
 * the views and the presenter through the holder.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

import app.menu.MenuView;

/** Coupon row of the home screen; the presenter binds it. */
public class MenuCouponViewHolder extends RecyclerView.ViewHolder {
    public final MenuView presenter;
    public final ImageView image;
    public final TextView name;

    public MenuCouponViewHolder(MenuView presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
    }
}
