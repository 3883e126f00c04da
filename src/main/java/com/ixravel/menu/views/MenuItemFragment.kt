/*
 * Shows the detail screen for one menu item and passes the user's choices on to a MenuController,
 * which calls back into this fragment through the MenuPresenter methods. onCreate builds the
 * controller, onCreateView finds every layout view and packs them into MenuItemFragmentBinding,
 * and onViewCreated starts the controller and picks an entry path from the navigation arguments.
 * Most controller callbacks hand their work to a task run on the hosting activity's UI thread,
 * inside a try block that only prints failures; many other callbacks are left empty.
 * refreshMenuItem and onViewReady read shared fields such as itemJson, parsedItem, sandwichItem,
 * selectedModifierId and currentCategory, and they throw if currentCategory is still null.
 */
package com.ixravel.menu.views

import apputils.AppUtils
import ag.NotesEditorActionListener
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import tasks.AnalyticsRunnable
import base.BaseFragment
import bf.ErrorMessageTask
import app.listeners.QuantityClickListener
import app.listeners.SwitchingClickListener
import com.addisonelliott.segmentedbutton.SegmentedButton
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.nex3z.flowlayout.FlowLayout
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.menu.adapters.CombosListAdapter
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.solosdk.api.models.objects.VisibilityConfig
import com.twelvehungrymen.android.R
import fc.MenuItemTask
import utils.ViewFinder
import androidx.navigation.NavArgsLazy
import app.menu.MenuController
import app.menu.MenuPresenter
import app.menu.MenuView
import kg.CheckableAdapter
import kg.ModifierAdapter
import kg.OptionAdapter
import l2.SizePositionListener
import analytics.AnalyticsHelper
import mg.ComponentsUpdateTask
import mg.MenuItemArgs
import mg.MenuItemDisplayTask
import mg.ModifiersUpdateTask
import mg.SizeClickListener
import config.Constants
import app.binding.MenuItemFragmentBinding
import app.binding.SegmentedToggleBinding
import runnables.SwitchingRunnable
import session.AppSession
import helpers.DisplayUtils
import session.LanguageManager
import session.PriceFormatter

/**
 * The fragment is the MenuPresenter callback target for a controller that it holds as a MenuView.
 * Every UI change the controller asks for arrives through the override methods below.
 */
class MenuItemFragment : BaseFragment(), MenuPresenter {

    /**
     * Created in onCreate and replaceable through setPresenter. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuPresenter: MenuView
    var combosAdapter: CombosListAdapter? = null
    /**
     * Parsed lazily from the fragment's arguments bundle on first access. A fragment opened
     * without arguments throws IllegalStateException here, not at creation.
     */
    val args: MenuItemArgs by NavArgsLazy(MenuItemArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    var mainActivity: MainActivity? = null
    var currentItem: MenuItem? = null
    /**
     * Index into the session's cached item list. It stays -1 unless args.itemPosition gives a real
     * position.
     */
    var selectedIndex = -1
    /**
     * Id of the size option last found marked as selected in setupSizeOptions. onViewReady
     * compares it with the controller's own selected size.
     */
    var selectedModifierId: String? = null
    var modifierAdapter: ModifierAdapter? = null
    var checkableAdapter: CheckableAdapter? = null
    var optionAdapter: OptionAdapter? = null
    /**
     * Holds the last value passed to onTotalChanged, so it matches the text shown in
     * binding.total.
     */
    var totalPrice = 0.0
    /**
     * Keeps the first non-null JSON delivered to onItemJsonLoaded. refreshMenuItem parses it when
     * parsedItem is null.
     */
    var itemJson: String? = null
    /**
     * When set, refreshMenuItem uses it in preference to parsing itemJson again.
     */
    var parsedItem: MenuItem? = null
    /**
     * Caches the sandwich-only variant once refreshMenuItem has fetched it, so later size
     * refreshes do not ask the controller again.
     */
    var sandwichItem: MenuItem? = null
    var currentCategory: MenuCategory? = null
    /**
     * Id of the first size option whose names are currently on the segmented buttons. An empty
     * value forces setupSizeOptions to rewrite the button labels.
     */
    var currentItemId: String = ""
    /**
     * Key handed to menuPresenter.getSandwichItem when no sandwich variant is cached yet.
     */
    var lastModifierId: String = ""
    lateinit var binding: MenuItemFragmentBinding
    var isItemLoaded = false
    var isComponentsLoaded = false
    var isMealDeal = false
    /**
     * The local val of the same name in onCreateView holds the quantity TextView and hides this
     * field inside that method.
     */
    var quantity = 0
    var isEditMode = false

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The host must be a MainActivity, because the cast throws otherwise. The controller is built
     * here, before any view exists, and gets this fragment as its callback target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity
        menuPresenter = MenuController(this)
    }


