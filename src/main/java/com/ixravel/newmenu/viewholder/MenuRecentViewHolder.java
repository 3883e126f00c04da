package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

import app.menu.MenuView;

/** Item row of the home screen; the presenter binds it. */
public class MenuRecentViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final MenuView presenter;
    public final ImageView image;
    public final TextView name;
    public final TextView price;

    public MenuRecentViewHolder(Context context, MenuView presenter, View itemView) {
        super(itemView);
        this.context = context;
        this.presenter = presenter;
        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
        price = itemView.findViewById(R.id.price);
    }
}
