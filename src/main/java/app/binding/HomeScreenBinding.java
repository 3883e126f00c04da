/*
 * Holds typed references to the views of a home screen layout, one final field per view. It has no
 * lookup method of its own, so whatever code builds it must find the views and pass them to the
 * constructor in order. Once built, the object never changes and does no work beyond storing the
 * references it was given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixravel.views.CenteringTabLayout;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;

public final class HomeScreenBinding {
   /**
    * Unlike the toolbar and order holders, this holder keeps its root layout as a field, so
    * callers can reach the top-level view through it.
    */
   public final ConstraintLayout rootLayout;

   public final RelativeLayout headerLayout;

   public final TextView titleText;

   public final LinearLayout infoLayout;

   public final View divider;

   public final AppCompatTextView subtitleText;

   public final RelativeLayout bannerLayout;

   public final TextView bannerText;

   public final AppCompatTextView priceText;

   public final FrameLayout imageContainer;

   public final ConstraintLayout contentLayout;

   public final CardView firstCard;

   public final FrameLayout secondContainer;

   public final CardView secondCard;

   public final ConstraintLayout footerLayout;

   public final AppCompatImageView iconImage;

   public final TextView nameText;

   public final TextView descriptionText;

   public final TextView statusText;

   /**
    * One of six RecyclerView fields, along with categoryList, productList, suggestionList,
    * historyList and recentList. Only their positions in the constructor keep them apart.
    */
   public final RecyclerView itemsList;

   /**
    * Shares its type with pageIndicator, so passing the two arguments in swapped order still
    * compiles.
    */
   public final StrokeDotsIndicator dotsIndicator;

   public final RecyclerView categoryList;

   public final TextView countText;

   public final RelativeLayout emptyStateLayout;

   public final TextView emptyStateText;

   public final RelativeLayout loadingLayout;

   public final TextView actionText;

   /**
    * Typed ProductHeaderBinding rather than a view class. The constructor stores whatever object
    * it is given, with no lookup or check.
    */
   public final ProductHeaderBinding includedToolbar;

   public final RecyclerView productList;

   public final RecyclerView suggestionList;

   public final StrokeDotsIndicator pageIndicator;

   public final ConstraintLayout bottomBar;

   /**
    * One of three ViewPager2 fields, with secondPager and thirdPager. Because they share a type,
    * only constructor position decides which pager lands in which field.
    */
   public final ViewPager2 bannerPager;

   public final NestedScrollView scrollContainer;

   /**
    * shimmerLayout and secondShimmerLayout share a type and are adjacent in the parameter list, so
    * a swap between them compiles without any warning.
    */
   public final ShimmerFrameLayout shimmerLayout;

   public final ShimmerFrameLayout secondShimmerLayout;

   public final FrameLayout overlayContainer;

   public final RecyclerView historyList;

   public final AppCompatTextView seeAllText;

   public final RecyclerView recentList;

   public final TextView totalText;

   public final TextView taxText;

   public final TextView discountText;

   public final TextView subtotalText;

   public final LinearLayout chipsLayout;

   public final AppCompatTextView leftLabel;

   public final AppCompatTextView rightLabel;

   public final AppCompatEditText searchInput;

   public final ViewPager2 secondPager;

   public final CenteringTabLayout tabLayout;

   public final ConstraintLayout ctaLayout;

   public final AppCompatTextView ctaText;

   public final TextView footerText;

   public final ViewPager2 thirdPager;

   public final FrameLayout fabContainer;

   /**
    * Copies each argument into the field of the same name with no null checks, so a null argument
    * leaves a null field. The list repeats types often: six RecyclerView, three ViewPager2, and
    * two each of StrokeDotsIndicator and ShimmerFrameLayout. Callers must therefore keep the exact
    * order, since only swaps between different types are rejected.
    */
   public HomeScreenBinding(ConstraintLayout rootLayout, RelativeLayout headerLayout, TextView titleText,
       LinearLayout infoLayout, View divider, AppCompatTextView subtitleText, RelativeLayout bannerLayout,
       TextView bannerText, AppCompatTextView priceText, FrameLayout imageContainer,
       ConstraintLayout contentLayout, CardView firstCard, FrameLayout secondContainer, CardView secondCard,
       ConstraintLayout footerLayout, AppCompatImageView iconImage, TextView nameText, TextView descriptionText,
       TextView statusText, RecyclerView itemsList, StrokeDotsIndicator dotsIndicator,
       RecyclerView categoryList, TextView countText, RelativeLayout emptyStateLayout,
       TextView emptyStateText, RelativeLayout loadingLayout, TextView actionText,
       ProductHeaderBinding includedToolbar, RecyclerView productList, RecyclerView suggestionList,
       StrokeDotsIndicator pageIndicator, ConstraintLayout bottomBar, ViewPager2 bannerPager,
       NestedScrollView scrollContainer, ShimmerFrameLayout shimmerLayout,
       ShimmerFrameLayout secondShimmerLayout, FrameLayout overlayContainer, RecyclerView historyList,
       AppCompatTextView seeAllText, RecyclerView recentList, TextView totalText, TextView taxText,
       TextView discountText, TextView subtotalText, LinearLayout chipsLayout, AppCompatTextView leftLabel,
       AppCompatTextView rightLabel, AppCompatEditText searchInput, ViewPager2 secondPager,
       CenteringTabLayout tabLayout, ConstraintLayout ctaLayout, AppCompatTextView ctaText,
       TextView footerText, ViewPager2 thirdPager, FrameLayout fabContainer) {
    // Each of the 55 fields is assigned here and nowhere else, as Java requires for final fields.
    // Adding a field therefore means adding a parameter and an assignment together.
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.bannerLayout = bannerLayout;
    this.bannerText = bannerText;
    this.priceText = priceText;
    this.imageContainer = imageContainer;
    this.contentLayout = contentLayout;
    this.firstCard = firstCard;
    this.secondContainer = secondContainer;
    this.secondCard = secondCard;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
    this.itemsList = itemsList;
    this.dotsIndicator = dotsIndicator;
    this.categoryList = categoryList;
    this.countText = countText;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.loadingLayout = loadingLayout;
    this.actionText = actionText;
    this.includedToolbar = includedToolbar;
    this.productList = productList;
    this.suggestionList = suggestionList;
    this.pageIndicator = pageIndicator;
    this.bottomBar = bottomBar;
    this.bannerPager = bannerPager;
    this.scrollContainer = scrollContainer;
    this.shimmerLayout = shimmerLayout;
    this.secondShimmerLayout = secondShimmerLayout;
    this.overlayContainer = overlayContainer;
    this.historyList = historyList;
    this.seeAllText = seeAllText;
    this.recentList = recentList;
    this.totalText = totalText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.subtotalText = subtotalText;
    this.chipsLayout = chipsLayout;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.searchInput = searchInput;
    this.secondPager = secondPager;
    this.tabLayout = tabLayout;
    this.ctaLayout = ctaLayout;
    this.ctaText = ctaText;
    this.footerText = footerText;
    this.thirdPager = thirdPager;
    this.fabContainer = fabContainer;
  }
}