    /**
     * Inflates without attaching to the container, since the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu_item, container, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

            // A view of the wrong type throws ClassCastException from the nullable cast. A missing
            // view throws the NullPointerException built by missingView.
            val add = ViewFinder.findChildViewById(view, R.id.add) as MaterialButton?
                ?: throw missingView(view, R.id.add)
            val allergensContainer = ViewFinder.findChildViewById(view, R.id.allergens_container) as FlowLayout?
                ?: throw missingView(view, R.id.allergens_container)
            val appbar = ViewFinder.findChildViewById(view, R.id.appbar) as AppBarLayout?
                ?: throw missingView(view, R.id.appbar)
            val calories = ViewFinder.findChildViewById(view, R.id.calories) as TextView?
                ?: throw missingView(view, R.id.calories)
            val combosList = ViewFinder.findChildViewById(view, R.id.combosList) as RecyclerView?
                ?: throw missingView(view, R.id.combosList)
            val componentsShimmer = ViewFinder.findChildViewById(view, R.id.components_shimmer) as ShimmerFrameLayout?
                ?: throw missingView(view, R.id.components_shimmer)
            // The container is looked up only to check that it exists, and the result is dropped.
            ViewFinder.findChildViewById(view, R.id.container) as ConstraintLayout?
                ?: throw missingView(view, R.id.container)
            val contentMain = ViewFinder.findChildViewById(view, R.id.content_main) as NestedScrollView?
                ?: throw missingView(view, R.id.content_main)
            val coordinatorLayout = ViewFinder.findChildViewById(view, R.id.coordinator_layout) as CoordinatorLayout?
                ?: throw missingView(view, R.id.coordinator_layout)
            val description = ViewFinder.findChildViewById(view, R.id.description) as TextView?
                ?: throw missingView(view, R.id.description)
            val detailsShimmer = ViewFinder.findChildViewById(view, R.id.details_shimmer) as ShimmerFrameLayout?
                ?: throw missingView(view, R.id.details_shimmer)
            val discountIndicator = ViewFinder.findChildViewById(view, R.id.discount_indicator) as ImageView?
                ?: throw missingView(view, R.id.discount_indicator)
            val etItemNotes = ViewFinder.findChildViewById(view, R.id.et_item_notes) as EditText?
                ?: throw missingView(view, R.id.et_item_notes)
            val favoriteCard = ViewFinder.findChildViewById(view, R.id.favorite_card) as FrameLayout?
                ?: throw missingView(view, R.id.favorite_card)
            val favoriteContainer = ViewFinder.findChildViewById(view, R.id.favorite_container) as RelativeLayout?
                ?: throw missingView(view, R.id.favorite_container)
            val favoriteIcon = ViewFinder.findChildViewById(view, R.id.favorite_icon) as AppCompatImageView?
                ?: throw missingView(view, R.id.favorite_icon)
            val footer = ViewFinder.findChildViewById(view, R.id.footer) as ConstraintLayout?
                ?: throw missingView(view, R.id.footer)
            val image = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                ?: throw missingView(view, R.id.image)
            val imageShimmer = ViewFinder.findChildViewById(view, R.id.image_shimmer) as ShimmerFrameLayout?
                ?: throw missingView(view, R.id.image_shimmer)
            val ingredientsLabel = ViewFinder.findChildViewById(view, R.id.ingredients_label) as TextView?
                ?: throw missingView(view, R.id.ingredients_label)
            val ingredientsRecyclerView = ViewFinder.findChildViewById(view, R.id.ingredients_recycler_view) as RecyclerView?
                ?: throw missingView(view, R.id.ingredients_recycler_view)
            val mealDealsContainer = ViewFinder.findChildViewById(view, R.id.mealDealsContainer) as ConstraintLayout?
                ?: throw missingView(view, R.id.mealDealsContainer)

            // Build mealDealContainer compound group
            val mealDealTabs = ViewFinder.findChildViewById(view, R.id.meal_deals_tabs)
                ?: throw missingView(view, R.id.meal_deals_tabs)
            // The edge views, tab_layout and tabsSection are only checked for presence. Just the
            // segmented group and its two buttons are kept.
            ViewFinder.findChildViewById(mealDealTabs, R.id.bottom)
                ?: throw missingView(mealDealTabs, R.id.bottom)
            val buttonType = ViewFinder.findChildViewById(mealDealTabs, R.id.buttonType) as SegmentedButtonGroup?
                ?: throw missingView(mealDealTabs, R.id.buttonType)
            ViewFinder.findChildViewById(mealDealTabs, R.id.end)
                ?: throw missingView(mealDealTabs, R.id.end)
            val mealDealButton = ViewFinder.findChildViewById(mealDealTabs, R.id.mealDealButton) as SegmentedButton?
                ?: throw missingView(mealDealTabs, R.id.mealDealButton)
            val sandwichOnlyButton = ViewFinder.findChildViewById(mealDealTabs, R.id.sandwichOnlyButton) as SegmentedButton?
                ?: throw missingView(mealDealTabs, R.id.sandwichOnlyButton)
            ViewFinder.findChildViewById(mealDealTabs, R.id.start)
                ?: throw missingView(mealDealTabs, R.id.start)
            ViewFinder.findChildViewById(mealDealTabs, R.id.tab_layout) as ConstraintLayout?
                ?: throw missingView(mealDealTabs, R.id.tab_layout)
            ViewFinder.findChildViewById(mealDealTabs, R.id.tabsSection) as MaterialCardView?
                ?: throw missingView(mealDealTabs, R.id.tabsSection)
            ViewFinder.findChildViewById(mealDealTabs, R.id.top)
                ?: throw missingView(mealDealTabs, R.id.top)
            // Wraps the meal-deal segmented group with its meal-deal and sandwich-only buttons.
            // setupTranslations later reaches the first button as
            // binding.mealDealsTabs.firstButton.
            val mealDealContainer = SegmentedToggleBinding(buttonType, mealDealButton, sandwichOnlyButton)

            val minus = ViewFinder.findChildViewById(view, R.id.minus) as AppCompatImageButton?
                ?: throw missingView(view, R.id.minus)
            val modifierGroupsRecyclerView = ViewFinder.findChildViewById(view, R.id.modifier_groups_recycler_view) as RecyclerView?
                ?: throw missingView(view, R.id.modifier_groups_recycler_view)
            val name = ViewFinder.findChildViewById(view, R.id.name) as TextView?
                ?: throw missingView(view, R.id.name)
            val notesContainer = ViewFinder.findChildViewById(view, R.id.notes_container) as MaterialCardView?
                ?: throw missingView(view, R.id.notes_container)
            val notesLabel = ViewFinder.findChildViewById(view, R.id.notes_label) as TextView?
                ?: throw missingView(view, R.id.notes_label)
            val plus = ViewFinder.findChildViewById(view, R.id.plus) as AppCompatImageButton?
                ?: throw missingView(view, R.id.plus)
            // The TextView that shows the count, set through onQuantityChanged with localized
            // digits.
            val quantity = ViewFinder.findChildViewById(view, R.id.quantity) as TextView?
                ?: throw missingView(view, R.id.quantity)
            val sizeFirst = ViewFinder.findChildViewById(view, R.id.size_first) as SegmentedButton?
                ?: throw missingView(view, R.id.size_first)
            val sizeSecond = ViewFinder.findChildViewById(view, R.id.size_second) as SegmentedButton?
                ?: throw missingView(view, R.id.size_second)
            val sizeThird = ViewFinder.findChildViewById(view, R.id.size_third) as SegmentedButton?
                ?: throw missingView(view, R.id.size_third)
            val sizesCard = ViewFinder.findChildViewById(view, R.id.sizes_card) as MaterialCardView?
                ?: throw missingView(view, R.id.sizes_card)
            val sizesLabel = ViewFinder.findChildViewById(view, R.id.sizes_label) as TextView?
                ?: throw missingView(view, R.id.sizes_label)
            val sizesRecyclerView = ViewFinder.findChildViewById(view, R.id.sizes_recycler_view) as RecyclerView?
                ?: throw missingView(view, R.id.sizes_recycler_view)
            val sizesSegmented = ViewFinder.findChildViewById(view, R.id.sizes_segmented) as SegmentedButtonGroup?
                ?: throw missingView(view, R.id.sizes_segmented)
            val soldout = ViewFinder.findChildViewById(view, R.id.soldout) as TextView?
                ?: throw missingView(view, R.id.soldout)
            val total = ViewFinder.findChildViewById(view, R.id.total) as TextView?
                ?: throw missingView(view, R.id.total)
            val yourWayList = ViewFinder.findChildViewById(view, R.id.yourWayList) as RecyclerView?
                ?: throw missingView(view, R.id.yourWayList)

            // The arguments are positional, so their order must match the MenuItemFragmentBinding
            // constructor. The cast of the root means the layout's top view must be a
            // RelativeLayout.
            binding = MenuItemFragmentBinding(
                view as RelativeLayout,
                add, allergensContainer, appbar, calories, combosList, componentsShimmer,
                contentMain, coordinatorLayout, description, detailsShimmer, discountIndicator,
                etItemNotes, favoriteCard, favoriteContainer, favoriteIcon, footer, image,
                imageShimmer, ingredientsLabel, ingredientsRecyclerView, mealDealsContainer,
                mealDealContainer, minus, modifierGroupsRecyclerView, name, notesContainer,
                notesLabel, plus, quantity, sizeFirst, sizeSecond, sizeThird,
                sizesCard, sizesLabel, sizesRecyclerView, sizesSegmented, soldout, total, yourWayList
            )

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the page background on the scroll content before any data arrives.
        binding.contentMain.setBackgroundResource(R.color.page_background_color)
        // The controller is started before either entry path below, because both paths call into
        // it straight away.
        menuPresenter.start()
        //reset current item id
        currentItemId = ""

        // The loading dialog is shown only when the app id matches this one value, compared
        // ignoring case. A failed cast or call is printed and setup goes on.
        try {
            (activity as BaseActivity?)?.let {
                if (AppUtils.getAppId().equals("SpeWD37HZx9Uqora", ignoreCase = true)) {
                    it.showLoadingDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // There are two entry paths. When the item id is present, the item is loaded by id with
        // swiping disabled. Otherwise itemPosition indexes the session's cached item list with
        // swiping enabled.
        if (args.menuItemId.isNotEmpty()) {
            menuPresenter.setSwipeEnabled(false)
            menuPresenter.setCategoryId(args.categoryId)
            menuPresenter.loadMenuItem(false, args.menuItemId)
        }
        else {
            // -1 means no position was passed. A null session list, or a position at or past its
            // end, leaves the screen without starting any load.
            if (args.itemPosition != -1) {
                selectedIndex = args.itemPosition
                val items = AppSession.getInstance().getMenuItems()
                if (items != null && selectedIndex < items.size) {
                    // Each element of the session list must be a MenuItem, or this cast throws.
                    val item = items[selectedIndex] as MenuItem
                    menuPresenter.setSwipeEnabled(true)
                    // The item must be selected before onItemSelected and showItem run, because
                    // both read menuPresenter.menuItem and menuCategory. Details are requested
                    // last.
                    menuPresenter.setOriginalItem(item)
                    menuPresenter.selectMenuItem(item)
                    onItemSelected(menuPresenter.menuItem)
                    showItem(menuPresenter.menuCategory, menuPresenter.menuItem)
                    menuPresenter.loadItemDetails()
                }
            }
        }
    }


    /**
     * Replaces the controller built in onCreate. Later calls go to the new one.
     */
    override fun setPresenter(presenter: MenuView) {
        menuPresenter = presenter

    }

