/*
 * Holds the new menu screen's views as final fields set once by the constructor. The last four
 * fields are aliases: searchLayout, searchInput, header and menuList are the same objects as
 * cardClose, searchText, appBarLayout and cardSearchContainer. Code using either name therefore
 * acts on one view. The constructor's space argument is taken but not kept. Nothing is validated,
 * so a null argument is stored as given, and the alias of a null view is null too.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixravel.views.CenteringTabLayout;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;

/** Views of fragment_menu_new, looked up by NewMenuFragment.onCreateView. */
public final class NewMenuBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final View blocker;
    public final AppCompatTextView branchName;
    public final AppCompatTextView btnViewBag;
    public final FrameLayout cardClose;
    public final ConstraintLayout cardOrderType;
    public final CardView cardOrderTypeContainer;
    public final FrameLayout cardSearch;
    public final CardView cardSearchContainer;
    public final AppCompatImageView cartIcon;
    public final TextView cartQuantity;
    public final StrokeDotsIndicator dotsIndicator;
    public final View emptySlider;
    public final CollapsingToolbarLayout mainToolbar;
    public final RecyclerView menuItemsSearchList;
    public final NestedScrollView nestedScrollView;
    public final ShimmerFrameLayout newMenuBannerShimmer;
    public final ShimmerFrameLayout newMenuItemSearchShimmer;
    public final ShimmerFrameLayout newMenuItemShimmer;
    public final ShimmerFrameLayout newMenuTabsShimmer;
    public final ShimmerFrameLayout newMenuTabsShimmerText;
    public final FrameLayout noSearchLayout;
    public final AppCompatTextView orderType;
    public final ConstraintLayout searchBox;
    public final LinearLayout searchEmptyLayout;
    public final AppCompatTextView searchEmptyText;
    public final AppCompatTextView searchEmptyTextDesc;
    public final AppCompatEditText searchText;
    public final ViewPager2 sliderViewPager;
    /**
     * Only the second spacer is kept; the space parameter before it is dropped.
     */
    public final View spaceTwo;
    public final CenteringTabLayout tabsLayout;
    public final ConstraintLayout totalContainer;
    public final AppCompatTextView totalPrice;
    public final ViewPager2 viewPager;
    public final FrameLayout withSearchLayout;

    /** The open-search handler's names for the same views: the close card (visible while search is open), the search text, the app bar and the search card. */
    public final FrameLayout searchLayout;
    public final AppCompatEditText searchInput;
    public final AppBarLayout header;
    public final CardView menuList;

    /**
     * After root, the parameters follow the layout ids alphabetically, with space between
     * sliderViewPager and spaceTwo. Runs of the same type, such as the five ShimmerFrameLayout or
     * the many AppCompatTextView arguments, mean a misordered call compiles but binds the wrong
     * view.
     */
    public NewMenuBinding(ConstraintLayout root, AppBarLayout appBarLayout, View blocker,
            AppCompatTextView branchName, AppCompatTextView btnViewBag, FrameLayout cardClose,
            ConstraintLayout cardOrderType, CardView cardOrderTypeContainer, FrameLayout cardSearch,
            CardView cardSearchContainer, AppCompatImageView cartIcon, TextView cartQuantity,
            StrokeDotsIndicator dotsIndicator, View emptySlider, CollapsingToolbarLayout mainToolbar,
            RecyclerView menuItemsSearchList, NestedScrollView nestedScrollView,
            ShimmerFrameLayout newMenuBannerShimmer, ShimmerFrameLayout newMenuItemSearchShimmer,
            ShimmerFrameLayout newMenuItemShimmer, ShimmerFrameLayout newMenuTabsShimmer,
            ShimmerFrameLayout newMenuTabsShimmerText, FrameLayout noSearchLayout,
            AppCompatTextView orderType, ConstraintLayout searchBox, LinearLayout searchEmptyLayout,
            AppCompatTextView searchEmptyText, AppCompatTextView searchEmptyTextDesc,
            AppCompatEditText searchText, ViewPager2 sliderViewPager, View space, View spaceTwo,
            CenteringTabLayout tabsLayout, ConstraintLayout totalContainer,
            AppCompatTextView totalPrice, ViewPager2 viewPager, FrameLayout withSearchLayout) {
        // Each plain field gets the parameter of the same name, and every parameter except space
        // is stored.
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.blocker = blocker;
        this.branchName = branchName;
        this.btnViewBag = btnViewBag;
        this.cardClose = cardClose;
        this.cardOrderType = cardOrderType;
        this.cardOrderTypeContainer = cardOrderTypeContainer;
        this.cardSearch = cardSearch;
        this.cardSearchContainer = cardSearchContainer;
        this.cartIcon = cartIcon;
        this.cartQuantity = cartQuantity;
        this.dotsIndicator = dotsIndicator;
        this.emptySlider = emptySlider;
        this.mainToolbar = mainToolbar;
        this.menuItemsSearchList = menuItemsSearchList;
        this.nestedScrollView = nestedScrollView;
        this.newMenuBannerShimmer = newMenuBannerShimmer;
        this.newMenuItemSearchShimmer = newMenuItemSearchShimmer;
        this.newMenuItemShimmer = newMenuItemShimmer;
        this.newMenuTabsShimmer = newMenuTabsShimmer;
        this.newMenuTabsShimmerText = newMenuTabsShimmerText;
        this.noSearchLayout = noSearchLayout;
        this.orderType = orderType;
        this.searchBox = searchBox;
        this.searchEmptyLayout = searchEmptyLayout;
        this.searchEmptyText = searchEmptyText;
        this.searchEmptyTextDesc = searchEmptyTextDesc;
        this.searchText = searchText;
        this.sliderViewPager = sliderViewPager;
        this.spaceTwo = spaceTwo;
        this.tabsLayout = tabsLayout;
        this.totalContainer = totalContainer;
        this.totalPrice = totalPrice;
        this.viewPager = viewPager;
        this.withSearchLayout = withSearchLayout;
        // The aliases are set from the same parameters as their originals, and every field is
        // final. So binding.searchLayout == binding.cardClose holds for the binding's whole life,
        // as do the other three pairs.
        this.searchLayout = cardClose;
        this.searchInput = searchText;
        this.header = appBarLayout;
        this.menuList = cardSearchContainer;
    }
}
