/*
 * Drives a menu screen: a collapsing app bar with an order-type card, a search box and an
 * auto-advancing image slider, above a tab row and a ViewPager2 of category pages, with a cart
 * total bar at the bottom. onCreateView resolves every view by id into a NewMenuBinding.
 * onViewCreated sizes the bar by the store's category display setting, and setupViews wires the
 * listeners, sizes the slider from the screen width and registers the page callback that rebuilds
 * the tab views. MenuController and SliderPresenter load the data and call back through the
 * NewMenuView and SliderView methods, several of which move to the UI thread through
 * runOnUiThread. update() runs on every resume: it reloads the menu for the session's order type,
 * refreshes the header text and redraws the cart count and total. lastCategoryIndex,
 * tabLastPosition and tabCards are shared between updateTabs, the page callback and saved state,
 * and must stay in step with the tabs.
 */
package com.ixravel.newmenu.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bradadex.MenuPagerAdapter
import app.bradadex.SearchResultsAdapter
import app.bradadex.SliderAdapter
import analytics.AnalyticsHelper
import app.binding.NewMenuBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Slide
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.views.CenteringTabLayout
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator
import com.twelvehungrymen.android.R
import config.Constants
import base.BaseFragment
import listeners.IndexedClickListener
import app.listeners.SwitchingAnimatorUpdateListener
import app.menu.MenuController
import app.menu.NewMenuView
import app.menu.MenuView
import newmenu.AppBarOffsetListener
import newmenu.CategoriesLoadedRunnable
import newmenu.ErrorRunnable
import newmenu.MenuArgs
import newmenu.MenuClickListeners
import newmenu.MessageRunnable
import newmenu.NewMenuClickListener
import newmenu.ResumableHolder
import newmenu.ScrollDirection
import newmenu.SearchFocusListener
import runnables.CategoryItemRunnable
import runnables.SwitchingRunnable
import search.CloseSearchClickListener
import session.AppSession
import session.CartUtil
import session.LanguageManager
import session.PriceFormatter
import session.TransitionAnims
import base.BaseView
import slider.SliderPresenter
import slider.SliderView
import tasks.AnalyticsRunnable
import utils.ViewFinder
import viewholders.MenuItemViewHolder
import java.util.Locale

class NewMenuFragment : BaseFragment(), NewMenuView, SliderView, BaseView<Any?> {

    /**
     * Assigned in onCreateView; because it is lateinit, any use before then throws instead of
     * returning null.
     */
    lateinit var binding: NewMenuBinding

    /**
     * Mirrors the last value passed to setAppBarDraggable. The search text watcher reads it to
     * decide whether to collapse the bar before locking it.
     */
    @JvmField var appBarDraggable = false
    /**
     * Set to false when a page change closes an open search, and to true when emptying the search
     * text closes it.
     */
    var ignoreTabSelect = false
    var mainActivity: MainActivity? = null
    /**
     * Main-looper handler that owns the slider's auto-advance loop. showSlides replaces it after
     * clearing the old one, and onDestroyView clears its callbacks.
     */
    var sliderHandler: Handler? = null
    var pendingTabIndex = 0
    var pendingScrollIndex = 0
    /**
     * Index of the category page last shown, updated by onPageSelected and onCategorySelected and
     * saved under "lastCategoryPosition". When MainActivity.restoreMenuPosition is set, update()
     * reselects this page once.
     */
    var lastCategoryIndex = DEFAULT_TAB
    /** Read once by FragmentTaskRunnable when the categories are in place: a category to show, "" for none. */
    @JvmField var selectedCategoryId = ""
    /** The page restored from saved state. */
    @JvmField var savedPosition = 0
    @JvmField var resetCategory = false
    @JvmField var categoryPosition = -1

    /**
     * Created in onCreate as a MenuController that reports back to this fragment; setPresenter can
     * replace it with any MenuView.
     */
    lateinit var menuPresenter: MenuView
    lateinit var sliderPresenter: SliderPresenter
    /**
     * Built in onViewCreated. It supplies the tab views and page selection, and it is null before
     * then, which onItemDetailRequested checks.
     */
    var menuPagerAdapter: MenuPagerAdapter? = null
    /**
     * Starts as an empty adapter in setupViews; every non-empty search result replaces it with a
     * new one.
     */
    var searchResultsAdapter: SearchResultsAdapter? = null
    /**
     * Half the screen width in pixels after setupViews, or the pixel_twenty_five dimension after
     * updateSliderHeights runs because there are no slides.
     */
    var sliderHeight = 0
    private val menuArgs: MenuArgs by navArgs()
    /**
     * List adapters registered through registerAdapter. They are cleared for each new view and all
     * refreshed together by onItemDetailRequested.
     */
    var adapters = ArrayList<RecyclerView.Adapter<MenuItemViewHolder>>()
    var initialTabIndex = -1
    var appBarExpanded = true
    /**
     * Read by toggleBottomBar to choose the slide animation and the final visibility when show is
     * false.
     */
    var showBottomBar = true
    /**
     * The card from each tab's custom view, in tab order; entries may be null. updateTabs and the
     * page callback fill it, and updateCardAlpha fades it.
     */
    val tabCards = ArrayList<CardView?>()
    /**
     * A value of -1 tells updateTabs to rebuild every tab and refill tabCards; any other value is
     * the tab selected at the last updateTabs call.
     */
    var tabLastPosition = -1
    var menuId = ""
    /**
     * Alpha that updateCardAlpha applies to every tab card.
     */
    var cardAlpha = 1.0f
    var previousCategoryId = ""
    var firstLoad = true
    /**
     * Page positions index into this list in onPageSelected and openCategory, so its order must
     * match the pager's pages. Nothing in this class adds to it.
     */
    val menuCategories = ArrayList<MenuCategory>()
    /**
     * False while a bottom-bar animation runs; toggleBottomBar starts no new animation until
     * onAnimationEnd sets it back to true.
     */
    var animationFinished = true

