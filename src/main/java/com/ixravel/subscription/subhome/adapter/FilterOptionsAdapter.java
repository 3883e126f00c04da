/*
 * Binds the filter options to the platform multiple-choice rows, showing each option's name and
 * checking it by its selected field. The list is the one passed in, so changes made to the options
 * elsewhere appear on the next bind. Each row's tap goes to an AdapterClickListener built with
 * this adapter, the option, its position and 5.
 */
package com.ixravel.subscription.subhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.filters.FilterOption;
import app.listeners2.AdapterClickListener;

/** The filter options, each checked while on; a tap turns it on or off (AdapterClickListener's default type). */
public class FilterOptionsAdapter extends RecyclerView.Adapter<FilterOptionsAdapter.Holder> {
    public final Object listener;
    public final List<FilterOption> options;

    public FilterOptionsAdapter(List<FilterOption> options, Object listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterOption option = options.get(position);
        holder.text.setText(option.name);
        // The check follows option.selected only at bind time; a toggled option shows its new
        // state once the row is bound again.
        holder.text.setChecked(option.selected);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, option, position, 5));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        Holder(View view) {
            super(view);
            // The root of simple_list_item_multiple_choice is a CheckedTextView, which makes this
            // cast hold.
            text = (CheckedTextView) view;
        }
    }
}
