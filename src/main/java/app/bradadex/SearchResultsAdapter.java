/*
 * Shows a given list of found menu items in a RecyclerView. Each row is inflated from
 * item_menu_item_new, wrapped in MenuItemBinding and filled by MenuItemViewHolder2. The presenter
 * is handed to each holder and also supplies, for each item, the category it belongs to. The list
 * is held by reference, so its owner must notify the adapter after changing it.
 */
package app.bradadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MenuItemBinding;
import app.menu.MenuView;
import app.viewholder.MenuItemViewHolder2;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;

/** The menu items a search found, as menu rows of their categories. */
public class SearchResultsAdapter extends RecyclerView.Adapter<MenuItemViewHolder2> {
    public final Context context;
    public final MenuView presenter;
    public final ArrayList<MenuItem> items;

    public SearchResultsAdapter(Context context, MenuView presenter, ArrayList<MenuItem> items) {
        this.context = context;
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MenuItemViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuItemBinding binding = MenuItemBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new, parent, false));
        // Each holder gets the adapter's context and presenter.
        return new MenuItemViewHolder2(context, presenter, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemViewHolder2 holder, int position) {
        MenuItem item = items.get(position);
        // The category is looked up again on every bind, so a row shows the category the presenter
        // finds at that moment.
        holder.bind(presenter.findCategoryOf(item), item);
    }
}
