// TEMPORARY stand-in for the first-commit src/main/java/app/listeners2/AdapterClickListener.java while
// that file is out of the build (its other kinds need adapters of other issues that are not written
// yet). It carries only the kinds written so far, with the same bodies: 0, the curbside colour list,
// and issue 17's 3 and 4 (the pre-made plan's delivery and meal times) and the default, the filter
// options. Delete this file when the real one leaves the pom's exclude list.
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterOption;
import app.mealtime.MealTime;

import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorPickerDialog;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;

import java.util.Objects;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ColorListAdapter colorListAdapter = (ColorListAdapter) this.adapter;
                String color = (String) this.item;
                ((ColorPickerDialog) colorListAdapter.listener).colorListener.onColorSelected(color);
                return;
            case 3:
                DeliveryTimeAdapter deliveryTimeAdapter = (DeliveryTimeAdapter) this.adapter;
                DeliveryTimeAdapter activityAdapter = ((PreMadeStep1Activity) deliveryTimeAdapter.listener).deliveryTimeAdapter;
                activityAdapter.selectedPosition = this.position;
                activityAdapter.notifyDataSetChanged();
                return;
            case 4:
                MealTimeAdapter mealTimeAdapter = (MealTimeAdapter) this.adapter;
                MealTime mealTime = (MealTime) this.item;
                ((PreMadeStep1Activity) mealTimeAdapter.listener).onMealTimeSelected(mealTime, this.position);
                return;
            case 1:
            case 2:
                throw new UnsupportedOperationException("type " + type + " is in the real AdapterClickListener only");
            default:
                FilterOptionsAdapter filterOptionsAdapter = (FilterOptionsAdapter) this.adapter;
                FilterOption filterOption = (FilterOption) this.item;
                FilterOptionsDialogFragment filterOptionsDialogFragment = (FilterOptionsDialogFragment) filterOptionsAdapter.listener;
                Objects.requireNonNull(filterOptionsDialogFragment);
                if (filterOption.selected) {
                    ((FilterOption) filterOptionsDialogFragment.options.get(this.position)).selected = false;
                } else {
                    ((FilterOption) filterOptionsDialogFragment.options.get(this.position)).selected = true;
                }
                filterOptionsDialogFragment.adapter.notifyItemChanged(this.position);
                return;
        }
    }

    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
