package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

/** Row of the item screen's lists; app.menu.MenuView binds it. */
public class ModifierItemViewHolder extends RecyclerView.ViewHolder {
    /** One option of a modifier group (item_modifier_option). */
    public final CheckBox option;

    public ModifierItemViewHolder(View itemView) {
        super(itemView);
        option = itemView.findViewById(R.id.modifier_option);
    }
}
