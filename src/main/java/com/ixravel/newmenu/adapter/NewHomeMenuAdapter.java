/*
 * Shows the presenter's menu categories as a row of names. It keeps no list of its own: the count
 * and every bound entry are read from MenuView.getCategories at call time. Each bound row gets its
 * name in the current language and an AdapterClickListener that carries the category and its
 * position.
 */
package com.ixravel.newmenu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.twelvehungrymen.android.R;

import app.listeners2.AdapterClickListener;
import app.menu.MenuView;
import session.LanguageManager;

/** The home screen's row of the menu's categories; a tap hands the category and its position to the listener. */
public final class NewHomeMenuAdapter extends RecyclerView.Adapter<NewHomeMenuAdapter.CategoryViewHolder> {

    public interface Listener {
        void onCategorySelected(MenuCategory category, int position);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public final MenuView presenter;
    public final Listener listener;

    public NewHomeMenuAdapter(MenuView presenter, Listener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Because the count follows whatever list the presenter holds, a change to that list shows
        // only after the owner notifies this adapter.
        return presenter.getCategories().size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        MenuCategory category = presenter.getCategories().get(position);
        // The name is resolved with the language code at bind time, so a language change appears
        // only after a rebind.
        holder.name.setText(category.getName(LanguageManager.getInstance().getLanguageCode()));
        // A new listener is set on each bind, holding the category and position of that bind.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, category, position, 1));
    }
}
