/*
 * View binding for fragment_order_type. inflate builds the layout and bind looks up each listed
 * view by id, throwing a NullPointerException that names the id when one is missing. The views are
 * kept as final fields, so callers use these fields instead of findViewById. The nested curbside
 * car layout is bound through its own ItemCurbsideCarBinding, and getRoot returns the root
 * FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.twelvehungrymen.android.R;

/** View binding of fragment_order_type (OrderTypeFragment): map, order type tabs, store list, addresses and the curbside prompt and card. */
public final class FragmentOrderTypeBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a root that is not a FrameLayout throws ClassCastException
     * there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton add;

    @NonNull
    public final ShimmerFrameLayout addressesShimmer;

    @NonNull
    public final TextView bookmarkedAddressesLabel;

    @NonNull
    public final RecyclerView bookmarkedAddressesRecyclerView;

    @NonNull
    public final MaterialButton confirm;

    @NonNull
    public final MaterialButton curbsideCancel;

    @NonNull
    public final LinearLayout curbsideContainer;

    @NonNull
    public final TextView curbsideLabel;

    @NonNull
    public final FrameLayout curbsideLayout;

    /**
     * A nested binding rather than a view: its child views come from the layout found under the
     * curbside_order_type id.
     */
    @NonNull
    public final ItemCurbsideCarBinding curbsideOrderType;

    @NonNull
    public final MaterialButton curbsideProceed;

    @NonNull
    public final LinearLayout deliveryContainer;

    @NonNull
    public final MaterialButton emptyAdd;

    @NonNull
    public final LinearLayout emptyAddresses;

    @NonNull
    public final TextView emptyAddressesMessage;

    @NonNull
    public final TextView emptyAddressesSubtitle;

    @NonNull
    public final TextView emptyAddressesTitle;

    @NonNull
    public final ImageView location;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final LinearLayout nonCurbsideLayout;

    @NonNull
    public final LinearLayout orderTypeContainer;

    @NonNull
    public final TextView orderTypeLabel;

    @NonNull
    public final TextView orderTypeLocation;

    @NonNull
    public final TextView orderTypeNote;

    @NonNull
    public final LinearLayout orderTypeNoteContainer;

    @NonNull
    public final TextView orderTypeNoteLabel;

    @NonNull
    public final TextView otherAddressesLabel;

    @NonNull
    public final RecyclerView otherAddressesRecyclerView;

    /**
     * A view from a third-party sliding panel library, bound the same way as the platform views.
     */
    @NonNull
    public final SlidingUpPanelLayout slidingPanel;

    @NonNull
    public final RecyclerView storesRecyclerView;

    @NonNull
    public final LinearLayout typesContainer;

    /**
     * Private, so instances come only from bind, which has already found and cast every argument.
     */
    private FragmentOrderTypeBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton add, @NonNull ShimmerFrameLayout addressesShimmer, @NonNull TextView bookmarkedAddressesLabel, @NonNull RecyclerView bookmarkedAddressesRecyclerView, @NonNull MaterialButton confirm, @NonNull MaterialButton curbsideCancel, @NonNull LinearLayout curbsideContainer, @NonNull TextView curbsideLabel, @NonNull FrameLayout curbsideLayout, @NonNull ItemCurbsideCarBinding curbsideOrderType, @NonNull MaterialButton curbsideProceed, @NonNull LinearLayout deliveryContainer, @NonNull MaterialButton emptyAdd, @NonNull LinearLayout emptyAddresses, @NonNull TextView emptyAddressesMessage, @NonNull TextView emptyAddressesSubtitle, @NonNull TextView emptyAddressesTitle, @NonNull ImageView location, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout nonCurbsideLayout, @NonNull LinearLayout orderTypeContainer, @NonNull TextView orderTypeLabel, @NonNull TextView orderTypeLocation, @NonNull TextView orderTypeNote, @NonNull LinearLayout orderTypeNoteContainer, @NonNull TextView orderTypeNoteLabel, @NonNull TextView otherAddressesLabel, @NonNull RecyclerView otherAddressesRecyclerView, @NonNull SlidingUpPanelLayout slidingPanel, @NonNull RecyclerView storesRecyclerView, @NonNull LinearLayout typesContainer) {
        this.rootView = rootView;
        this.add = add;
        this.addressesShimmer = addressesShimmer;
        this.bookmarkedAddressesLabel = bookmarkedAddressesLabel;
        this.bookmarkedAddressesRecyclerView = bookmarkedAddressesRecyclerView;
        this.confirm = confirm;
        this.curbsideCancel = curbsideCancel;
        this.curbsideContainer = curbsideContainer;
        this.curbsideLabel = curbsideLabel;
        this.curbsideLayout = curbsideLayout;
        this.curbsideOrderType = curbsideOrderType;
        this.curbsideProceed = curbsideProceed;
        this.deliveryContainer = deliveryContainer;
        this.emptyAdd = emptyAdd;
        this.emptyAddresses = emptyAddresses;
        this.emptyAddressesMessage = emptyAddressesMessage;
        this.emptyAddressesSubtitle = emptyAddressesSubtitle;
        this.emptyAddressesTitle = emptyAddressesTitle;
        this.location = location;
        this.nestedScrollView = nestedScrollView;
        this.nonCurbsideLayout = nonCurbsideLayout;
        this.orderTypeContainer = orderTypeContainer;
        this.orderTypeLabel = orderTypeLabel;
        this.orderTypeLocation = orderTypeLocation;
        this.orderTypeNote = orderTypeNote;
        this.orderTypeNoteContainer = orderTypeNoteContainer;
        this.orderTypeNoteLabel = orderTypeNoteLabel;
        this.otherAddressesLabel = otherAddressesLabel;
        this.otherAddressesRecyclerView = otherAddressesRecyclerView;
        this.slidingPanel = slidingPanel;
        this.storesRecyclerView = storesRecyclerView;
        this.typesContainer = typesContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The root is the FrameLayout that was handed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentOrderTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and then adds the root itself when asked, so bind always
        // receives the layout's own root and not the parent. With attachToParent true, a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so lookups run on the inflated tree either way.
        return bind(root);
    }

    /** Looks each view up by id; a missing one throws NullPointerException naming its id. */
    @NonNull
    public static FragmentOrderTypeBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView. A cast throws ClassCastException if the layout
        // gives that id a view of another type.
        MaterialButton add = (MaterialButton) require(rootView, R.id.add);
        ShimmerFrameLayout addressesShimmer = (ShimmerFrameLayout) require(rootView, R.id.addresses_shimmer);
        TextView bookmarkedAddressesLabel = (TextView) require(rootView, R.id.bookmarked_addresses_label);
        RecyclerView bookmarkedAddressesRecyclerView = (RecyclerView) require(rootView, R.id.bookmarked_addresses_recycler_view);
        MaterialButton confirm = (MaterialButton) require(rootView, R.id.confirm);
        MaterialButton curbsideCancel = (MaterialButton) require(rootView, R.id.curbside_cancel);
        LinearLayout curbsideContainer = (LinearLayout) require(rootView, R.id.curbside_container);
        TextView curbsideLabel = (TextView) require(rootView, R.id.curbside_label);
        FrameLayout curbsideLayout = (FrameLayout) require(rootView, R.id.curbside_layout);
        // The included layout's root is found by id first, then its own bind looks up the views
        // inside it.
        ItemCurbsideCarBinding curbsideOrderType = ItemCurbsideCarBinding.bind(require(rootView, R.id.curbside_order_type));
        MaterialButton curbsideProceed = (MaterialButton) require(rootView, R.id.curbside_proceed);
        LinearLayout deliveryContainer = (LinearLayout) require(rootView, R.id.delivery_container);
        MaterialButton emptyAdd = (MaterialButton) require(rootView, R.id.empty_add);
        LinearLayout emptyAddresses = (LinearLayout) require(rootView, R.id.empty_addresses);
        TextView emptyAddressesMessage = (TextView) require(rootView, R.id.empty_addresses_message);
        TextView emptyAddressesSubtitle = (TextView) require(rootView, R.id.empty_addresses_subtitle);
        TextView emptyAddressesTitle = (TextView) require(rootView, R.id.empty_addresses_title);
        ImageView location = (ImageView) require(rootView, R.id.location);
        NestedScrollView nestedScrollView = (NestedScrollView) require(rootView, R.id.nested_scroll_view);
        LinearLayout nonCurbsideLayout = (LinearLayout) require(rootView, R.id.non_curbside_layout);
        LinearLayout orderTypeContainer = (LinearLayout) require(rootView, R.id.order_type_container);
        TextView orderTypeLabel = (TextView) require(rootView, R.id.order_type_label);
        TextView orderTypeLocation = (TextView) require(rootView, R.id.order_type_location);
        TextView orderTypeNote = (TextView) require(rootView, R.id.order_type_note);
        LinearLayout orderTypeNoteContainer = (LinearLayout) require(rootView, R.id.order_type_note_container);
        TextView orderTypeNoteLabel = (TextView) require(rootView, R.id.order_type_note_label);
        TextView otherAddressesLabel = (TextView) require(rootView, R.id.other_addresses_label);
        RecyclerView otherAddressesRecyclerView = (RecyclerView) require(rootView, R.id.other_addresses_recycler_view);
        SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) require(rootView, R.id.sliding_panel);
        RecyclerView storesRecyclerView = (RecyclerView) require(rootView, R.id.stores_recycler_view);
        LinearLayout typesContainer = (LinearLayout) require(rootView, R.id.types_container);
        // Arguments must follow the constructor's parameter order. Swapping two of the same type,
        // such as two TextViews, still compiles but puts views in the wrong fields.
        return new FragmentOrderTypeBinding((FrameLayout) rootView, add, addressesShimmer, bookmarkedAddressesLabel, bookmarkedAddressesRecyclerView, confirm, curbsideCancel, curbsideContainer, curbsideLabel, curbsideLayout, curbsideOrderType, curbsideProceed, deliveryContainer, emptyAdd, emptyAddresses, emptyAddressesMessage, emptyAddressesSubtitle, emptyAddressesTitle, location, nestedScrollView, nonCurbsideLayout, orderTypeContainer, orderTypeLabel, orderTypeLocation, orderTypeNote, orderTypeNoteContainer, orderTypeNoteLabel, otherAddressesLabel, otherAddressesRecyclerView, slidingPanel, storesRecyclerView, typesContainer);
    }

    /**
     * One shared lookup, so every id reports a missing view the same way.
     */
    private static View require(View rootView, int id) {
        // Searches the descendants of rootView for the id and gives null when none matches.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the full resource name, such as
            // "com.twelvehungrymen.android:id/confirm", so the message says which view the layout
            // lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
