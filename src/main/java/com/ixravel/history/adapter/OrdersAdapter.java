/*
 * Binds each OrderDetails of a list that OrdersFragment owns and refills into one row of
 * item_order. Labels come from AppSession.translate, which takes a key and a fallback text, and
 * numbers, dates and totals go through PriceFormatter. Taps are not handled here: they call back
 * into the fragment, which navigates or refills the cart.
 */
package com.ixravel.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.history.views.OrdersFragment;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.twelvehungrymen.android.R;

import java.util.List;

import session.AppSession;
import session.PriceFormatter;

/** The rows of the orders list: number, status, date and total; a tap opens the order, "reorder" refills the cart. */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {

    /**
     * The five views are looked up once, when a row is inflated, and then reused on every bind of
     * that recycled row.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView status;
        final TextView date;
        final TextView total;
        final TextView reorder;

        Holder(View row) {
            super(row);
            number = row.findViewById(R.id.order_number);
            status = row.findViewById(R.id.order_status);
            date = row.findViewById(R.id.order_date);
            total = row.findViewById(R.id.order_total);
            reorder = row.findViewById(R.id.order_reorder);
        }
    }

    /**
     * This is the fragment's own list, not a copy, so the rows show whatever the fragment last put
     * into it.
     */
    private final List<OrderDetails> orders;
    private final OrdersFragment fragment;

    public OrdersAdapter(List<OrderDetails> orders, OrdersFragment fragment) {
        this.orders = orders;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderDetails order = orders.get(position);
        AppSession session = AppSession.getInstance();
        holder.number.setText(session.translate("order_number", "Order #") + PriceFormatter.localize(order.displayId));
        // The order's status string is itself the translation key.
        holder.status.setText(session.translate(order.status));
        holder.date.setText(PriceFormatter.localize(order.createdAt));
        holder.total.setText(PriceFormatter.formatPrice(order.total));
        holder.reorder.setText(session.translate("reorder_caps", "REORDER"));
        // Both listeners are set again on every bind because holders are recycled. Each lambda
        // captures the order of this position at bind time.
        holder.itemView.setOnClickListener(v -> fragment.openOrder(order));
        holder.reorder.setOnClickListener(v -> fragment.reorder(order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
