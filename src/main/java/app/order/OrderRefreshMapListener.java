/*
 * Serves two roles on the order screen. As the swipe-to-refresh listener, it hides the content and
 * asks the presenter to fetch the order again; as the map's touch listener, it stops the content
 * container from taking over map gestures. Both callbacks read the fragment's binding when called
 * and throw if it is unset, and onRefresh also requires ordersPresenter to be set.
 */
package app.order;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;

import app.binding.OrderStatusBinding;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.OrdersPresenter;

public final class OrderRefreshMapListener implements SwipeRefreshLayout.OnRefreshListener, OrderSupportMapFragment.MapTouchListener {
    public final OrderFragment fragment;

    public OrderRefreshMapListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the map receive the gesture instead of the surrounding container.
    @Override
    public final void onMapTouched() {
        OrderStatusBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The request lasts only for the current gesture, which is why it is made again on every
        // map touch.
        binding.contentContainer.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public final void onRefresh() {
        OrderStatusBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Hides the content while the order is fetched again, so stale details are not shown
        // during the reload.
        binding.contentContainer.setVisibility(View.GONE);
        OrdersPresenter presenter = this.fragment.ordersPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ordersPresenter");
            throw null;
        }
        // Reloads the fragment's current orderId. Nothing in this class makes the content visible
        // again after the fetch.
        presenter.fetchOrder(this.fragment.orderId, -1, false, false);
    }
}
