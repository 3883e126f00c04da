package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import app.menu.MenuView;

/** Popular item row of the home screen: the same views as a favourite's row; the presenter binds it. */
public class MenuPopularViewHolder extends MenuFavoriteViewHolder {

    public MenuPopularViewHolder(Context context, MenuView presenter, View itemView) {
        super(context, presenter, itemView);
    }
}
