/*
 * Shows one order, whose id comes from the navigation arguments. onViewCreated asks
 * OrdersPresenter for it, and the presenter answers through showLoading, showOrder or showError.
 * showOrder fills the binding and restarts the preparation countdown from readyAt; only the first
 * load also sets the title and places the store marker. Pull-to-refresh, reorder and chat are
 * wired up in onViewCreated. perform, called by the action dialog, relies on showOrder having
 * stored the order first.
 */
package com.ixravel.history.views;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.twelvehungrymen.android.R;

import app.binding.OrderStatusBinding;
import app.listeners.SwitchingClickListener;
import app.order.ActionOrderToCart;
import app.order.BaseActivityLoadingLambda;
import app.order.MainActivityInvokeLambda;
import app.order.OrderActionDialog;
import app.order.OrderCountdownTimer;
import app.order.OrderFragmentArgs;
import app.order.OrderMapReadyCallback;
import app.order.OrderRefreshMapListener;
import app.order.OrderTitleLambda;
import app.presenter.OrdersPresenter;
import base.BaseFragment;
import kotlin.jvm.internal.Ref;
import session.AppSession;
import session.PriceFormatter;

/**
 * The order status screen (nav_order): the order's number, status and total, its preparation time counted down, the
 * store on the map; pull to refresh; reorder through the action dialog; the chat with the driver.
 */
public class OrderFragment extends BaseFragment implements OrdersPresenter.OrdersView, OrderActionDialog.OnAction {

    public OrderStatusBinding binding;
    public GoogleMap map;
    public OrdersPresenter ordersPresenter;
    public String orderId;
    public OrderActionDialog actionDialog;
    private OrderSupportMapFragment mapFragment;
    /**
     * This is null until the first showOrder. perform passes it to the presenter as it stands.
     */
    private OrderDetails order;
    /**
     * At most one countdown runs at a time: the old one is cancelled before a new one starts, and
     * again when the view goes.
     */
    private CountDownTimer countdown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was opened without navigation arguments.
        orderId = OrderFragmentArgs.fromBundle(requireArguments()).orderId;
        // The presenter is created once per fragment instance, so it outlives a recreated view.
        ordersPresenter = new OrdersPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        binding = OrderStatusBinding.bind(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppSession session = AppSession.getInstance();
        // The order_map child in fragment_order has to be an OrderSupportMapFragment, or this cast
        // fails.
        mapFragment = (OrderSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.order_map);
        mapFragment.getMapAsync(new OrderMapReadyCallback(this, mapFragment));
        binding.refreshLayout.setOnRefreshListener(new OrderRefreshMapListener(this));
        binding.timerLabelText.setText(session.translate("preparation_time", "Preparation time"));
        binding.reorderButton.setText(session.translate("reorder_caps", "REORDER"));
        binding.reorderButton.setOnClickListener(new SwitchingClickListener(this, 10));
        binding.supportButton.setText(session.translate("chat_with_driver_caps", "CHAT WITH DRIVER"));
        // chatOrderId has to be set before the activity lambda runs, because MainActivity's
        // maybeStartChatPresenter opens a chat only for a non-null chatOrderId.
        binding.supportButton.setOnClickListener(v -> {
            ((MainActivity) requireActivity()).chatOrderId = orderId;
            withActivity(new MainActivityInvokeLambda());
        });
        ordersPresenter.fetchOrder(orderId, -1, true, true);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the countdown and the timer view from running after the view is
        // destroyed.
        if (countdown != null) {
            countdown.cancel();
        }
        binding.timer.stop();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        withActivity(new BaseActivityLoadingLambda());
    }

    /** Shows the order and counts its preparation time down afresh; the first time also titles the screen and marks the store. */
    @Override
    public void showOrder(OrderDetails order, int position, boolean firstLoad) {
        this.order = order;
        AppSession session = AppSession.getInstance();
        dismissDialogs();
        // The refresh spinner is stopped on every result, whether or not the load came from a
        // pull.
        binding.refreshLayout.setRefreshing(false);
        binding.contentContainer.setVisibility(View.VISIBLE);
        binding.orderIdText.setText(session.translate("order_number", "Order #") + PriceFormatter.localize(order.displayId));
        binding.statusText.setText(session.translate(order.status));
        binding.orderDateText.setText(PriceFormatter.localize(order.createdAt));
        // The count is the sum of the quantities, not of the lines. For example, one line with
        // quantity 2 and one with quantity 1 shows "3 items".
        int count = 0;
        for (MenuItem item : order.items) {
            count += item.getAttributes().getQuantity();
        }
        binding.itemCountText.setText(PriceFormatter.localize(String.valueOf(count)) + " " + session.translate("items", "items"));
        binding.totalAmountText.setText(PriceFormatter.formatPrice(order.total));
        // The previous countdown is cancelled before the new one starts, so a refresh never leaves
        // two running.
        if (countdown != null) {
            countdown.cancel();
        }
        binding.timer.stop();
        // The duration is the time left until readyAt; for example, readyAt ten minutes ahead
        // gives 600000 ms. When readyAt has already passed, the duration is zero or negative, and
        // Android's CountDownTimer then calls onFinish at once.
        countdown = new OrderCountdownTimer(order.readyAt - System.currentTimeMillis(), this).start();
        // The title and the marker are set only on the first load, so refreshes don't stack
        // markers on the map or move the camera back.
        if (firstLoad) {
            // The kotlin Ref wrapper is the form in which OrderTitleLambda takes the display id.
            Ref.ObjectRef<String> displayId = new Ref.ObjectRef<>();
            displayId.element = order.displayId;
            withActivity(new OrderTitleLambda(displayId));
            // getMapAsync runs this block once the map is ready, or right away if it already is.
            // It centres the map on the store at zoom 14.
            mapFragment.getMapAsync(readyMap -> {
                LatLng store = new LatLng(order.latitude, order.longitude);
                readyMap.addMarker(new MarkerOptions().position(store).title(order.storeName));
                readyMap.moveCamera(CameraUpdateFactory.newLatLngZoom(store, 14f));
            });
        }
    }

    @Override
    public void showError(String message) {
        // An error also ends the refresh and shows the content area, so the screen is not left
        // blank behind the alert.
        dismissDialogs();
        binding.refreshLayout.setRefreshing(false);
        binding.contentContainer.setVisibility(View.VISIBLE);
        ((BaseActivity) requireActivity()).showAlertDialog("", message);
    }

    /** The action dialog's action: the order's items go back into the cart, and the cart opens. */
    @Override
    public void perform() {
        // The cart is refilled first. refreshCounts then runs before the navigation, so the cart
        // screen opens on the new contents.
        ordersPresenter.reorder(order);
        ((MainActivity) requireActivity()).mainPresenter.refreshCounts();
        NavHostFragment.findNavController(this).navigate(new ActionOrderToCart());
    }
}
