package com.ixravel.subscription.premade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners2.AdapterClickListener;
import app.mealtime.MealTime;

/** The meal times of a pre-made plan; a tap goes to the listener (AdapterClickListener type 4). */
public class MealTimeAdapter extends RecyclerView.Adapter<MealTimeAdapter.Holder> {
    public final Object listener;
    public final List<MealTime> mealTimes;
    public int selectedPosition = -1;

    public MealTimeAdapter(List<MealTime> mealTimes, Object listener) {
        this.mealTimes = mealTimes;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MealTime mealTime = mealTimes.get(position);
        holder.text.setText(mealTime.name);
        holder.text.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, mealTime, position, 4));
    }

    @Override
    public int getItemCount() {
        return mealTimes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        Holder(View view) {
            super(view);
            text = (CheckedTextView) view;
        }
    }
}
