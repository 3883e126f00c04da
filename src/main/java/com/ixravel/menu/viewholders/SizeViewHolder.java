package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

/** Row of the item screen's lists; app.menu.MenuView binds it. */
public class SizeViewHolder extends RecyclerView.ViewHolder {
    /** One size of the item (item_size_option). */
    public final RadioButton option;

    public SizeViewHolder(View itemView) {
        super(itemView);
        option = itemView.findViewById(R.id.size_option);
    }
}
