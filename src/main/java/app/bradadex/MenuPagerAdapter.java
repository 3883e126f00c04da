package app.bradadex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuView;
import app.menu.NewMenuView;

import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.twelvehungrymen.android.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import newmenu.ResumableHolder;
import newmenu.ScrollDirection;
import session.AppSession;
import session.LanguageManager;

/** The menu screen's pages, one per category: each lists the category's items; also builds the category tabs. */
public class MenuPagerAdapter extends RecyclerView.Adapter<MenuPagerAdapter.PageHolder> {
    public final NewMenuFragment fragment;
    public final Context context;
    public final NewMenuView view;
    /** The page holders by position, resumed with the screen. */
    public final Map<Integer, PageHolder> holders = new HashMap<>();

    public MenuPagerAdapter(NewMenuFragment fragment, Context context, NewMenuView view) {
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }

    MenuView presenter() {
        return fragment.menuPresenter;
    }

    @Override
    public int getItemCount() {
        return presenter().getCategories().size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = (RecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_page, parent, false);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Scrolling the list down hides the bag bar, scrolling it back up shows it again.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) view.toggleBottomBar(true, dy > 0 ? ScrollDirection.Up : ScrollDirection.Down);
            }
        });
        return new PageHolder(list);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        MenuItemAdapter adapter = new MenuItemAdapter(context, position, presenter());
        holder.list.setAdapter(adapter);
        view.registerAdapter(adapter);
        holders.put(position, holder);
    }

    /** Makes the category at position the presenter's selection and shows its page and tab. */
    public void selectCategory(int position) {
        MenuCategory category = presenter().getCategoryAt(position);
        if (category == null) return;
        presenter().selectCategory(category);
        if (fragment.binding.viewPager.getCurrentItem() != position) {
            fragment.binding.viewPager.setCurrentItem(position, false);
        }
        view.onCategorySelected(position, category);
    }

    /** The tab of the category at index: its view and the card whose alpha follows the app bar. */
    public Pair<View, CardView> getTabView(int index, boolean selected) {
        CardView card = (CardView) LayoutInflater.from(context).inflate(R.layout.item_menu_tab, null);
        TextView name = card.findViewById(R.id.menu_tab_name);
        MenuCategory category = presenter().getCategoryAt(index);
        name.setText(category == null ? "" : category.getName(LanguageManager.getInstance().getLanguageCode()));
        int accent = Color.parseColor(AppSession.getInstance().getPrimaryColor());
        card.setCardBackgroundColor(selected ? accent : Color.WHITE);
        name.setTextColor(selected ? Color.WHITE : accent);
        card.setSelected(selected);
        return new Pair<>(card, card);
    }

    /** One page: the item list of one category. */
    public static class PageHolder extends RecyclerView.ViewHolder implements ResumableHolder {
        public final RecyclerView list;

        PageHolder(RecyclerView list) {
            super(list);
            this.list = list;
        }

        @Override
        public void onResume() {
            if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
    }
}
