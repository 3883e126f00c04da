package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import app.menu.MenuView;

/** Recent item row of the home screen: the same views as a favourite's row; the presenter binds it. */
public class MenuRecentViewHolder extends MenuFavoriteViewHolder {

    public MenuRecentViewHolder(Context context, MenuView presenter, View itemView) {
        super(context, presenter, itemView);
    }
}
