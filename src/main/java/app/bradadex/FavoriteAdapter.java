/*
 * Lets a RecyclerView show favorite menu rows, with the MenuView presenter as the only data
 * source. getItemCount asks the presenter for the size. onCreateViewHolder inflates
 * item_menu_item_new_home into a MenuFavoriteViewHolder that keeps the context and presenter.
 * onBindViewHolder passes the position and holder to presenter.bindFavoriteItem.
 */
package app.bradadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuView;

import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;
import com.twelvehungrymen.android.R;

public final class FavoriteAdapter extends RecyclerView.Adapter {
    public Context context;
    public final MenuView presenter;

    public FavoriteAdapter(Context context, MenuView menuContract) {
        this.context = context;
        this.presenter = menuContract;
    }

    @Override
    public final int getItemCount() {
        // Row count is whatever presenter.getFavoritesSize() returns.
        return this.presenter.getFavoritesSize();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent's context inflates the row with attachToRoot false, so RecyclerView attaches
        // it itself. The adapter's stored context is what the holder receives.
        return new MenuFavoriteViewHolder(this.context, this.presenter, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_item_new_home, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only makes MenuFavoriteViewHolder instances.
        MenuFavoriteViewHolder holder = (MenuFavoriteViewHolder) viewHolder;
        this.presenter.bindFavoriteItem(position, holder);
    }


}
