/*
 * Shows the menu items of one category, fetched from the presenter by categoryIndex, in a
 * RecyclerView, filtered by the session's location when one is set. getItemCount and
 * onBindViewHolder each rebuild the filtered list through filterByLocation, which reuses one
 * shared buffer. Count and bind therefore agree only while the category and location stay the same
 * between those calls. onCreateViewHolder collects the row's required child views into a
 * MenuItemBinding. While attached to a RecyclerView, the adapter listens to session preferences.
 * When Favorites changes and the presenter's selected item is in this category, it posts a delayed
 * SwitchingRunnable.
 */
package app.bradadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MenuItemBinding;
import utils.ViewFinder;
import app.menu.MenuView;
import session.AppSession;
import app.viewholder.MenuItemViewHolder2;
import runnables.SwitchingRunnable;

import com.haozhang.lib.SlantedTextView;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MenuItemAdapter extends RecyclerView.Adapter implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    /**
     * The category is looked up again at this index on every call, so the list follows whatever
     * the presenter holds there at that moment.
     */
    public int categoryIndex = 0;
    public final MenuView presenter;
    /**
     * This is the reused result buffer of filterByLocation. The method returns this same object,
     * so each call overwrites what an earlier caller holds.
     */
    public ArrayList<MenuItem> filteredItems = new ArrayList<>();



    public MenuItemAdapter(Context context, int categoryIndex, MenuView menuContract) {
        this.context = context;
        this.categoryIndex = categoryIndex;
        this.presenter = menuContract;
    }

    /**
     * Keeps the items whose excluded-location list does not contain the session's location id. A
     * null or empty id yields an empty list, not the full one. Example: with id "7", item A
     * excluding ["7"] and item B excluding [] give [B].
     */
    public final List<MenuItem> filterByLocation(List<MenuItem> list) {
        // Clearing the shared buffer first stops results from piling up across calls.
        if (!this.filteredItems.isEmpty()) {
            this.filteredItems.clear();
        }
        if (AppSession.getLocationId() != null) {
            String locationId = AppSession.getLocationId();
            for (MenuItem menuItem : list) {
                if (!locationId.isEmpty() && !menuItem.getExcludedLocations().contains(locationId)) {
                    this.filteredItems.add(menuItem);
                }
            }
        }
        return this.filteredItems;
    }

    @Override
    public final int getItemCount() {
        MenuCategory categoryAt = this.presenter.getCategoryAt(this.categoryIndex);
        // No category at this index means zero rows.
        if (categoryAt == null) {
            return 0;
        }
        String locationId = AppSession.getLocationId();
        List<MenuItem> menuItems = categoryAt.getMenuItems();
        // With a location set, the count is the filtered size, so an empty id gives zero rows.
        // Without a location, every item counts.
        if (locationId != null) {
            return filterByLocation(menuItems).size();
        }
        return menuItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_item_new, viewGroup, false);
        // Each required child view is looked up in turn; the first one missing is reported by name.
        int missingId = R.id.add_to_bag;
        AppCompatButton addToBag = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.add_to_bag);
        if (addToBag != null) {
            missingId = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.container);
            if (container != null) {
                missingId = R.id.discount_indicator;
                ImageView discountIndicator = (ImageView) ViewFinder.findChildViewById(view, R.id.discount_indicator);
                if (discountIndicator != null) {
                    missingId = R.id.favorite_card;
                    FrameLayout favoriteCard = (FrameLayout) ViewFinder.findChildViewById(view, R.id.favorite_card);
                    if (favoriteCard != null) {
                        missingId = R.id.favorite_container;
                        RelativeLayout favoriteContainer = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.favorite_container);
                        if (favoriteContainer != null) {
                            missingId = R.id.favorite_icon;
                            AppCompatImageView favoriteIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.favorite_icon);
                            if (favoriteIcon != null) {
                                missingId = R.id.image_item;
                                AppCompatImageView imageItem = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.image_item);
                                if (imageItem != null) {
                                    missingId = R.id.item_description;
                                    AppCompatTextView itemDescription = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.item_description);
                                    if (itemDescription != null) {
                                        missingId = R.id.item_name;
                                        AppCompatTextView itemName = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.item_name);
                                        if (itemName != null) {
                                            missingId = R.id.item_price;
                                            AppCompatTextView itemPrice = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.item_price);
                                            if (itemPrice != null) {
                                                missingId = R.id.old_price;
                                                AppCompatTextView oldPrice = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.old_price);
                                                if (oldPrice != null) {
                                                    missingId = R.id.stvSoldout;
                                                    SlantedTextView soldOut = (SlantedTextView) ViewFinder.findChildViewById(view, R.id.stvSoldout);
                                                    if (soldOut != null) {
                                                        // The layout's root must be a CardView, or this cast
                                                        // throws ClassCastException.
                                                        CardView root = (CardView) view;
                                                        MenuItemBinding binding = new MenuItemBinding(root, addToBag, container,
                                                                discountIndicator, favoriteCard, favoriteContainer, favoriteIcon,
                                                                imageItem, itemDescription, itemName, itemPrice, oldPrice, soldOut);
                                                        // The view lookups run only here, once per created
                                                        // holder. Binding later reuses them through the
                                                        // MenuItemBinding.
                                                        return new MenuItemViewHolder2(this.context, this.presenter, binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Execution reaches here only when a lookup returned null. missingId then holds that first
        // missing view's id, which is turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuItemViewHolder2 menuItemViewHolder2 = (MenuItemViewHolder2) viewHolder;
        MenuCategory categoryAt = this.presenter.getCategoryAt(this.categoryIndex);
        // The guard compares position with the unfiltered item count. With a location set, the
        // item itself comes from the filtered list, which holds at most that many items.
        if (categoryAt != null && position < categoryAt.getMenuItems().size()) {
            // filterByLocation runs again on every bind and refills the shared buffer before the
            // item at position is read.
            menuItemViewHolder2.bind(categoryAt, AppSession.getLocationId() == null ? categoryAt.getMenuItems().get(position) : filterByLocation(categoryAt.getMenuItems()).get(position));
        }
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "Favorites" key matters, compared ignoring case; a clear reports a null key.
        if ("Favorites".equalsIgnoreCase(key)) {
            MenuCategory categoryAt = this.presenter.getCategoryAt(this.categoryIndex);
            boolean found = false;
            // The search runs only when the category and the presenter's selected item both exist.
            // It compares getId() values with equals and stops at the first match.
            if (!(categoryAt == null || this.presenter.getSelectedItem() == null)) {
                Iterator<MenuItem> it = categoryAt.getMenuItems().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().getId().equals(this.presenter.getSelectedItem().getId())) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                // The no-argument Handler posts to the current thread's Looper. SwitchingRunnable
                // gets this adapter and the code 21, and runs 250 ms later, only after a match.
                new Handler().postDelayed(new SwitchingRunnable(this, 21), 250L);
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering here and unregistering on detach keeps the preference listener active only
        // while a RecyclerView holds this adapter.
        AppSession.getInstance().preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The same instance is removed, so it matches the registration made on attach.
        AppSession.getInstance().preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }


}
