package app.listeners2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterOption;
import app.mealtime.MealTime;
import app.payment.CardSelectionDialog;
import helpers.DisplayUtils;

import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorPickerDialog;
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;

import java.util.Objects;

/**
 * One click handler shared by several adapters. type picks the branch and fixes what adapter and
 * item must be: 0 ColorListAdapter and String; 1 NewHomeMenuAdapter and MenuCategory; 2
 * SavedCardsAdapter and CustomerCard; 3 DeliveryTimeAdapter, item unused; 4 MealTimeAdapter and
 * MealTime; any other value FilterOptionsAdapter and FilterOption. A mismatch throws
 * ClassCastException.
 */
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
            case 1:
                NewHomeMenuAdapter newHomeMenuAdapter = (NewHomeMenuAdapter) this.adapter;
                MenuCategory menuCategory = (MenuCategory) this.item;
                newHomeMenuAdapter.listener.onCategorySelected(menuCategory, this.position);
                return;
            case 2:
                SavedCardsAdapter savedCardsAdapter = (SavedCardsAdapter) this.adapter;
                CustomerCard customerCard = (CustomerCard) this.item;
                SavedCardsAdapter.CardListener cardListener = savedCardsAdapter.listener;
                customerCard.id.equalsIgnoreCase(savedCardsAdapter.selectedCardId);
                // The adapter's listener must be a CardSelectionDialog. The dialog's own adapter
                // gets the new id before the full refresh, so every row redraws against it.
                CardSelectionDialog cardSelectionDialog = (CardSelectionDialog) cardListener;
                SavedCardsAdapter dialogAdapter = cardSelectionDialog.savedCardsAdapter;
                dialogAdapter.selectedCardId = customerCard.id;
                dialogAdapter.notifyDataSetChanged();
                cardSelectionDialog.selectedCard = customerCard;
                String buttonColor = DisplayUtils.getHexColor(cardSelectionDialog.requireDialog().getContext());
                cardSelectionDialog.confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(buttonColor)));
                return;
            case 3:
                DeliveryTimeAdapter deliveryTimeAdapter = (DeliveryTimeAdapter) this.adapter;
                // The listener must be a PreMadeStep1Activity. The position is stored on its
                // adapter and all rows are rebound, so both old and new selections redraw.
                DeliveryTimeAdapter activityAdapter = ((PreMadeStep1Activity) deliveryTimeAdapter.listener).deliveryTimeAdapter;
                activityAdapter.selectedPosition = this.position;
                activityAdapter.notifyDataSetChanged();
                return;
            case 4:
                MealTimeAdapter mealTimeAdapter = (MealTimeAdapter) this.adapter;
                MealTime mealTime = (MealTime) this.item;
                ((PreMadeStep1Activity) mealTimeAdapter.listener).onMealTimeSelected(mealTime, this.position);
                return;
            default:
                FilterOptionsAdapter filterOptionsAdapter = (FilterOptionsAdapter) this.adapter;
                FilterOption filterOption = (FilterOption) this.item;
                FilterOptionsDialogFragment filterOptionsDialogFragment = (FilterOptionsDialogFragment) filterOptionsAdapter.listener;
                // Fails here with NullPointerException when the adapter has no listener.
                Objects.requireNonNull(filterOptionsDialogFragment);
                // The new flag is the inverse of the clicked item's flag and is written to the
                // fragment's option at this position; only that row is rebound.
                if (filterOption.selected) {
                    ((FilterOption) filterOptionsDialogFragment.options.get(this.position)).selected = false;
                } else {
                    ((FilterOption) filterOptionsDialogFragment.options.get(this.position)).selected = true;
                }
                filterOptionsDialogFragment.adapter.notifyItemChanged(this.position);
                return;
        }
    }

    /**
     * Argument order differs from field order: type comes last.
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
