/*
 * Shows one of the presenter's two address lists in a RecyclerView and turns taps into presenter
 * calls. isBookmarked picks the list, and readOnly decides whether rows react at all. The list is
 * read from the presenter on every count and bind rather than held here, so the adapter shows
 * whatever the presenter holds now. Callers must notify the adapter whenever that list changes.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.twelvehungrymen.android.R;

import java.util.List;

import presenters.OrderPresenter;

/**
 * The customer's bookmarked (isBookmarked) or previously used addresses, as the presenter holds
 * them. A tap chooses the address; previously used ones can be bookmarked. A read-only list
 * takes no taps.
 */
public class OrderAddressAdapter extends RecyclerView.Adapter<OrderAddressAdapter.AddressViewHolder> {
    private final BaseActivity activity;
    private final OrderPresenter presenter;
    /**
     * Picks the presenter list that addresses() reads, and is passed on to chooseAddress so the
     * presenter knows which list the tap came from.
     */
    private final boolean isBookmarked;
    private final boolean readOnly;

    public OrderAddressAdapter(BaseActivity activity, OrderPresenter presenter, boolean isBookmarked, boolean readOnly) {
        this.activity = activity;
        this.presenter = presenter;
        this.isBookmarked = isBookmarked;
        this.readOnly = readOnly;
    }

    /**
     * Called by both getItemCount and onBindViewHolder, so the count and the rows come from the
     * same presenter list.
     */
    private List<Address> addresses() {
        return isBookmarked ? presenter.getBookmarkedAddresses() : presenter.getOtherAddresses();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // position must lie within the presenter's current list; if that list changed without a
        // notify, the bound count no longer matches and get can throw.
        Address address = addresses().get(position);
        holder.line.setText(address.getAttributes().getLine1());
        String instructions = address.getAttributes().getInstructions();
        holder.instructions.setText(instructions);
        // Expects non-null instructions; an empty string hides the line, so the row keeps only the
        // address line.
        holder.instructions.setVisibility(instructions.isEmpty() ? View.GONE : View.VISIBLE);
        // The bookmark icon shows only on the previously used list and only when rows are
        // tappable, e.g. isBookmarked=false with readOnly=false shows it.
        holder.bookmark.setVisibility(isBookmarked || readOnly ? View.GONE : View.VISIBLE);
        if (readOnly) {
            // Read-only rows get no listeners, so tapping the row or the hidden icon does nothing.
            holder.itemView.setOnClickListener(null);
            holder.bookmark.setOnClickListener(null);
        } else {
            // The lambdas capture the Address from this bind, so a tap acts on the address shown
            // in the row when it was bound.
            holder.itemView.setOnClickListener(v -> presenter.chooseAddress(address, isBookmarked));
            holder.bookmark.setOnClickListener(v -> presenter.requestBookmark(address));
        }
    }

    @Override
    public int getItemCount() {
        return addresses().size();
    }

    /**
     * Looks up the three views once per inflated row, so rebinding only sets text, visibility and
     * listeners.
     */
    static final class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView line;
        final TextView instructions;
        final ImageView bookmark;

        AddressViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.address_line);
            instructions = itemView.findViewById(R.id.address_instructions);
            bookmark = itemView.findViewById(R.id.address_bookmark);
        }
    }
}
