package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuView;

/** Item row of the home screen; the presenter binds it. */
public class MenuRecentViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final MenuView presenter;

    public MenuRecentViewHolder(Context context, MenuView presenter, View itemView) {
        super(itemView);
        this.context = context;
        this.presenter = presenter;
    }
}
