/*
 * Lists the presenter's dine-in or pickup branches in a RecyclerView, each with its name and its
 * distance in kilometres. Rows are read from the presenter on every count and bind, so callers
 * must notify the adapter when those lists change. selectedPosition marks one row;
 * ConfirmClickListener reads it to fetch the branch to confirm through getStoreAt. A tap only
 * reports the row to chooseStore, and the caller decides whether to call select.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.Store;
import com.twelvehungrymen.android.R;

import java.util.Locale;

import presenters.OrderPresenter;
import session.AppSession;
import session.PriceFormatter;

/**
 * The branches for dine-in (isDineIn) or pickup, as the presenter holds them, with their distance
 * from the user's position. A tap goes to the presenter; select marks one row.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    private final OrderPresenter presenter;
    private final boolean isDineIn;
    /**
     * -1 means no row is selected; otherwise it is an index into the current branch list.
     */
    public int selectedPosition = -1;

    public StoreAdapter(OrderPresenter presenter, boolean isDineIn) {
        this.presenter = presenter;
        this.isDineIn = isDineIn;
    }

    /**
     * Rebinds only the row that lost the mark and the row that gained it. For example, select(5)
     * after select(2) redraws rows 2 and 5, and select(-1) clears the mark without redrawing a new
     * row.
     */
    public void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != -1) {
            notifyItemChanged(old);
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        Store store = isDineIn ? presenter.getDineInStores().get(position) : presenter.getPickupStores().get(position);
        holder.name.setText(store.getAttributes().getName());
        // A negative distance from the presenter leaves the distance text empty rather than
        // showing a number.
        float metres = presenter.distanceTo(store);
        if (metres < 0) {
            holder.distance.setText("");
        } else {
            // Formats with an English locale so the decimal sign is a point before localizeDigits
            // converts the digits; e.g. 1234 metres gives "1.2", then the translated "km" is
            // appended after a space.
            String km = String.format(Locale.ENGLISH, "%.1f", metres / 1000f);
            holder.distance.setText(PriceFormatter.localizeDigits(km) + " " + AppSession.getInstance().translate("km", "km"));
        }
        // Drives the row's selected state, so only the row at selectedPosition is drawn as
        // selected.
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read when the click happens, not when the row was bound, so a row that
        // moved reports where it is now; a row being removed can report RecyclerView.NO_POSITION
        // (-1).
        holder.itemView.setOnClickListener(v -> presenter.chooseStore(isDineIn, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return isDineIn ? presenter.getDineInStores().size() : presenter.getPickupStores().size();
    }

    static final class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView distance;

        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.store_name);
            distance = itemView.findViewById(R.id.store_distance);
        }
    }
}
