// TEMPORARY stand-in for the first-commit src/main/java/app/listeners2/AdapterClickListener.java while
// that file is out of the build (its other kinds need adapters of other issues that are not written
// yet). It carries only kinds 0, the curbside colour list, and 2, the saved cards of the payment screen, with
// the same bodies. Delete this file when the real one leaves the pom's exclude list.
package app.listeners2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardSelectionDialog;
import helpers.DisplayUtils;

import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorPickerDialog;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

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
            case 2:
                SavedCardsAdapter savedCardsAdapter = (SavedCardsAdapter) this.adapter;
                CustomerCard customerCard = (CustomerCard) this.item;
                SavedCardsAdapter.CardListener cardListener = savedCardsAdapter.listener;
                customerCard.id.equalsIgnoreCase(savedCardsAdapter.selectedCardId);
                CardSelectionDialog cardSelectionDialog = (CardSelectionDialog) cardListener;
                SavedCardsAdapter dialogAdapter = cardSelectionDialog.savedCardsAdapter;
                dialogAdapter.selectedCardId = customerCard.id;
                dialogAdapter.notifyDataSetChanged();
                cardSelectionDialog.selectedCard = customerCard;
                String buttonColor = DisplayUtils.getHexColor(cardSelectionDialog.requireDialog().getContext());
                cardSelectionDialog.confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(buttonColor)));
                return;
            default:
                throw new UnsupportedOperationException("type " + type + " is in the real AdapterClickListener only");
        }
    }

    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