    /**
     * Chooses how sizes are shown and tells the controller which size is selected. More than three
     * sizes go to a vertical list with a ModifierAdapter, two or three use the segmented buttons,
     * and one or none hides the sizes card. The buttons are mirrored for right-to-left languages.
     */
    fun setupSizeOptions(menuItem: MenuItem) {
        val visibilityConfig: VisibilityConfig? = menuItem.sizes.attributes.visibilityConfig
        // Sizes are hidden only when initialValue equals "hidden", ignoring case, and the size
        // type is not "drinks". For example, initialValue "HIDDEN" with type "food" hides them,
        // while type "Drinks" or a missing visibilityConfig shows them.
        val shouldShowSizeOptions = !(visibilityConfig != null
                && visibilityConfig.initialValue != null
                && visibilityConfig.initialValue.equals("hidden", ignoreCase = true)
                && !menuItem.sizes.attributes.type.equals("drinks", ignoreCase = true))

        if (shouldShowSizeOptions) {
            // This branches on the number of sizes. Above 3 the sizes go into the
            // vertical list and the segmented card is hidden. Exactly 2 or 3 use the segmented
            // buttons in the card. 1 or less hides the card.
            if (menuItem.sizes.modifierItems.size > 1) {
                if (menuItem.sizes.modifierItems.size > 3) {
                    // The adapter is built only while the fragment is attached to an activity. Any
                    // failure is printed, which can leave the list unset.
                    try {
                        activity?.let {
                            val adapter = ModifierAdapter(it, menuPresenter)
                            modifierAdapter = adapter
                            // Taps on a size row go through SizeClickListener, which receives this
                            // fragment.
                            adapter.listener = SizeClickListener(this)
                            binding.sizesRecyclerView.adapter = adapter
                            binding.sizesCard.visibility = View.GONE
                            binding.sizesLabel.visibility = View.VISIBLE
                            binding.sizesRecyclerView.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // In this branch there are always two or three sizes, so the second button is
                    // always visible and the third only with exactly three.
                    binding.sizeSecond.visibility =
                        if (menuItem.sizes.modifierItems.size >= 2) View.VISIBLE else View.GONE
                    binding.sizeThird.visibility =
                        if (menuItem.sizes.modifierItems.size == 3) View.VISIBLE else View.GONE

                    // When the first option's id matches currentItemId, the labels already on the
                    // buttons are kept. Any other item clears the id so the labels below are
                    // rewritten.
                    if (currentItemId != menuItem.sizes.modifierItems[0].id) {
                        currentItemId = ""
                    }

                    if (currentItemId.isEmpty()) {
                        when (menuItem.sizes.modifierItems.size) {
                            // With two sizes, a left-to-right layout puts option 0 on the first
                            // button and option 1 on the second. Right-to-left swaps them, so the
                            // list reads in visual order.
                            2 -> {
                                binding.sizeSecond.text =
                                    menuItem.sizes.modifierItems[if (!LanguageManager.getInstance().isRtl()) 1 else 0]
                                        .attributes.translatedName.getValue(LanguageManager.getInstance().getLanguage())
                                binding.sizeFirst.text =
                                    menuItem.sizes.modifierItems[if (LanguageManager.getInstance().isRtl()) 1 else 0]
                                        .attributes.translatedName.getValue(LanguageManager.getInstance().getLanguage())
                            }

                            // With three sizes, the middle button always shows option 1. The outer
                            // buttons show options 0 and 2 in a left-to-right layout and swap in
                            // right-to-left.
                            3 -> {
                                binding.sizeThird.text =
                                    menuItem.sizes.modifierItems[if (LanguageManager.getInstance().isRtl()) 0 else 2]
                                        .attributes.translatedName.getValue(LanguageManager.getInstance().getLanguage())
                                binding.sizeSecond.text =
                                    menuItem.sizes.modifierItems[1]
                                        .attributes.translatedName.getValue(LanguageManager.getInstance().getLanguage())
                                binding.sizeFirst.text =
                                    menuItem.sizes.modifierItems[if (!LanguageManager.getInstance().isRtl()) 0 else 2]
                                        .attributes.translatedName.getValue(LanguageManager.getInstance().getLanguage())
                            }
                        }
                        // Records whose labels are now shown, so that a redraw of the same item
                        // skips the rewrite above.
                        currentItemId = menuItem.sizes.modifierItems[0].id
                    }

                    // Moves the segmented group to the first option marked as selected. In
                    // right-to-left the index is mirrored: with three options, a selected option 0
                    // goes to position 2.
                    for ((i, option) in menuItem.sizes.modifierItems.withIndex()) {
                        if (option.attributes.isSelected) {
                            if (LanguageManager.getInstance().isRtl()) {
                                binding.sizesSegmented.setPosition(
                                    menuItem.sizes.modifierItems.size - 1 - i,
                                    false
                                )
                            } else {
                                // indexOf returns the first option equal to this one, which is i
                                // unless an earlier option compares equal.
                                binding.sizesSegmented.setPosition(
                                    menuItem.sizes.modifierItems.indexOf(option),
                                    false
                                )
                            }
                            break
                        }
                    }
                    // This listener is attached only after the starting position has been set, so
                    // it does not receive that change.
                    binding.sizesSegmented.setOnPositionChangedListener(
                        SizePositionListener(this, menuItem, 4)
                    )
                    binding.sizesCard.visibility = View.VISIBLE
                }
            }

            else {
                binding.sizesCard.visibility = View.GONE
            }

            // Runs for every size count, including the list and hidden-card cases. Each selected
            // option calls selectSize, so with several marked the last one stays in
            // selectedModifierId.
            for (option in menuItem.sizes.modifierItems) {
                if (option.attributes.isSelected) {
                    selectedModifierId = option.id
                    menuPresenter.selectSize(selectedModifierId)
                }
            }

        } else {
            // The sizes card is hidden when the options are hidden, and no size is sent to the
            // controller.
            binding.sizesCard.visibility = View.GONE
        }
    }

    /**
     * Left empty, because no custom fonts are applied on this screen.
     */
    override fun setupFonts() {
    }

    /**
     * The meal-deal button and the sizes label get English fallbacks when the key has no
     * translation. The ingredients label is set from its key alone.
     */
    override fun setupTranslations() {
        binding.mealDealsTabs.firstButton.text =
            AppSession.getInstance().translateOrDefault("meal_deal", "Meal Deal")
        AppSession.setText(
            "pick_meal_size_caps",
            "PICK MEAL SIZE", binding.sizesLabel
        )
        AppSession.setText(
            "ingredients", binding.ingredientsLabel
        )
    }

    /**
     * Sets vertical list layouts and the app bar elevation animator, which all need an attached
     * activity. Then it sets up notes and the quantity buttons, which do not.
     */
    override fun setupViews() {
        try {
            activity?.let {
                binding.appbar.stateListAnimator = AnimatorInflater.loadStateListAnimator(it, R.animator.appbar_elevation)
                binding.sizesRecyclerView.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                binding.modifierGroupsRecyclerView.layoutManager = LinearLayoutManager(
                    it,
                    RecyclerView.VERTICAL,
                    false
                )
                (binding.modifierGroupsRecyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
                binding.ingredientsRecyclerView.layoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The notes field and its label appear only when the session config enables cart item
        // notes. The editor action on the field goes to NotesEditorActionListener.
        if (AppSession.getInstance().getConfig().isCartItemsNotesEnabled) {
            binding.notesLabel.visibility = View.VISIBLE
            binding.notesContainer.visibility = View.VISIBLE
            AppSession.setText(
                "notes_caps",
                "NOTES", binding.notesLabel
            )
            binding.etItemNotes.hint = AppSession.getInstance().translate("type_your_notes_here")
            binding.etItemNotes.setOnEditorActionListener(NotesEditorActionListener(this, 1))
        }
        else {
            binding.notesLabel.visibility = View.GONE
            binding.notesContainer.visibility = View.GONE
        }

        // Minus and plus use separate listener classes, each given this fragment and a fixed int.
        binding.minus.setOnClickListener(SwitchingClickListener(this, 12))
        binding.plus.setOnClickListener(QuantityClickListener(this, 10))
    }

    /**
     * MenuItemTask is posted with runOnUiThread. That runs it at once when already on the UI
     * thread and queues it otherwise. Nothing happens once the fragment is detached.
     */
    override fun onItemSelected(menuItem: MenuItem) {
        try {
            (activity as BaseActivity?)?.let {
                it.runOnUiThread(MenuItemTask(this, menuItem, it, 5))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Callbacks with empty bodies here are ignored on this screen.
     */
    override fun onFavoritesLoaded(reloadCategories: Boolean, favorites: ArrayList<Favorite>) {
    }

    override fun onCategoriesLoaded(
        reload: Boolean,
        menuCategories: List<MenuCategory>,
    ) {
    }

    override fun onItemsLoaded(searchedMenuItems: ArrayList<MenuItem>) {
    }

    /**
     * The refresh work runs as a SwitchingRunnable on the activity's UI thread.
     */
    override fun onRefresh() {
        try {
            (activity as BaseActivity?)?.let {
                it.runOnUiThread(SwitchingRunnable(this, 20))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dialogs are dismissed before navigating back. The toast uses the activity as its context, so
     * it still shows after this screen is left.
     */
    override fun onItemUpdated() {
        try {
            (activity as BaseActivity?)?.let {
                it.dismissDialogs()
                it.onBackPressed()
                Toast.makeText(it, AppSession.getInstance().translate("item_updated"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The formatted text and the stored totalPrice are updated together, so they always match.
     */
    override fun onTotalChanged(total: Double) {
        binding.total.text = PriceFormatter.formatPrice(total)
        totalPrice = total
    }

    /**
     * The component update is handed to ComponentsUpdateTask on the UI thread, along with the
     * position and source flag it was given.
     */
    override fun onComponentsChanged(position: Int, componentModifierItems: List<ComponentModifierItem>, from: Int) {
        try {
            (activity as BaseActivity?)?.let {
                it.runOnUiThread(ComponentsUpdateTask(this, position, componentModifierItems, from))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like onComponentsChanged, but the task also carries the amount.
     */
    override fun onModifiersChanged(position: Int, componentModifierItems: List<ComponentModifierItem>, flagFrom: Int, amount: Int) {
        try {
            (activity as BaseActivity?)?.let {
                it.runOnUiThread(ModifiersUpdateTask(this, position, componentModifierItems, flagFrom, amount))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first non-null JSON is kept. A null delivery leaves the field open, and later
     * deliveries after a value is set are ignored.
     */
    override fun onItemJsonLoaded(json: String?) {
        if (itemJson == null) {
            itemJson = json
        }
    }

    /**
     * Stores the filter pair through ViewFinder. requireContext throws if the fragment is
     * detached.
     */
    override fun applyFilter(key: String, value: String) {
        ViewFinder.saveString(requireContext(), key, value)
    }

    override fun onTagSelected(address: String) {
    }

    override fun openMenuItem(categoryId: String, menuItemId: String) {
    }

    override fun onActionResult(success: Boolean, message: String) {
    }

    /**
     * After a successful add, the cart badge is updated, the phone vibrates and a toast is shown.
     * The item image is rebound, and then the screen navigates up.
     */
    override fun onItemAddedToCart(menuItem: MenuItem) {
        try {
            (activity as MainActivity?)?.let {
                it.runOnUiThread {
                    it.updateNotificationCount(AppSession.getInstance().getCartCount())

                    val vibrator = it.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Android O and later use a 500 ms one-shot effect at default amplitude. Older
                    // versions use the deprecated vibrate call for 100 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(100)
                    }

                    it.dismissDialogs()
                    Toast.makeText(it, AppSession.getInstance().translate("item_added_to_cart"), Toast.LENGTH_SHORT).show()

                    // Uses the MainActivity stored in onCreate, which is not the one from the let
                    // above, to bind the item's image into this screen's image view.
                    mainActivity?.let { mainAct ->
                        val itemImage = binding.image
                        val imageUrl = menuItem.attributes.image
                        DisplayUtils.dpToPx(it, 16)
                        mainAct.bindItemImage(itemImage, imageUrl)
                    }

                    // Navigation comes last, so the binding views used above still exist when they
                    // are touched.
                    androidx.navigation.fragment.NavHostFragment.findNavController(this@MenuItemFragment).navigateUp()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The icon gets one tint when the user is logged in and the item id is in the session's
     * favorites, and a grey tint in every other case, including logged out.
     */
    override fun onItemDetailRequested(menuItem: MenuItem) {
        if (AppSession.getInstance().isLoggedIn() && AppSession.getInstance().getFavoriteIds().contains(menuItem.id)) {
            binding.favoriteIcon.setColorFilter(Color.parseColor("#F22424"))
        } else {
            binding.favoriteIcon.setColorFilter(Color.parseColor("#DEDEDE"))
        }
    }

    override fun onItemPriceChanged(selectedItem: MenuItem?, selectedCategory: MenuCategory?, adjustedTotal: Double) {
    }

    /**
     * Builds an AnalyticsRunnable with the helper, item and context, and hands it to the helper's
     * executor.
     */
    override fun onItemViewed(menuItem: MenuItem) {
        val context = requireContext()
        val analytics = AnalyticsHelper.getInstance()
        // The event is logged on the background executor. requireContext throws if the fragment
        // is no longer attached.
        analytics.executor.execute(AnalyticsRunnable(analytics, menuItem, context, 3))
    }

    /**
     * Display work runs as MenuItemDisplayTask on the UI thread. It is skipped when the fragment
     * has no activity.
     */
    override fun showItem(menuCategory: MenuCategory, menuItem: MenuItem) {
        try {
            val activity = activity as BaseActivity?
            activity?.let {
                it.runOnUiThread(MenuItemDisplayTask(menuItem, this, it, menuCategory))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the current item and shows it again. parsedItem is used when set, and otherwise
     * itemJson is parsed with Gson, which gives null for null JSON. A size-driven refresh switches
     * to the sandwich-only variant when one is available.
     */
    fun refreshMenuItem(fromSize: Boolean) {
        var item = parsedItem
        if (item == null) {
            item = AppUtils.getGson().fromJson(itemJson, MenuItem::class.java)
        }

        var sandwich = sandwichItem
        if (sandwich == null) {
            sandwich = menuPresenter.getSandwichItem(lastModifierId)
        }

        // For example, when fromSize is true and the controller returns a variant, that variant is
        // flagged sandwich-only and becomes currentItem. When fromSize is false, the full item is
        // used even if a variant is cached.
        if (sandwich != null && fromSize) {
            sandwich.isSandwichOnly = true
            sandwichItem = sandwich
            currentItem = sandwich
        }
        else {
            if (item != null) {
                item.isSandwichOnly = false
            }
            currentItem = item
        }

        menuPresenter.selectMenuItem(currentItem)
        // Both currentCategory and currentItem must be non-null at this point, or the non-null
        // assertions throw.
        showItem(currentCategory!!, currentItem!!)
    }

    /**
     * Acts only when the controller's selected size differs from selectedModifierId. It then looks
     * up the item for that id, adds it to the cart and shows it, which needs currentCategory to be
     * set.
     */
    override fun onViewReady() {
        if (menuPresenter.selectedSizeId() != selectedModifierId) {
            val menuItem = menuPresenter.findItemByName(selectedModifierId)
            menuPresenter.addToCart(menuItem)
            showItem(currentCategory!!, menuItem)
        }
    }

    override fun onStoreChanged(store: Store) {
    }

    /**
     * Forwards to the host MainActivity. Nothing happens when detached, and a failed cast is
     * printed.
     */
    override fun setCartExpiry() {
        try {
            val mainActivity = activity as MainActivity?
            mainActivity?.setCartExpiry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCategorySelected(position: Int, menuCategory: MenuCategory) {
    }

    override fun onLoadMore() {
    }

    override fun onImageLoad(menuItem: MenuItem, view: ImageView) {
    }

    override fun onCategoryChanged(menuCategory: MenuCategory) {
    }

    /**
     * Forwards the event to the host activity's metric logger. The activity must be a
     * BaseActivity, or the cast throws.
     */
    override fun logEvent(
        event: String?,
        attributes: HashMap<String, String>?,
        eventName: String?,
        amount: Double
    ) {
        activity?.let {
            (it as BaseActivity).logEventAttributesMetric(
                event,
                attributes,
                eventName,
                amount
            )
        }
    }

    /**
     * At quantity 1 the minus button cannot be focused or clicked and is tinted grey. Any other
     * value, such as 2, enables it with the session's primary color.
     */
    override fun onQuantityChanged(quantity: Int) {
        binding.minus.isFocusable = quantity != 1
        binding.minus.isClickable = quantity != 1
        (if (quantity != 1) AppSession.getInstance().getPrimaryColor() else "#BEBEBE").let {
            binding.minus.setColorFilter(
                Color.parseColor(
                    it
                ), PorterDuff.Mode.SRC_IN
            )
        }
        // The count is shown with digits localized by PriceFormatter.
        binding.quantity.text = PriceFormatter.localizeDigits(quantity.toString())
    }

    /**
     * The Firebase event is logged only when the add-to-cart value constant is non-null, and only
     * while attached to an activity.
     */
    override fun logAddToCart() {
        if (Constants.ADD_TO_CART_VALUE != null) {
            try {
                activity?.let {
                    val instance = FirebaseAnalytics.getInstance(it)
                    instance.logEvent("add_to_cart_event", Constants.ADD_TO_CART_VALUE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPopularItemsLoaded(menuItems: ArrayList<MenuItem>) {
    }

    override fun onCampaignsLoaded(latestOffers: List<Campaign>) {
    }

    override fun onCampaignSelected(digitalCoupon: Campaign) {
    }

    override fun onItemChosen(menuCategory: MenuCategory, menuItem: MenuItem) {
    }

    /**
     * Closes any open dialogs, then shows the message as a short toast.
     */
    override fun onMessage(message: String) {
        try {
            (activity as BaseActivity?)?.let {
                it.dismissDialogs()
                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * checkableAdapter must already be set, or the non-null assertion throws. The expanded flag
     * for the row is stored before that row is redrawn.
     */
    override fun onModifierGroupExpanded(expanded: Boolean, position: Int) {
        val adapter = checkableAdapter!!
        adapter.checkedItems.put(position, expanded)
        adapter.notifyItemChanged(position)
    }

    /**
     * Returns null when the fragment is detached. Otherwise it returns the string ViewFinder finds
     * for the key.
     */
    override fun resolveTranslation(key: String): String? {
        val activity = activity
        return activity?.let {
             ViewFinder.getString(
                it,
                key
            )
        }
    }

    override fun onRecentItemsLoaded(recentItems: ArrayList<MenuItem>) {
    }

    /**
     * The error message is shown through ErrorMessageTask on the UI thread.
     */
    override fun onError(error: String) {
        try {
            (activity as BaseActivity?)?.let {
                it.runOnUiThread(ErrorMessageTask(it, error, 1))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
