/*
 * Binds the given meal times, by name, into the single-choice rows of DeliveryTimeAdapter.Holder
 * and checks the row at selectedPosition. The list is kept by reference, so its owner fills it and
 * then calls notifyDataSetChanged. The selection also comes from outside, through
 * selectedPosition.
 */
package com.ixravel.subscription.premade.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners2.AdapterClickListener;
import app.mealtime.MealTime;

/** The meal times of a pre-made plan; a tap goes to the listener (AdapterClickListener type 4). */
public class MealTimeAdapter extends RecyclerView.Adapter<DeliveryTimeAdapter.Holder> {
    public final Object listener;
    public final List<MealTime> mealTimes;
    /**
     * Starts at -1, which matches no row, and changes only when the owner sets it.
     */
    public int selectedPosition = -1;

    public MealTimeAdapter(List<MealTime> mealTimes, Object listener) {
        this.mealTimes = mealTimes;
        this.listener = listener;
    }

    @Override
    public DeliveryTimeAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DeliveryTimeAdapter.Holder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(DeliveryTimeAdapter.Holder holder, int position) {
        MealTime mealTime = mealTimes.get(position);
        holder.text.setText(mealTime.name);
        holder.text.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, mealTime, position, 4));
    }

    @Override
    public int getItemCount() {
        return mealTimes.size();
    }
}
