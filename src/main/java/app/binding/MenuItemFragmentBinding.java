/*
 * Keeps the menu item screen's views as public final fields, set once by the constructor, so the
 * screen's code reaches each widget without looking it up again. The constructor takes one
 * parameter per view id but does not store several of them: allergensContainer, calories,
 * coordinatorLayout, discountIndicator, favoriteCard, favoriteContainer, footer, soldout and
 * yourWayList. Only views the code reads become fields. Nothing is checked, so a null argument is
 * stored as is, and no field changes after construction.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views of the menu item screen (fragment_menu_item) that the code reads, in the order of their ids.
 */
public final class MenuItemFragmentBinding {
    /**
     * The layout's top view, passed as the first argument ahead of the alphabetical rest.
     */
    public final RelativeLayout root;
    public final MaterialButton add;
    public final AppBarLayout appbar;
    public final RecyclerView combosList;
    public final ShimmerFrameLayout componentsShimmer;
    public final NestedScrollView contentMain;
    public final TextView description;
    public final ShimmerFrameLayout detailsShimmer;
    public final EditText etItemNotes;
    public final AppCompatImageView favoriteIcon;
    public final ImageView image;
    public final ShimmerFrameLayout imageShimmer;
    public final TextView ingredientsLabel;
    public final RecyclerView ingredientsRecyclerView;
    public final ConstraintLayout mealDealsContainer;
    /**
     * A nested binding, not a widget, so its views are reached through it.
     */
    public final SegmentedToggleBinding mealDealsTabs;
    public final AppCompatImageButton minus;
    public final RecyclerView modifierGroupsRecyclerView;
    public final TextView name;
    public final MaterialCardView notesContainer;
    public final TextView notesLabel;
    public final AppCompatImageButton plus;
    public final TextView quantity;
    public final SegmentedButton sizeFirst;
    public final SegmentedButton sizeSecond;
    public final SegmentedButton sizeThird;
    public final MaterialCardView sizesCard;
    public final TextView sizesLabel;
    public final RecyclerView sizesRecyclerView;
    public final SegmentedButtonGroup sizesSegmented;
    public final TextView total;

    /**
     * After root, the parameters follow the layout ids in alphabetical order, and callers must
     * keep that order. Many neighbours share a type, such as TextView or RecyclerView, so swapping
     * two of them still compiles but wires the wrong widget to a field.
     */
    public MenuItemFragmentBinding(RelativeLayout root, MaterialButton add, FlowLayout allergensContainer,
            AppBarLayout appbar, TextView calories, RecyclerView combosList,
            ShimmerFrameLayout componentsShimmer, NestedScrollView contentMain,
            CoordinatorLayout coordinatorLayout, TextView description, ShimmerFrameLayout detailsShimmer,
            ImageView discountIndicator, EditText etItemNotes, FrameLayout favoriteCard,
            RelativeLayout favoriteContainer, AppCompatImageView favoriteIcon, ConstraintLayout footer,
            ImageView image, ShimmerFrameLayout imageShimmer, TextView ingredientsLabel,
            RecyclerView ingredientsRecyclerView, ConstraintLayout mealDealsContainer,
            SegmentedToggleBinding mealDealsTabs, AppCompatImageButton minus,
            RecyclerView modifierGroupsRecyclerView, TextView name, MaterialCardView notesContainer,
            TextView notesLabel, AppCompatImageButton plus, TextView quantity, SegmentedButton sizeFirst,
            SegmentedButton sizeSecond, SegmentedButton sizeThird, MaterialCardView sizesCard,
            TextView sizesLabel, RecyclerView sizesRecyclerView, SegmentedButtonGroup sizesSegmented,
            TextView soldout, TextView total, RecyclerView yourWayList) {
        // The assignments follow the parameter order with the unstored parameters skipped. Because
        // the fields are final, a new field also needs its assignment here, or the class will not
        // compile.
        this.root = root;
        this.add = add;
        this.appbar = appbar;
        this.combosList = combosList;
        this.componentsShimmer = componentsShimmer;
        this.contentMain = contentMain;
        this.description = description;
        this.detailsShimmer = detailsShimmer;
        this.etItemNotes = etItemNotes;
        this.favoriteIcon = favoriteIcon;
        this.image = image;
        this.imageShimmer = imageShimmer;
        this.ingredientsLabel = ingredientsLabel;
        this.ingredientsRecyclerView = ingredientsRecyclerView;
        this.mealDealsContainer = mealDealsContainer;
        this.mealDealsTabs = mealDealsTabs;
        this.minus = minus;
        this.modifierGroupsRecyclerView = modifierGroupsRecyclerView;
        this.name = name;
        this.notesContainer = notesContainer;
        this.notesLabel = notesLabel;
        this.plus = plus;
        this.quantity = quantity;
        this.sizeFirst = sizeFirst;
        this.sizeSecond = sizeSecond;
        this.sizeThird = sizeThird;
        this.sizesCard = sizesCard;
        this.sizesLabel = sizesLabel;
        this.sizesRecyclerView = sizesRecyclerView;
        this.sizesSegmented = sizesSegmented;
        this.total = total;
    }
}
