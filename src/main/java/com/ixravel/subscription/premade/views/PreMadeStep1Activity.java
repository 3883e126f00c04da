/*
 * Loads the pre-made plan data once and drives two lists and a filter from it. The backend
 * answer's data object supplies meal times and filter options. Both are appended to lists shared
 * with the meal-time adapter and the filter dialog. Choosing a meal time marks it and rebuilds the
 * delivery slots through showDeliveryTimes, which passes each slot through isKept. When the filter
 * dialog closes it calls onFiltersApplied, which refreshes the count on the filter button and
 * rebuilds the slots from the current choices.
 */
package com.ixravel.subscription.premade.views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.base.BaseActivity;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiCallback;
import app.filters.FilterOption;
import app.mealtime.MealTime;
import network.ApiClient;
import session.AppSession;

/**
 * Step 1 of a pre-made meal plan: the meal time, then one of its delivery time slots, which the filter options
 * narrow to the hours they keep (none on keeps them all).
 */
public class PreMadeStep1Activity extends BaseActivity implements FilterOptionsDialogFragment.Host {

    /**
     * Filled only by the load callback and handed to MealTimeAdapter by reference, so the adapter
     * sees whatever is appended here.
     */
    public final List<MealTime> mealTimes = new ArrayList<>();
    /**
     * Given as is to the filter dialog, which switches options on and off in this same list;
     * isKept and showFilterCount read the choices from it afterwards.
     */
    public final List<FilterOption> filterOptions = new ArrayList<>();
    public MealTimeAdapter mealTimeAdapter;
    public DeliveryTimeAdapter deliveryTimeAdapter;
    public MealTime selectedMealTime;
    public MaterialButton filterButton;
    public TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_made_step1);
        AppSession.setText("choose_your_meal_time", "Choose your meal time", (TextView) findViewById(R.id.meal_time_label));
        AppSession.setText("choose_your_delivery_time", "Choose your delivery time", (TextView) findViewById(R.id.delivery_time_label));
        errorText = findViewById(R.id.premade_error);
        findViewById(R.id.premade_back).setOnClickListener(v -> finish());
        mealTimeAdapter = new MealTimeAdapter(mealTimes, this);
        deliveryTimeAdapter = new DeliveryTimeAdapter(this);
        RecyclerView mealTimeList = findViewById(R.id.meal_time_list);
        mealTimeList.setLayoutManager(new LinearLayoutManager(this));
        mealTimeList.setAdapter(mealTimeAdapter);
        RecyclerView deliveryTimeList = findViewById(R.id.delivery_time_list);
        deliveryTimeList.setLayoutManager(new LinearLayoutManager(this));
        deliveryTimeList.setAdapter(deliveryTimeAdapter);
        filterButton = findViewById(R.id.premade_filter);
        filterButton.setOnClickListener(v -> new FilterOptionsDialogFragment().show(getSupportFragmentManager(), "filter_options"));
        // Runs before the options have loaded, so the button starts with the bare word Filter.
        showFilterCount();
        showLoadingDialog();
        ApiClient.getService().get("subscriptions/premade", new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissDialogs();
                // The whole answer is parsed from its text, and mealTimes and filters are read
                // from inside its data object.
                JsonObject premade = JsonParser.parseString(data.toString()).getAsJsonObject().getAsJsonObject("data");
                Gson gson = new Gson();
                // addAll keeps whatever the lists already hold, so each successful answer adds to
                // them.
                mealTimes.addAll(gson.fromJson(premade.get("mealTimes"), new TypeToken<List<MealTime>>() { }.getType()));
                filterOptions.addAll(gson.fromJson(premade.get("filters"), new TypeToken<List<FilterOption>>() { }.getType()));
                mealTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object error) {
                dismissDialogs();
                errorText.setText(AppSession.getInstance().translate("an_error_occurred", "An error occurred"));
            }
        });
    }

    /** The meal time tapped: it is marked and its delivery times show, none selected. */
    public void onMealTimeSelected(MealTime mealTime, int position) {
        selectedMealTime = mealTime;
        mealTimeAdapter.selectedPosition = position;
        mealTimeAdapter.notifyDataSetChanged();
        // The delivery list is rebuilt on every pick, and setDeliveryTimes drops the previous slot
        // selection.
        showDeliveryTimes();
    }

    private void showDeliveryTimes() {
        List<String> shown = new ArrayList<>();
        // With no meal time chosen yet the list comes out empty, which also happens when filters
        // are applied before any pick.
        if (selectedMealTime != null) {
            for (String time : selectedMealTime.deliveryTimes) {
                if (isKept(time)) {
                    shown.add(time);
                }
            }
        }
        deliveryTimeAdapter.setDeliveryTimes(shown);
    }

    /** Kept by any option that is on, or by all when none is. */
    private boolean isKept(String time) {
        // Example: option A is on and keeps 12:00, and option B is off. Then 12:00 is kept and
        // 18:00 is not. With both off, every slot is kept.
        boolean anyOn = false;
        for (FilterOption option : filterOptions) {
            if (option.selected) {
                anyOn = true;
                if (option.keeps(time)) {
                    return true;
                }
            }
        }
        // Reached when no option that is on keeps the time; true only if no option was on at all.
        return !anyOn;
    }

    private void showFilterCount() {
        int on = 0;
        for (FilterOption option : filterOptions) {
            if (option.selected) {
                on++;
            }
        }
        String filter = AppSession.getInstance().translate("filter", "Filter");
        // Two options on give "Filter (2)" with the default word.
        filterButton.setText(on == 0 ? filter : filter + " (" + on + ")");
    }

    @Override
    public List<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    @Override
    public void onFiltersApplied() {
        showFilterCount();
        showDeliveryTimes();
    }
}
