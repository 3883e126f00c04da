/*
 * Keeps its own copy of the slot list and a selected position. setDeliveryTimes replaces the
 * content and clears the selection, and each bind checks the row at selectedPosition. The nested
 * Holder wraps a platform single-choice row and is also used by MealTimeAdapter, so both lists
 * look alike.
 */
package com.ixravel.subscription.premade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.AdapterClickListener;

/** The delivery time slots of the chosen meal time; a tap selects one (AdapterClickListener type 3). */
public class DeliveryTimeAdapter extends RecyclerView.Adapter<DeliveryTimeAdapter.Holder> {
    public final Object listener;
    /**
     * Owned by the adapter: setDeliveryTimes copies items in rather than keeping the caller's
     * list.
     */
    public final List<String> deliveryTimes = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is checked until a caller sets a position and rebinds.
     */
    public int selectedPosition = -1;

    public DeliveryTimeAdapter(Object listener) {
        this.listener = listener;
    }

    /** Shows these slots with none selected. */
    public void setDeliveryTimes(List<String> times) {
        deliveryTimes.clear();
        deliveryTimes.addAll(times);
        selectedPosition = -1;
        // A full refresh is needed because both the rows and every checked state may change at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Holder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String time = deliveryTimes.get(position);
        holder.text.setText(time);
        holder.text.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, time, position, 3));
    }

    @Override
    public int getItemCount() {
        return deliveryTimes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        Holder(View view) {
            super(view);
            // The cast holds because the root view of simple_list_item_single_choice is a
            // CheckedTextView.
            text = (CheckedTextView) view;
        }

        /** A single-choice row, as both pre-made lists show them. */
        static Holder inflate(ViewGroup parent) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        }
    }
}