    /**
     * Collects a category list adapter so onItemDetailRequested can refresh all of them at once;
     * any exception is only printed.
     */
    override fun registerAdapter(adapter: RecyclerView.Adapter<MenuItemViewHolder>) {
        try {
            adapters.add(adapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides every loading shimmer, the second spacer and the blocker, whose click listener is a
     * no-op so it swallows taps while it is visible.
     */
    fun hideContentViews() {
        binding.newMenuItemSearchShimmer.visibility = View.GONE
        binding.newMenuTabsShimmer.visibility = View.GONE
        binding.newMenuTabsShimmerText.visibility = View.GONE
        binding.spaceTwo.visibility = View.GONE
        binding.newMenuItemShimmer.visibility = View.GONE
        binding.newMenuBannerShimmer.visibility = View.GONE
        binding.blocker.visibility = View.GONE
    }

    /**
     * Shrinks the slider to its short height only when the presenter holds no slides, so slides
     * that are already shown keep their size.
     */
    override fun onSlidesUnavailable() {
        binding.emptySlider.setBackgroundResource(R.color.page_background_white)
        if (sliderPresenter.sliders.size <= 0) {
            updateSliderHeights()
        }
    }

    /**
     * Delegates to the host activity; the cast assumes it is a MainActivity.
     */
    override fun setCartExpiry() {
        if (activity != null) {
            (activity as MainActivity).setCartExpiry()
        }
    }

    /**
     * Navigates to the item screen with the category id, the item id and a cart position of -1.
     * Each null check and the zero check skip navigation silently, so a tap made when the current
     * destination has no action_menu_to_item, or when its target is not in the graph, does nothing
     * instead of throwing from navigate.
     */
    override fun onItemChosen(menuCategory: MenuCategory, menuItem: MenuItem) {
        val navController = findNavController()
        val categoryId = menuCategory.id
        val itemId = menuItem.id
        val destination = navController.currentDestination
        if (destination != null) {
            val action = destination.getAction(R.id.action_menu_to_item)
            if (action != null) {
                val destId = action.destinationId
                // A destination that is itself a graph is searched directly; otherwise its parent
                // graph is searched.
                val graph =
                    if (destination is NavGraph) destination else destination.parent
                // Only navigate when the action's target is reachable from here
                if (destId != 0 && graph != null &&
                    graph.findNode(destId) != null
                ) {
                    val bundle = Bundle()
                    bundle.putString("menu_category_id", categoryId)
                    bundle.putString("menu_item_id", itemId)
                    bundle.putInt("cart_menu_item_position", -1)
                    navController.navigate(R.id.action_menu_to_item, bundle, null)
                }
            }
        }
    }

    /**
     * Always records the position, then selects the matching tab. A position at or past the tab
     * count only updates lastCategoryIndex, and any exception from the tab layout is printed and
     * ignored.
     */
    override fun onCategorySelected(position: Int, menuCategory: MenuCategory) {
        lastCategoryIndex = position
        try {
            if (binding.tabsLayout != null && position < binding.tabsLayout.tabCount) binding.tabsLayout.selectTab(binding.tabsLayout.getTabAt(position), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the category page at position, the first for -1. */
    fun selectCategory(position: Int) {
        binding.viewPager.currentItem = maxOf(position, DEFAULT_TAB)
    }

    /**
     * indexOfFirst returns -1 for an unknown id, so an id that matches no loaded category is
     * ignored.
     */
    fun openCategory(categoryId: String) {
        val position = menuCategories.indexOfFirst { it.id == categoryId }
        if (position >= 0) selectCategory(position)
    }

    /**
     * Takes the first category, in list order, whose items include the id, treating a null item
     * list as empty. For example, an item listed in categories 2 and 5 opens under category 2; an
     * item in none returns without action.
     */
    fun openItem(menuItemId: String) {
        val category = menuCategories.firstOrNull { c -> c.menuItems.orEmpty().any { it.id == menuItemId } } ?: return
        openMenuItem(category.id, menuItemId)
    }

    /**
     * Redraws the tab views and every registered list, and returns at once before the pager
     * adapter exists. Resetting tabLastPosition to -1 makes updateTabs rebuild every tab, and the
     * saved index is passed in so the same tab stays selected. The search list is refreshed only
     * while search is open, which the visible close card indicates.
     */
    override fun onItemDetailRequested(menuItem: MenuItem) {
        if (menuPagerAdapter == null) return

        // Read before the reset, because updateTabs treats -1 as a request for a full rebuild.
        val lastPos = tabLastPosition

        tabLastPosition = -1
        updateTabs(lastPos)
        try {
            for (i in adapters.indices) {
                if (adapters[i] != null) adapters[i].notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (binding.cardClose.visibility == View.VISIBLE) {
            searchResultsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu id comes from the navigation args. The category id is read from the raw
        // arguments bundle and becomes "" when absent.
        menuId = menuArgs.menuId
        selectedCategoryId = arguments?.getString("menu_category_id") ?: ""
        // The cast throws if the host is some other activity, and gives null only when the
        // fragment is detached.
        mainActivity = activity as MainActivity?
        menuPresenter = MenuController(this)
        sliderPresenter = SliderPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the page and tab indices before any view exists. Bundle.getInt gives 0 for a
        // missing key, so a bundle without these keys yields page 0 and tab 0.
        if (savedInstanceState != null) {
            lastCategoryIndex = savedInstanceState.getInt("lastCategoryPosition")
            savedPosition = lastCategoryIndex
            tabLastPosition = savedInstanceState.getInt("tabLastPosition")
        }

        // attachToRoot is false; the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_menu_new, container, false)

        // Fails on the first required view that the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup casts to its expected type. A view of another type throws ClassCastException
        // from the cast; a missing view reaches missing, which names its resource id.
        val appBarLayout = ViewFinder.findChildViewById(root, R.id.appBarLayout) as AppBarLayout? ?: missing(R.id.appBarLayout)
        val blocker = ViewFinder.findChildViewById(root, R.id.blocker) ?: missing(R.id.blocker)
        val branchName = ViewFinder.findChildViewById(root, R.id.branch_name) as AppCompatTextView? ?: missing(R.id.branch_name)
        val btnViewBag = ViewFinder.findChildViewById(root, R.id.btnViewBag) as AppCompatTextView? ?: missing(R.id.btnViewBag)
        val cardClose = ViewFinder.findChildViewById(root, R.id.card_close) as FrameLayout? ?: missing(R.id.card_close)
        val cardOrderType = ViewFinder.findChildViewById(root, R.id.card_order_type) as ConstraintLayout? ?: missing(R.id.card_order_type)
        val cardOrderTypeContainer = ViewFinder.findChildViewById(root, R.id.card_order_type_container) as CardView? ?: missing(R.id.card_order_type_container)
        val cardSearch = ViewFinder.findChildViewById(root, R.id.card_search) as FrameLayout? ?: missing(R.id.card_search)
        val cardSearchContainer = ViewFinder.findChildViewById(root, R.id.card_search_container) as CardView? ?: missing(R.id.card_search_container)
        // This lookup and the other unassigned ones below only require that the view exists;
        // NewMenuBinding is not given them.
        ViewFinder.findChildViewById(root, R.id.cart) as ConstraintLayout? ?: missing(R.id.cart)
        val cartIcon = ViewFinder.findChildViewById(root, R.id.cart_icon) as AppCompatImageView? ?: missing(R.id.cart_icon)
        val cartQuantity = ViewFinder.findChildViewById(root, R.id.cart_quantity) as TextView? ?: missing(R.id.cart_quantity)
        ViewFinder.findChildViewById(root, R.id.center) as Guideline? ?: missing(R.id.center)
        ViewFinder.findChildViewById(root, R.id.coordinator) as CoordinatorLayout? ?: missing(R.id.coordinator)
        val dotsIndicator = ViewFinder.findChildViewById(root, R.id.dots_indicator) as StrokeDotsIndicator? ?: missing(R.id.dots_indicator)
        val emptySlider = ViewFinder.findChildViewById(root, R.id.empty_slider) ?: missing(R.id.empty_slider)
        ViewFinder.findChildViewById(root, R.id.image_union) as AppCompatImageView? ?: missing(R.id.image_union)
        val mainToolbar = ViewFinder.findChildViewById(root, R.id.main_toolbar) as CollapsingToolbarLayout? ?: missing(R.id.main_toolbar)
        val menuItemsSearchList = ViewFinder.findChildViewById(root, R.id.menu_items_search_list) as RecyclerView? ?: missing(R.id.menu_items_search_list)
        val nestedScrollView = ViewFinder.findChildViewById(root, R.id.nested_scroll_view) as NestedScrollView? ?: missing(R.id.nested_scroll_view)
        val newMenuBannerShimmer = ViewFinder.findChildViewById(root, R.id.new_menu_banner_shimmer) as ShimmerFrameLayout? ?: missing(R.id.new_menu_banner_shimmer)
        val newMenuItemSearchShimmer = ViewFinder.findChildViewById(root, R.id.new_menu_item_search_shimmer) as ShimmerFrameLayout? ?: missing(R.id.new_menu_item_search_shimmer)
        val newMenuItemShimmer = ViewFinder.findChildViewById(root, R.id.new_menu_item_shimmer) as ShimmerFrameLayout? ?: missing(R.id.new_menu_item_shimmer)
        val newMenuTabsShimmer = ViewFinder.findChildViewById(root, R.id.new_menu_tabs_shimmer) as ShimmerFrameLayout? ?: missing(R.id.new_menu_tabs_shimmer)
        val newMenuTabsShimmerText = ViewFinder.findChildViewById(root, R.id.new_menu_tabs_shimmer_text) as ShimmerFrameLayout? ?: missing(R.id.new_menu_tabs_shimmer_text)
        val noSearchLayout = ViewFinder.findChildViewById(root, R.id.no_search_layout) as FrameLayout? ?: missing(R.id.no_search_layout)
        val orderType = ViewFinder.findChildViewById(root, R.id.order_type) as AppCompatTextView? ?: missing(R.id.order_type)
        val searchBox = ViewFinder.findChildViewById(root, R.id.search_box) as ConstraintLayout? ?: missing(R.id.search_box)
        val searchEmptyLayout = ViewFinder.findChildViewById(root, R.id.search_empty_layout) as LinearLayout? ?: missing(R.id.search_empty_layout)
        val searchEmptyText = ViewFinder.findChildViewById(root, R.id.search_empty_text) as AppCompatTextView? ?: missing(R.id.search_empty_text)
        val searchEmptyTextDesc = ViewFinder.findChildViewById(root, R.id.search_empty_text_desc) as AppCompatTextView? ?: missing(R.id.search_empty_text_desc)
        val searchText = ViewFinder.findChildViewById(root, R.id.search_text) as AppCompatEditText? ?: missing(R.id.search_text)
        val sliderViewPager = ViewFinder.findChildViewById(root, R.id.slider_view_pager) as ViewPager2? ?: missing(R.id.slider_view_pager)
        val space = ViewFinder.findChildViewById(root, R.id.space) ?: missing(R.id.space)
        val spaceTwo = ViewFinder.findChildViewById(root, R.id.spaceTwo) ?: missing(R.id.spaceTwo)
        val tabsLayout = ViewFinder.findChildViewById(root, R.id.tabs_layout) as CenteringTabLayout? ?: missing(R.id.tabs_layout)
        ViewFinder.findChildViewById(root, R.id.toolbar_main) as Toolbar? ?: missing(R.id.toolbar_main)
        val totalContainer = ViewFinder.findChildViewById(root, R.id.total_container) as ConstraintLayout? ?: missing(R.id.total_container)
        val totalPrice = ViewFinder.findChildViewById(root, R.id.total_price) as AppCompatTextView? ?: missing(R.id.total_price)
        val viewPager = ViewFinder.findChildViewById(root, R.id.view_pager) as ViewPager2? ?: missing(R.id.view_pager)
        val withSearchLayout = ViewFinder.findChildViewById(root, R.id.with_search_layout) as FrameLayout? ?: missing(R.id.with_search_layout)

        // The root must be a ConstraintLayout. Arguments are positional, so their order must match
        // NewMenuBinding's constructor, and swapping two views of the same type, such as two
        // AppCompatTextViews, would still compile but bind the wrong views.
        binding = NewMenuBinding(
            root as ConstraintLayout,
            appBarLayout, blocker, branchName, btnViewBag, cardClose,
            cardOrderType, cardOrderTypeContainer, cardSearch, cardSearchContainer, cartIcon,
            cartQuantity, dotsIndicator, emptySlider, mainToolbar, menuItemsSearchList,
            nestedScrollView, newMenuBannerShimmer, newMenuItemSearchShimmer, newMenuItemShimmer,
            newMenuTabsShimmer, newMenuTabsShimmerText, noSearchLayout, orderType,
            searchBox, searchEmptyLayout, searchEmptyText, searchEmptyTextDesc,
            searchText, sliderViewPager, space, spaceTwo, tabsLayout,
            totalContainer, totalPrice, viewPager, withSearchLayout
        )

        return binding.root
    }

    /**
     * Resumes every holder kept by the pager adapter before refreshing; the cast assumes each
     * holder is a ResumableHolder. The holders are destructured as map entries, and their keys are
     * ignored.
     */
    override fun onResume() {
        super.onResume()
        if (menuPagerAdapter != null) {
            for ((_, holder) in menuPagerAdapter!!.holders) {
                (holder as ResumableHolder).onResume()
            }
        }
        // Runs every time the fragment resumes, so the header, cart badge and total are re-read
        // from AppSession after any other screen changes them.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The slider's loop ends with its views; setupViews loads the slides again for new ones.
        sliderHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a new MenuPagerAdapter for each new view and drops adapters registered by the
     * previous view. The bar's layout depends on the store's category display setting: any value
     * other than the default, compared case-insensitively, shortens the toolbar, sets the search
     * box margins and shows the text-style tab shimmer instead of the standard one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuPagerAdapter = MenuPagerAdapter(this, context, this)
        try {
            adapters.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.appBarLayout.setBackgroundResource(R.color.page_background_color)
        binding.nestedScrollView.setBackgroundResource(R.color.page_background_color)
        binding.tabsLayout.setBackgroundResource(R.color.page_background_color)
        binding.withSearchLayout.setBackgroundResource(R.color.page_background_color)
        if (!AppSession.getInstance().storeConfig.attributes.settings.categoryDisplay.equals(
                Constants.CATEGORY_DISPLAY_DEFAULT, ignoreCase = true)) {
            // The activity is checked because resources are read from it; any failure leaves the
            // default toolbar height and margins.
            try {
                val c = activity
                if (c != null) {
                    binding.mainToolbar.layoutParams.height = c.resources.getDimensionPixelSize(
                            R.dimen.menu_appbar_height_no_slider_text)
                    setViewMargins(binding.searchBox,
                            c.resources.getDimensionPixelSize(R.dimen.search_box_bottom_padding_start_text))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.emptySlider.setBackgroundResource(R.color.page_background_color)
            binding.newMenuTabsShimmerText.visibility = View.VISIBLE
            binding.newMenuTabsShimmer.visibility = View.GONE
        } else {
            binding.newMenuTabsShimmerText.visibility = View.GONE
            binding.newMenuTabsShimmer.visibility = View.VISIBLE
        }
        // The no-argument Handler posts on the current thread's looper, here the main thread, one
        // second after the view is created.
        Handler().postDelayed(SwitchingRunnable(this, 18), 1000)
    }

    override fun setupFonts() { }

    /**
     * Each call passes a translation key and the English fallback text for its target view.
     */
    override fun setupTranslations() {
        AppSession.setText("no_item_found", "No item found", binding.searchEmptyText)
        AppSession.setText("no_item_found_description", "Sorry, we were unable to find something that matches your search.", binding.searchEmptyTextDesc)
        AppSession.setText("view_bag_caps", "VIEW BAG", binding.btnViewBag)
    }

    /**
     * When the fragment is not yet added, it posts a SwitchingRunnable 100 ms later and returns.
     * Once it is added, it stops if the fragment is being removed, has no activity or its activity
     * is finishing. Otherwise it wires the listeners and adapters, sizes the slider and toolbar,
     * and registers the page callback.
     */
    override fun setupViews() {
        if (!isAdded) {
            Handler().postDelayed(SwitchingRunnable(this, 15), 100)
            return
        }

        if (isRemoving || activity == null || requireActivity().isFinishing) {
            return
        }
        binding.cardOrderType.setOnClickListener(NewMenuClickListener(this, 2))
        binding.cardClose.setOnClickListener(NewMenuClickListener(this, 0))
        binding.cardSearch.setOnClickListener(IndexedClickListener(this, 14))
        binding.blocker.setOnClickListener(MenuClickListeners.NO_OP)
        binding.withSearchLayout.setOnClickListener(CloseSearchClickListener.INSTANCE)
        // Starts empty; onSearchResults replaces it with an adapter holding the matches.
        searchResultsAdapter =
                SearchResultsAdapter(
                        activity,
                        menuPresenter,
                        ArrayList())
        val r: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        binding.menuItemsSearchList.setLayoutManager(r)
        try {
            val activity = activity
            if (activity != null) {
                // The slider height is half the screen width in pixels, so slides appear at 2:1.
                // For example, a 1080 px wide display gives 540 px, and with the default category
                // display the toolbar height becomes menu_appbar_height_no_slider plus 540. Any
                // other display also subtracts seventy_dp.
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                sliderHeight = metrics.widthPixels/2

                if (!AppSession.getInstance().storeConfig.attributes.settings.categoryDisplay.equals(
                        Constants.CATEGORY_DISPLAY_DEFAULT, ignoreCase = true)) {
                    binding.mainToolbar.layoutParams.height =
                            (activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) -
                                    activity.resources.getDimensionPixelSize(R.dimen.seventy_dp) + sliderHeight)
                } else {
                    binding.mainToolbar.layoutParams.height =
                            (activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) + sliderHeight)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These run even if the block above failed, in which case sliderHeight keeps its earlier
        // value.
        binding.sliderViewPager.layoutParams.height = sliderHeight
        binding.emptySlider.layoutParams.height = sliderHeight
        binding.newMenuBannerShimmer.layoutParams.height = sliderHeight

        // Menu-only stores show the bag button on a disabled background with disabled text. Other
        // stores use the session's primary color, which Color.parseColor rejects with an exception
        // if it is not a valid color string.
        if (AppSession.getInstance().storeConfig.attributes.menuOnly) {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval_disabled)
            try {
                val c = activity
                if (c != null) {
                    binding.btnViewBag.setTextColor(ContextCompat.getColor(c, R.color.disabled))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval)
            binding.btnViewBag.setTextColor(Color.parseColor(AppSession.getInstance().primaryColor))
        }
        // ViewPager2 keeps up to ten pages on each side of the current one alive, so moving
        // between nearby categories does not rebuild their lists.
        binding.viewPager.offscreenPageLimit = 10
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Changing pages while search is open closes search first by clicking the close card.
            // It then records the page index and category id, tells the adapter, and rebuilds
            // every tab's custom view with only the new position marked as selected, collecting
            // the cards in tab order. The tab lookup assumes every index below tabCount has a tab.
            override fun onPageSelected(position: Int) {
                if (binding.cardClose.visibility == View.VISIBLE) {
                    ignoreTabSelect = false
                    binding.cardClose.performClick()
                }

                lastCategoryIndex = position

                // 0..<size is half-open, so a position equal to the list size, or any position
                // when the list is empty, yields "".
                previousCategoryId = if (position in 0..<menuCategories.size) {
                    menuCategories[position].id
                } else {
                    ""
                }

                menuPagerAdapter!!.selectCategory(position)
                tabCards.clear()
                val tabCount = binding.tabsLayout.tabCount

                for (i in 0 until tabCount) {
                    val tab = binding.tabsLayout.getTabAt(i)
                    tab!!.setCustomView(null)
                    val holder = menuPagerAdapter?.getTabView(i, position == i)
                    tabCards.add(holder?.second)
                    tab.setCustomView(holder?.first)
                }
            }
        })
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            // Acts only while search is open, shown by the visible close card. A non-empty query
            // collapses the bar if it was draggable, then locks it and swaps in the results
            // layout. When the presenter's selected category is the first, it also hides the empty
            // message and shows the search shimmer. The presenter is only queried from three
            // characters up, so typing "ab" shows the shimmer without searching. Emptying the
            // field closes search with ignoreTabSelect set to true.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    if (binding.cardClose.visibility == View.VISIBLE) {
                        if (!appBarDraggable) binding.appBarLayout.setExpanded(false, true)
                        setAppBarDraggable(false)
                        binding.noSearchLayout.visibility = View.GONE
                        binding.withSearchLayout.visibility = View.VISIBLE
                        if (menuPresenter.selectedCategoryIndex == DEFAULT_TAB) {
                            binding.searchEmptyLayout.visibility = View.GONE
                            binding.newMenuItemSearchShimmer.visibility = View.VISIBLE
                        }
                        if (s.length > 2) menuPresenter.searchMenuItems(s.toString())
                        // Brought to the front and redrawn so the search box stays above the
                        // results layout that was just made visible.
                        binding.searchBox.bringToFront()
                        binding.searchBox.invalidate()
                    }
                } else if (binding.cardClose.visibility == View.VISIBLE) {
                    ignoreTabSelect = true
                    binding.cardClose.performClick()
                }
            }
        })
        binding.searchText.setOnFocusChangeListener(SearchFocusListener(this, 2))
        binding.totalContainer.setOnClickListener(NewMenuClickListener(this, 1))
        Handler().postDelayed(SwitchingRunnable(this, 22), 100)
    }

    /**
     * Installs a new AppBarLayout.Behavior if the layout params have none, then replaces its drag
     * callback, so finger drags on the bar itself are allowed only when draggable is true. The
     * cast requires the bar's parent to be a CoordinatorLayout.
     */
    fun setAppBarDraggable(draggable: Boolean) {
        appBarDraggable = draggable
        val params = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        if (params.behavior == null) {
            params.behavior = AppBarLayout.Behavior()
        }
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = draggable
        })
    }

    /**
     * Reloads the menu, then the store or delivery menu for the session's order type, and fills
     * the header with the translated label, uppercased in the default locale, plus the store name
     * or address. When no store or address is chosen, it shows a prompt to pick an order type. It
     * then hands any pending category and item from the session to the presenter, and redraws the
     * cart badge and total.
     */
    override fun update() {
        super.update()
        if (binding.orderType != null) {
            menuPresenter.loadMenu()
            try {
                if (activity as MainActivity? != null) {
                    // restoreMenuPosition is a one-shot flag that needs a selected store. It is
                    // cleared before use, and the saved index is applied only if the adapter still
                    // has that many pages; a null adapter throws inside the try and is only
                    // printed.
                    if (MainActivity.restoreMenuPosition && AppSession.getInstance().selectedStore != null) {
                        MainActivity.restoreMenuPosition = false
                        if (lastCategoryIndex < menuPagerAdapter!!.itemCount) {
                            menuPagerAdapter!!.selectCategory(lastCategoryIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (AppSession.getInstance().orderType) {
                OrderType.PICKUP -> {
                    menuPresenter.loadStoreMenu()
                    if (AppSession.getInstance().selectedStore != null) {
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("pick_up_from", "PICK UP FROM")
                            .uppercase(Locale.getDefault())
                        binding.branchName.text = AppSession.getInstance().selectedStore.attributes.name
                    } else {
                        AppSession.setText("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type", binding.branchName)
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("select_order_type", "SELECT ORDER TYPE")
                            .uppercase(Locale.getDefault())
                    }
                }
                OrderType.DINE_IN -> {
                    menuPresenter.loadStoreMenu()
                    if (AppSession.getInstance().selectedStore != null) {
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("dine_in_at_caps", "DINE-IN AT")
                            .uppercase(Locale.getDefault())
                        binding.branchName.text = AppSession.getInstance().selectedStore.attributes.name
                    } else {
                        AppSession.setText("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type", binding.branchName)
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("select_order_type", "SELECT ORDER TYPE")
                            .uppercase(Locale.getDefault())
                    }
                }
                // Delivery loads a different menu. The header prefers the saved address's first
                // line, then the free-text address, and falls back to the prompt.
                OrderType.DELIVERY -> {
                    menuPresenter.loadDeliveryMenu()
                    if (AppSession.getInstance().selectedAddress != null) {
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("deliver_to_caps", "DELIVER TO")
                            .uppercase(Locale.getDefault())
                        binding.branchName.text = AppSession.getInstance().selectedAddress.attributes.line1
                    } else if (AppSession.getInstance().deliveryAddressText != null) {
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("deliver_to_caps", "DELIVER TO")
                            .uppercase(Locale.getDefault())
                        binding.branchName.text = AppSession.getInstance().deliveryAddressText
                    } else {
                        AppSession.setText("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type", binding.branchName)
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("select_order_type", "SELECT ORDER TYPE")
                            .uppercase(Locale.getDefault())
                    }
                }
                OrderType.CURBSIDE -> {
                    menuPresenter.loadStoreMenu()
                    if (AppSession.getInstance().selectedStore != null) {
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM")
                            .uppercase(Locale.getDefault())
                        binding.branchName.text = AppSession.getInstance().selectedStore.attributes.name
                    } else {
                        AppSession.setText("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type", binding.branchName)
                        binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("select_order_type", "SELECT ORDER TYPE")
                            .uppercase(Locale.getDefault())
                    }
                }
                // With no order type chosen, no store or delivery menu is loaded; only the prompt
                // is shown.
                OrderType.NONE -> {
                    AppSession.setText("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type", binding.branchName)
                    binding.orderType.text = AppSession.getInstance().getTranslationOrDefault("select_order_type", "SELECT ORDER TYPE")
                        .uppercase(Locale.getDefault())
                }
                else -> { }
            }
        }
        // Acts only when both pending values are set. They are cleared right after being passed to
        // the presenter, so each pending pair is added to the cart once, behind a loading dialog
        // when the host is a BaseActivity.
        if (AppSession.getInstance().pendingCategory != null && AppSession.getInstance().pendingMenuItem != null) {
            menuPresenter.setPendingCategory(AppSession.getInstance().pendingCategory)
            menuPresenter.setPendingMenuItem(AppSession.getInstance().pendingMenuItem)
            showMenuItem(menuPresenter.menuCategory, menuPresenter.menuItem)
            AppSession.getInstance().pendingCategory = null
            AppSession.getInstance().pendingMenuItem = null
            try {
                val activity = activity
                if (activity != null && activity is BaseActivity) {
                    activity.showLoadingDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            menuPresenter.addPendingItemToCart(true)
        }

        // An empty cart hides both the badge and the total bar. A non-empty cart shows them only
        // while the cart icon is visible; otherwise their visibility is left as it was.
        if (AppSession.getInstance().cartCount == 0) {
            binding.cartQuantity.visibility = View.GONE
            binding.totalContainer.visibility = View.GONE
        } else {
            if (binding.cartIcon.visibility == View.VISIBLE) {
                binding.cartQuantity.text = PriceFormatter.formatQuantity(
                    AppSession.getInstance().cartCount.toString())
                binding.cartQuantity.visibility = View.VISIBLE
                binding.totalContainer.visibility = View.VISIBLE
            }
        }

        // Right-to-left languages put the amount before the translated "TOTAL" label. An empty
        // cart formats 0.00 instead of asking the presenter for a total.
        if (AppSession.getInstance().cartItems.size > 0) {
            if (!LanguageManager.getInstance().isRtl) {
                binding.totalPrice.text = AppSession.getInstance().getTranslationOrDefault("total", "TOTAL") + " " + PriceFormatter.format(
                    menuPresenter.totalPrice
                )
            } else {
                binding.totalPrice.text = PriceFormatter.format(
                    menuPresenter.totalPrice
                ).toString() + " " + AppSession.getInstance().getTranslationOrDefault("total", "TOTAL")
            }
        } else {
            if (!LanguageManager.getInstance().isRtl) {
                binding.totalPrice.text = AppSession.getInstance().getTranslationOrDefault("total", "TOTAL") + " " + PriceFormatter.format(
                    0.00
                )
            } else {
                binding.totalPrice.text = PriceFormatter.format(
                    0.00
                ).toString() + " " + AppSession.getInstance().getTranslationOrDefault("total", "TOTAL")
            }
        }
    }

    /**
     * With an empty cart it hides the bar and returns. Otherwise a downward scroll selects
     * slide_up and an upward scroll slide_down, and slide_down is used outright when show is false
     * while showBottomBar is true. An animation starts only when none is running and show is true:
     * on an upward scroll a visible bar slides out and ends hidden; on a downward scroll a hidden
     * bar slides in and ends visible if the cart still has items.
     */
    override fun toggleBottomBar(show: Boolean, scrollDirection: ScrollDirection) {
        if (AppSession.getInstance().cartCount == 0) {
            binding.totalContainer.visibility = View.GONE
            return
        }
        val res = if (scrollDirection === ScrollDirection.Down) R.anim.slide_up else R.anim.slide_down
        val animation = AnimationUtils.loadAnimation(requireContext(), if (show || !showBottomBar) res else R.anim.slide_down)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationFinished = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (show && scrollDirection === ScrollDirection.Up) {
                    binding.totalContainer.visibility = View.GONE
                } else if (show && scrollDirection === ScrollDirection.Down) {
                    if(AppSession.getInstance().cartCount <= 0){
                        binding.totalContainer.visibility = View.GONE
                    }else{
                        binding.totalContainer.visibility = View.VISIBLE
                    }
                } else if (!show && !showBottomBar) {
                    binding.totalContainer.visibility = View.GONE
                } else if (!show && showBottomBar) {
                    if(AppSession.getInstance().cartCount <= 0){
                        binding.totalContainer.visibility = View.GONE
                    }else{
                        binding.totalContainer.visibility = View.VISIBLE
                    }
                }
                animationFinished = true
            }
        })
        if (animationFinished) {
            // Animate only to hide a shown bar on scroll up or to reveal a hidden one on scroll down
            if ((show && binding.totalContainer.isShown && scrollDirection === ScrollDirection.Up) ||
                (show && scrollDirection === ScrollDirection.Down && !binding.totalContainer.isShown)) {
                binding.totalContainer.startAnimation(animation)
            }
        }
    }

    override fun onMenuItemUpdated(menuItem: MenuItem) { }

    /**
     * Runs the tracking on the analytics helper's executor rather than on the calling thread. The
     * context is fetched first, so a call made while detached throws from requireContext.
     */
    override fun trackMenuItem(menuItem: MenuItem) {
        val context = requireContext()
        val analytics = AnalyticsHelper.getInstance()
        analytics.executor.execute(AnalyticsRunnable(analytics, menuItem, context, 3))
    }

    override fun loadCategory(menuCategoryId: String) {
        menuPresenter.loadCategory(menuCategoryId)
    }

    override fun logEvent(
        event_type: String?, details: HashMap<String, String>?, status: String?, cart_value: Double
    ) { }

    /**
     * Logs the event only when the shared add-to-cart bundle has been set, under the event name
     * add_to_cart_event.
     */
    override fun logAddToCartEvent() {
        if (Constants.ADD_TO_CART_VALUE != null) {
            try {
                val activity = activity
                if (activity != null) {
                    FirebaseAnalytics.getInstance(activity).logEvent("add_to_cart_event", Constants.ADD_TO_CART_VALUE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hands the URI to any activity that handles ACTION_VIEW and then applies the app's transition
     * animations. If no app can open it, the ActivityNotFoundException is caught and printed.
     */
    override fun openUrl(uri: Uri) {
        try {
            val activity = activity as MainActivity?
            if (activity != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                activity.startActivity(intent)
                activity.overridePendingTransition(TransitionAnims.enter(), TransitionAnims.exit())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the value through ViewFinder's string helpers; unlike readValue, this throws from
     * requireContext when the fragment is detached.
     */
    override fun saveValue(key: String, value: String) {
        ViewFinder.putString(requireContext(), key, value)
    }

    /**
     * Returns null while detached instead of throwing.
     */
    override fun readValue(key: String): String? {
        val activity = activity
        return if (activity != null) ViewFinder.getString(activity, key) else null
    }

    override fun onModifiersChanged(which: Int, componentModifierItems: List<ComponentModifierItem>, position: Int) { }

    override fun onModifierCancelled(
        whichModifierIsCancelled: Int,
        componentModifierItems: List<ComponentModifierItem>,
        whichFieldNeedsToBeCleared: Int,
        position: Int
    ) { }

    //region animate views
    fun animateCardWidth(toWidth: Int, opening: Boolean) {
        // Animates the search card from its current measured width to toWidth over 600 ms, slowing
        // toward the end. Each frame goes to SwitchingAnimatorUpdateListener, and
        // CardWidthAnimatorListener receives the start and end together with the direction.
        val anim: ValueAnimator = ValueAnimator.ofInt(binding.cardSearchContainer.width, toWidth)
        anim.duration = 600
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener(SwitchingAnimatorUpdateListener(this, 2))
        anim.addListener(CardWidthAnimatorListener(opening, this))

        anim.start()
    }

    /**
     * Closing the search fades the bar back in from fully transparent, over the same 600 ms as
     * animateCardWidth, so the two stay in step when they are started together.
     */
    fun fadeCategoryBar(opening: Boolean) {
        val alphaAnim: Animation = if (opening) AlphaAnimation(1.0f, 0.0f)
        else AlphaAnimation(0.0f, 1.0f)

        alphaAnim.duration = 600
        // fillAfter keeps the final alpha after the animation ends. The view's own alpha property
        // is not changed. Opening the search fades it out.
        alphaAnim.fillAfter = true
        binding.cardOrderTypeContainer.startAnimation(alphaAnim)
    }
    //endregion

    override
    /**
     * Always removes the search shimmer. An empty list shows the no-results layout; otherwise a
     * new adapter is built around the given list and attached in place of the previous one.
     */
    fun onSearchResults(searchedMenuItems: ArrayList<MenuItem>) {
        binding.newMenuItemSearchShimmer.visibility = View.GONE

        if (searchedMenuItems.isEmpty()) {
            binding.menuItemsSearchList.visibility = View.GONE
            binding.searchEmptyLayout.visibility = View.VISIBLE
        } else {
            binding.menuItemsSearchList.visibility = View.VISIBLE
            binding.searchEmptyLayout.visibility = View.GONE
            searchResultsAdapter = SearchResultsAdapter(
                activity, menuPresenter, searchedMenuItems
            )
            binding.menuItemsSearchList.adapter = searchResultsAdapter
            searchResultsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Update all tabs and make the current one active (selected)
     */
    fun updateTabs(lastPos: Int) {
        // Precondition for partial rebuilds: tabCards must already hold one entry per tab from an
        // earlier full build, because entries are replaced by index. With tabLastPosition at -1,
        // every tab is rebuilt and tabCards is refilled in order. Otherwise only the old and new
        // selected tabs are rebuilt; for example, moving from tab 1 to tab 3 rebuilds tab 1 as
        // unselected and tab 3 as selected. Alpha is then reapplied and lastPos is recorded for
        // the next call.
        if (tabLastPosition == -1) tabCards.clear()

        val count = binding.tabsLayout.tabCount
        for (i in 0 until count) {
            val tab = binding.tabsLayout.getTabAt(i)!!

            if (tabLastPosition != -1) {
                // Only the previously and newly selected tabs need rebuilding
                if (i != tabLastPosition && i != lastPos) continue
                tab.setCustomView(null)
                val holder = menuPagerAdapter!!.getTabView(i, lastPos == i)
                tabCards[i] = holder.second
                tab.setCustomView(holder.first)
            } else {
                tab.setCustomView(null)
                val holder = menuPagerAdapter!!.getTabView(i, lastPos == i)
                tabCards.add(holder.second)
                tab.setCustomView(holder.first)
            }
        }

        updateCardAlpha()
        tabLastPosition = lastPos
    }

    /**
     * Null entries, for tabs whose holder gave no card, are skipped.
     */
    fun updateCardAlpha() {
        for (i in tabCards.indices) {
            tabCards[i]?.alpha = cardAlpha
            tabCards[i]?.invalidate()
        }
    }

    companion object {
        /**
         * First category page. selectCategory raises negative positions to it, and the search
         * watcher compares the presenter's selected index against it.
         */
        const val DEFAULT_TAB = 0

        /**
         * Vibrates with a 500 ms one-shot effect on API 26 and above, or for 100 ms before that.
         * It then dismisses the activity's dialogs, shows the translated toast and updates the
         * activity's badge count. Finally it redraws the fragment's badge and total by the same
         * rules as update(), reading the binding directly, so the fragment must still have its
         * view.
         */
        @JvmStatic
        fun showAddedToCartFeedback(activity:MainActivity, fragment:NewMenuFragment){
            val vibrator = (activity.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(100)
            }
            activity.dismissDialogs()

            val addedToBagMessage = AppSession.getInstance().getTranslation("item_added_to_cart")
            Toast.makeText(activity, addedToBagMessage, Toast.LENGTH_SHORT).show()
            activity.updateNotificationCount(AppSession.getInstance().cartCount)

            if (AppSession.getInstance().cartCount == 0) {
                fragment.binding.cartQuantity.visibility = View.GONE
                fragment.binding.totalContainer.visibility = View.GONE
            } else {
                if (fragment.binding.cartIcon.visibility == View.VISIBLE) {
                    fragment.binding.cartQuantity.text = PriceFormatter.formatQuantity(
                        AppSession.getInstance().cartCount.toString())
                    fragment.binding.cartQuantity.visibility = View.VISIBLE
                    fragment.binding.totalContainer.visibility = View.VISIBLE
                }
            }

            if (AppSession.getInstance().cartItems.size > 0) {
                if (!LanguageManager.getInstance().isRtl) {
                    fragment.binding.totalPrice.text = AppSession.getInstance().getTranslationOrDefault("total", "TOTAL") + " " + PriceFormatter.format(
                        fragment.menuPresenter.totalPrice
                    )
                } else {
                    fragment.binding.totalPrice.text = PriceFormatter.format(
                        fragment.menuPresenter.totalPrice
                    ).toString() + " " + AppSession.getInstance().getTranslationOrDefault("total", "TOTAL")
                }
            } else {
                if (!LanguageManager.getInstance().isRtl) {
                    fragment.binding.totalPrice.text = AppSession.getInstance().getTranslationOrDefault("total", "TOTAL") + " " + PriceFormatter.format(
                        0.00
                    )
                } else {
                    fragment.binding.totalPrice.text = PriceFormatter.format(
                        0.00
                    ).toString() + " " + AppSession.getInstance().getTranslationOrDefault("total", "TOTAL")
                }
            }
        }
    }

    /**
     * Removes the banner shimmer. Two or more slides show the dots indicator, and one slide hides
     * it. The auto-advance loop restarts on a new main-looper handler only after the old handler's
     * callbacks are cleared, so only one loop runs at a time. An empty list shows the empty
     * placeholder and shrinks the slider through updateSliderHeights.
     */
    override fun showSlides(slides: ArrayList<Slide>) {

        binding.newMenuBannerShimmer.visibility = View.GONE
        binding.emptySlider.setBackgroundResource(R.color.page_background_white)
        if (slides.size > 0) {
            val activity = activity
            if (activity != null) {
                val sliderAdapter = SliderAdapter(activity, sliderPresenter, slides)
                binding.sliderViewPager.setAdapter(sliderAdapter)
                binding.emptySlider.visibility = View.GONE
                binding.sliderViewPager.visibility = View.VISIBLE
                if (slides.size > 1) {
                    binding.dotsIndicator.setViewPager2(binding.sliderViewPager)
                    binding.dotsIndicator.visibility = View.VISIBLE
                } else {
                    binding.dotsIndicator.visibility = View.GONE
                }
                if (sliderHandler != null) {
                    sliderHandler!!.removeCallbacksAndMessages(null)
                }
                sliderHandler = Handler(Looper.getMainLooper())
                // Advances the slider every 3 seconds, wrapping to the first slide
                sliderHandler!!.postDelayed(object : Runnable {
                    override fun run() {
                        // Example: with 3 slides on page index 2, currentPage is 3, so the pager
                        // jumps back to 0 without animation; every other step scrolls smoothly.
                        val currentPage = binding.sliderViewPager.currentItem + 1
                        if (currentPage >= slides.size) {
                            binding.sliderViewPager.setCurrentItem(0, false)
                        } else {
                            binding.sliderViewPager.setCurrentItem(currentPage)
                        }
                        // Reposts itself, so the loop continues until the handler's callbacks are
                        // removed in showSlides or onDestroyView.
                        sliderHandler!!.postDelayed(this, 3000)
                    }
                }, 3000)
            }
        } else {
            binding.emptySlider.visibility = View.VISIBLE
            binding.sliderViewPager.visibility = View.VISIBLE
            binding.dotsIndicator.visibility = View.GONE
            updateSliderHeights()
        }
    }

    override fun onFavoritesLoaded(success: Boolean, favorites: ArrayList<Favorite>) { }

    override fun onStoreClosed() { }

    override fun onStoreLoaded(store: Store) { }

    /**
     * Runs CategoryItemRunnable on the UI thread; while detached, activity is null and nothing
     * happens.
     */
    override fun openMenuItem(categoryId: String, menuItemId: String) {
        activity?.runOnUiThread(
                CategoryItemRunnable(
                    this,
                    categoryId,
                    menuItemId,
                    4))
    }

    override fun showTitle(title: String?) { }

    override fun showMenuItem(menuCategory: MenuCategory, menuItem: MenuItem) { }

    /**
     * The safe call makes the lambda run only with a non-null MainActivity; while detached nothing
     * happens, and any cast failure is printed.
     */
    override fun onItemAddedToCart(menuItem: MenuItem) {
        try {
            val activity = activity as MainActivity?
            activity?.runOnUiThread { showAddedToCartFeedback(activity, this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables the order-type card, then reruns onResume, which resumes the pager holders and
     * calls update() again.
     */
    override fun refreshOrderType() {
        binding.cardOrderType.isEnabled = false
        onResume()
    }

    /**
     * Shows the error through ErrorRunnable on the UI thread; it is dropped while detached.
     */
    override fun showError(error: String) {
        try {
            val activity = activity as MainActivity?
            activity?.runOnUiThread(
                    ErrorRunnable(
                            this, activity, error, 7))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the message through MessageRunnable on the UI thread; it is dropped while detached.
     */
    override fun showMessage(message: String) {
        try {
            val activity = activity as MainActivity?
            activity?.runOnUiThread(MessageRunnable(activity, message, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This callback and the following empty overrides take no action here.
     */
    override fun onDigitalCouponLoaded(digitalCoupon: Campaign) { }

    override fun onCategoryLoaded(menuCategory: MenuCategory) { }

    override  fun onMenuRefreshed() { }

    override
    fun onCategoryPositionChanged(position: Int) { }

    override  fun onItemsLoaded() { }

    override  fun onLatestOffersLoaded(latestOffers: List<Campaign>) { }

    override fun onBannersLoaded(banners: ArrayList<Slide>) { }

    override  fun onMenuItemsLoaded(menuItems: ArrayList<MenuItem>) { }

    /**
     * Passes the categories and the search flag to CategoriesLoadedRunnable on the UI thread; the
     * call is dropped while detached.
     */
    override fun onMenuCategoriesLoaded(isSearch: Boolean, menuCategories: List<MenuCategory>) {
        val activity = activity as MainActivity?
        if (activity != null) {
            try {
                activity.runOnUiThread(CategoriesLoadedRunnable(this, activity, menuCategories, isSearch))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCartUpdated(show: Boolean, cartCount: Int) { }

    override fun showTotal(total: Double) {
        binding.totalPrice.text = "" + total
    }

    /**
     * Adds one unit of the item at the given price; item must not be null, since it is asserted
     * non-null.
     */
    override fun addToCart(item: MenuItem?, category: MenuCategory?, price: Double) {
        CartUtil.addToCart(context, item!!, category, price, 1)
    }

    override  fun onFavoriteResult(success: Boolean, message: String) { }

    override
    fun onAddressLoaded(address: String) { }

    override
    fun onCategoryItemsLoaded(menuItems: ArrayList<MenuItem>) { }

    /**
     * Shows the added-to-cart feedback first, then passes the image view and the item's image to
     * MainActivity. mainActivity is set in onCreate and must not be null here.
     */
    override fun animateAddToCart(menuItem: MenuItem, view: ImageView) {
        onItemAddedToCart(menuItem)
        mainActivity!!.bindItemImage(view, menuItem.attributes.image)
    }

    /**
     * The keys match those read in onCreateView and onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("lastCategoryPosition", lastCategoryIndex)
        outState.putInt("tabLastPosition", tabLastPosition)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after onViewCreated and applies the saved page and tab indices again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            lastCategoryIndex = savedInstanceState.getInt("lastCategoryPosition")
            savedPosition = lastCategoryIndex
            tabLastPosition = savedInstanceState.getInt("tabLastPosition")
        }
    }

    override fun fetchMenuItem(menuItemId: String) {
        menuPresenter.fetchMenuItem(menuItemId)
    }

    /**
     * The cast throws if the presenter is not a MenuView.
     */
    override fun setPresenter(presenter: Any?) {
        menuPresenter = presenter as MenuView
    }

    /**
     * Used when no slides exist. It shrinks the slider, placeholder and banner shimmer to the
     * pixel_twenty_five dimension and resizes the toolbar by the same formula as setupViews. A
     * failure while reading resources is printed and leaves the sizes unchanged.
     */
    fun updateSliderHeights() {
        try {
            val activity = activity
            if (activity != null) {
                sliderHeight = activity.resources.getDimensionPixelSize(R.dimen.pixel_twenty_five)
                val sliderSize = sliderHeight
                if (!AppSession.getInstance().storeConfig.attributes.settings.categoryDisplay.equals(
                        Constants.CATEGORY_DISPLAY_DEFAULT, ignoreCase = true)) {
                    binding.mainToolbar.layoutParams.height = (activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) -
                                    activity.resources.getDimensionPixelSize(R.dimen.seventy_dp) + sliderSize)
                } else {
                    binding.mainToolbar.layoutParams.height = (activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) + sliderSize)
                }
                binding.sliderViewPager.layoutParams.height = sliderHeight
                binding.emptySlider.layoutParams.height = sliderHeight
                binding.newMenuBannerShimmer.layoutParams.height = sliderHeight
                binding.mainToolbar.invalidate()
                binding.sliderViewPager.invalidate()
                binding.emptySlider.invalidate()
                binding.newMenuBannerShimmer.invalidate()

                // Writing layoutParams.height does not schedule a layout, and invalidate only
                // redraws; switching the toolbar to GONE and back requests a layout pass so the
                // new heights take effect.
                binding.mainToolbar.visibility = View.GONE
                binding.mainToolbar.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets left and right margins to the pixel_ten dimension, the top margin to zero and the
     * bottom margin to the given value. A null view, a view without margin params or a detached
     * fragment is left alone.
     */
    fun setViewMargins(view: View?, bottomMargin: Int) {
        try {
            val activity = activity
            if (activity != null && view?.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    activity.resources.getDimensionPixelSize(R.dimen.pixel_ten),
                    0,
                    activity.resources.getDimensionPixelSize(R.dimen.pixel_ten),
                    bottomMargin
                )
                view.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
