/*
 * Bundles the coupon screen's views into final fields, so code reaches them without lookups.
 * Unlike the generated bindings, it does no lookup or checking of its own: whoever calls the
 * public constructor supplies views already found, and the binding only keeps them.
 */
package layouts;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The views of fragment_digital_coupons (the coupon grid). */
public final class FragmentDigitalCouponsBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout empty;
    public final AppCompatTextView emptySubtitle;
    public final AppCompatTextView emptyTitle;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentDigitalCouponsBinding(ConstraintLayout rootView, LinearLayout empty, AppCompatTextView emptySubtitle,
                                         AppCompatTextView emptyTitle, RecyclerView recyclerView,
                                         SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.empty = empty;
        this.emptySubtitle = emptySubtitle;
        this.emptyTitle = emptyTitle;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
