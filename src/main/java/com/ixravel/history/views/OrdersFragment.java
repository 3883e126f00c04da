/*
 * Lists the customer's orders. onViewCreated binds an OrdersAdapter to this fragment's own orders
 * list and asks the presenter to reload them. The presenter answers through showLoading,
 * showOrders or showError. showOrders replaces the list's contents in place and shows the empty
 * text when there are none. The adapter calls back openOrder for a row tap and reorder for its
 * button.
 */
package com.ixravel.history.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.adapter.OrdersAdapter;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.SwitchingClickListener;
import app.order.ActionOrdersToCart;
import app.order.ActionOrdersToOrder;
import app.order.BaseActivityLoadingLambdaAlt;
import app.presenter.OrdersPresenter;
import base.BaseFragment;
import session.AppSession;

/** The signed-in customer's orders (nav_orders): tap one for its status, reorder one, reload the list. */
public class OrdersFragment extends BaseFragment implements OrdersPresenter.OrdersView {

    public OrdersPresenter ordersPresenter;
    public RecyclerView.Adapter<?> adapter;
    /**
     * The adapter holds this very list, so it must only be changed in place, never reassigned.
     */
    private final List<OrderDetails> orders = new ArrayList<>();
    private TextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ordersPresenter = new OrdersPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.orders_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new adapter is made for each view, but it wraps the same orders list, which outlives
        // the view.
        adapter = new OrdersAdapter(orders, this);
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.orders_empty);
        emptyText.setText(AppSession.getInstance().translate("no_orders_yet", "You have no orders yet."));
        MaterialButton reload = view.findViewById(R.id.orders_reload);
        reload.setText(AppSession.getInstance().translate("reload_caps", "RELOAD"));
        reload.setOnClickListener(new SwitchingClickListener(this, 11));
        ordersPresenter.reloadOrders();
    }

    @Override
    public void showLoading() {
        withActivity(new BaseActivityLoadingLambdaAlt());
    }

    @Override
    public void showOrders(List<OrderDetails> orders) {
        dismissDialogs();
        // Clearing and then adding keeps the list object the adapter holds while replacing all its
        // rows.
        this.orders.clear();
        this.orders.addAll(orders);
        // Every row is redrawn, since the whole list may have changed.
        adapter.notifyDataSetChanged();
        // The empty text depends on the passed list: an empty answer shows it, and any order hides
        // it.
        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        dismissDialogs();
        ((BaseActivity) requireActivity()).showAlertDialog("", message);
    }

    public void openOrder(OrderDetails order) {
        // Only the id is passed, and the order screen fetches the full order again by that id.
        NavHostFragment.findNavController(this).navigate(new ActionOrdersToOrder(order.id));
    }

    /** The order's items go back into the cart, and the cart opens. */
    public void reorder(OrderDetails order) {
        // The cart is refilled, then the counts are refreshed, then the cart opens, so it shows
        // the reordered items.
        ordersPresenter.reorder(order);
        ((MainActivity) requireActivity()).mainPresenter.refreshCounts();
        NavHostFragment.findNavController(this).navigate(new ActionOrdersToCart());
    }
}
