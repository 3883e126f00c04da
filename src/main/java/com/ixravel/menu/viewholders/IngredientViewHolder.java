package com.ixravel.menu.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the item screen's lists; app.menu.MenuView binds it. */
public class IngredientViewHolder extends RecyclerView.ViewHolder {
    public IngredientViewHolder(View itemView) {
        super(itemView);
    }
}
