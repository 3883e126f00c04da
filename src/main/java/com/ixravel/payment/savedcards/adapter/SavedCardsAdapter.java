/*
 * Binds the saved cards to rows that show each card's brand and last four digits. The editing flag
 * switches each row between two modes. Outside editing, the row whose card id equals
 * selectedCardId shows a mark, and a row tap goes to an AdapterClickListener. While editing, the
 * mark is hidden and the remove button shows, handing the card to the CardListener. Callers change
 * editing or selectedCardId directly, and the rows show the change only when they are bound again.
 */
package com.ixravel.payment.savedcards.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.twelvehungrymen.android.R;

import java.util.List;

import app.listeners2.AdapterClickListener;
import session.AppSession;

/** The customer's saved cards: a tap selects one (AdapterClickListener kind 2); while editing, each can be removed. */
public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardsAdapter.Holder> {

    /** Told when the customer removes a card while editing the list. */
    public interface CardListener {
        void onCardRemoved(CustomerCard card);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView selected;
        final TextView remove;

        Holder(View row) {
            super(row);
            name = row.findViewById(R.id.saved_card_name);
            selected = row.findViewById(R.id.saved_card_selected);
            remove = row.findViewById(R.id.saved_card_remove);
        }
    }

    public final CardListener listener;
    /**
     * Compared with each card's id at bind time; null matches no card, because
     * card.id.equals(null) is false.
     */
    public String selectedCardId;
    /** Rows show their remove button instead of the selection mark, and do not select. */
    public boolean editing;
    /**
     * Kept as passed in, so cards the caller adds to or removes from this list show up once the
     * rows are rebound.
     */
    private final List<CustomerCard> cards;

    public SavedCardsAdapter(List<CustomerCard> cards, CardListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomerCard card = cards.get(position);
        // A card with brand "Card" and last four "1234" reads "Card •••• 1234".
        holder.name.setText(card.brand + " •••• " + card.lastFour);
        holder.selected.setVisibility(!editing && card.id.equals(selectedCardId) ? View.VISIBLE : View.GONE);
        holder.remove.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.remove.setText(AppSession.getInstance().translate("remove", "REMOVE"));
        holder.remove.setOnClickListener(v -> listener.onCardRemoved(card));
        // Passing null clears a listener left on a recycled row, so taps do nothing while editing.
        // The position is fixed at bind time.
        holder.itemView.setOnClickListener(editing ? null : new AdapterClickListener(this, card, position, 2));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
