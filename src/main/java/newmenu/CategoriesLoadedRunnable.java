/*
 * Applies a loaded category list to the menu screen. It replaces the fragment's categories,
 * attaches or refreshes the pager adapter, rebuilds one tab per category with the chosen one
 * selected, and moves the pager and adapter to it. The tab listener is replaced on each run, so
 * only one link drives the pager. For a normal load, a page task is posted for the category whose
 * id matches the fragment's selectedCategoryId.
 */
package newmenu;

import com.google.android.material.tabs.TabLayout;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.List;

import app.binding.NewMenuBinding;
import app.bradadex.MenuPagerAdapter;
import app.order.FragmentTaskRunnable;

/**
 * Shows the loaded categories: one page and one tab each, on the category shown last (the first
 * when it is gone); the loading placeholders go. A search's categories keep the page shown.
 */
public final class CategoriesLoadedRunnable implements Runnable {
    public final NewMenuFragment fragment;
    public final MainActivity activity;
    public final List<MenuCategory> categories;
    public final boolean isSearch;

    public CategoriesLoadedRunnable(NewMenuFragment fragment, MainActivity activity, List<MenuCategory> categories, boolean isSearch) {
        this.fragment = fragment;
        this.activity = activity;
        this.categories = categories;
        this.isSearch = isSearch;
    }

    @Override
    public void run() {
        // A fragment without a view has no layout to update, so the result is dropped.
        if (fragment.getView() == null) return;
        NewMenuBinding binding = fragment.binding;
        MenuPagerAdapter adapter = fragment.getMenuPagerAdapter();
        fragment.getMenuCategories().clear();
        fragment.getMenuCategories().addAll(categories);
        // A search keeps the pager's current page, and a normal load returns to the last category.
        int selected = isSearch ? binding.viewPager.getCurrentItem() : fragment.getLastCategoryIndex();
        // Any index out of range falls back to DEFAULT_TAB; for example, 5 or -1 with three
        // categories.
        if (selected < 0 || selected >= categories.size()) selected = NewMenuFragment.DEFAULT_TAB;

        // The adapter is set only when it differs, so an attached adapter is just notified of the
        // new list.
        if (binding.viewPager.getAdapter() != adapter) {
            binding.viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Old listeners go first, so adding the selected tab below cannot move the pager through
        // them, and listeners do not pile up over repeated loads.
        binding.tabsLayout.clearOnTabSelectedListeners();
        binding.tabsLayout.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            binding.tabsLayout.addTab(binding.tabsLayout.newTab(), i == selected);
        }
        binding.tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While the fragment's ignore flag is set, tab selections leave the pager where it
                // is.
                if (!fragment.getIgnoreTabSelect()) binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        fragment.setTabLastPosition(-1);
        fragment.updateTabs(selected);
        // The false argument makes the pager jump without a smooth scroll.
        binding.viewPager.setCurrentItem(selected, false);
        adapter.selectCategory(selected);
        fragment.hideContentViews();
        if (!isSearch) {
            int position = selected;
            // The last matching id wins; with no match, the selected index is used.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equals(fragment.selectedCategoryId)) position = i;
            }
            // Posted to the pager's queue, so it runs after this runnable has finished updating
            // the pager.
            binding.viewPager.post(new FragmentTaskRunnable(fragment, position, 1));
        }
    }
}
