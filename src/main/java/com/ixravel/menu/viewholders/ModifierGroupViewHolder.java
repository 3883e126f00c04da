package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

/** Row of the item screen's lists; app.menu.MenuView binds it. */
public class ModifierGroupViewHolder extends RecyclerView.ViewHolder {
    /** A modifier group (item_modifier_group): its title, its limits and its options. */
    public final TextView title;
    public final TextView limit;
    public final RecyclerView options;

    public ModifierGroupViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.modifier_group_title);
        limit = itemView.findViewById(R.id.modifier_group_limit);
        options = itemView.findViewById(R.id.modifier_group_options);
    }
}
