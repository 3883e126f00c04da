package com.ixravel.newmenu.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuView;

/** Coupon row of the home screen; the presenter binds it. */
public class MenuCouponViewHolder extends RecyclerView.ViewHolder {
    public final MenuView presenter;

    public MenuCouponViewHolder(MenuView presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
    }
}
