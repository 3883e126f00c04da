package com.ixravel.menu.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the item screen's lists; app.menu.MenuView binds it. */
public class MenuCategoryViewHolder extends RecyclerView.ViewHolder {
    public MenuCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
