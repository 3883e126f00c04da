/*
 * Coupon list screen: a two-column grid with pull-to-refresh and an empty-state layout. onCreate
 * makes the presenter, onCreateView builds the binding, and onViewCreated shows the refresh
 * spinner and asks the presenter to load coupons; the presenter answers with showCoupons, which
 * stops the spinner and chooses between grid and empty layout. Tapping a coupon navigates to the
 * detail screen with the card as a shared element and the campaign as JSON; applying a coupon
 * either prompts when a discount is already applied or stores and applies it directly.
 * navigateToCart and showError are the presenter's result callbacks.
 */
package com.ixravel.digitalcoupons.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import utils.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.twelvehungrymen.android.R;

import common.Callbacks;

import session.AppSession;

import utils.NavigationUtils;

import coupons.DigitalCouponPresenter;
import coupons.DigitalCouponPresenterImpl;
import coupons.DigitalCouponView;
import coupons.DigitalCouponsAdapter;

import couponviews.ApplyDiscountListener;
import couponviews.CouponsErrorDialogListener;
import couponviews.NavigateToCartAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import layouts.FragmentDigitalCouponsBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DigitalCouponsFragment extends BaseFragment implements DigitalCouponView {

    public static final int DEFAULT_VALUE = 0;
    public FragmentDigitalCouponsBinding binding;
    public DigitalCouponPresenter presenter;
    @Nullable
    public DigitalCouponsAdapter adapter;

    @Override
    @NotNull
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital_coupons, container, false);
        // As in the detail screen, id tracks the view being looked up, so a missing recycler_view,
        // for example, is named in the exception.
        int id = R.id.empty;
        LinearLayout empty = (LinearLayout) ViewFinder.findChildViewById(view, R.id.empty);
        if (empty != null) {
            id = R.id.empty_subtitle;
            AppCompatTextView emptySubtitle = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.empty_subtitle);
            if (emptySubtitle != null) {
                id = R.id.empty_title;
                AppCompatTextView emptyTitle = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.empty_title);
                if (emptyTitle != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.swipe_refresh_layout;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(view,
                                R.id.swipe_refresh_layout);
                        if (swipeRefreshLayout != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new FragmentDigitalCouponsBinding(root, empty, emptySubtitle, emptyTitle,
                                    recyclerView, swipeRefreshLayout);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated, which calls start and loadDigitalCoupons on it.
        presenter = new DigitalCouponPresenterImpl(this);
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spinner is shown before the first load; showCoupons turns it off.
        binding.swipeRefreshLayout.setRefreshing(true);

        presenter.start();
        presenter.loadDigitalCoupons();
    }

    @Override
    public final void setupViews() {
        // A swipe shows the spinner itself, so the listener only reloads.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            //Refresh
            presenter.loadDigitalCoupons();
        });
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // The adapter receives this presenter instance; a later setPresenter call does not
                // change the one the adapter holds.
                DigitalCouponPresenter couponPresenter = this.presenter;
                DigitalCouponsAdapter.OnCouponClickListener listener = new DigitalCouponsAdapter.OnCouponClickListener() {
                    @Override
                    public final void onCouponClick(@NotNull Campaign campaign, @NotNull MaterialCardView card) {
                        // The card is mapped to its current transition name, which the detail
                        // screen must give its own card for the transition to match.
                        Map<View, String> sharedElements = new LinkedHashMap<>();
                        String transitionName = card.getTransitionName();
                        sharedElements.put(card, transitionName);
                        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
                        NavController navController = NavHostFragment.findNavController(DigitalCouponsFragment.this);
                        // The campaign travels to the detail screen as a Gson JSON string under
                        // "digital_coupon".
                        String data = new Gson().toJson(campaign);
                        // Only navigate when the current destination has the coupon action and its target exists
                        NavDestination destination = navController.getCurrentDestination();
                        if (destination != null) {
                            NavAction action = destination.getAction(R.id.action_digital_coupons_to_coupon);
                            if (action != null) {
                                // A missing destination id becomes 0, which the check below treats
                                // as no target.
                                Integer destinationId = action.getDestinationId();
                                int targetId;
                                if (destinationId != null) {
                                    targetId = destinationId;
                                } else {
                                    targetId = 0;
                                }
                                NavGraph graph;
                                // If the current destination is itself a graph, it is searched
                                // directly; otherwise its parent graph is searched for the target
                                // node.
                                if (destination instanceof NavGraph) {
                                    graph = (NavGraph) destination;
                                } else {
                                    graph = destination.getParent();
                                }
                                // A tap is simply dropped when the action has no target or the
                                // graph lacks that node, instead of calling navigate with an
                                // action it cannot resolve.
                                if (targetId != 0 && graph != null && graph.findNode(targetId) != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("digital_coupon", data);
                                    navController.navigate(R.id.action_digital_coupons_to_coupon, bundle, null, extras);
                                }
                            }
                        }
                    }

                    @Override
                    public final void onApplyCoupon(@NotNull Campaign campaign) {
                        //Apply coupon
                        if (AppSession.getInstance().getAppliedDiscount() != null) {
                            //We have a discount applied, ask user if they want to change discount
                            String message = AppSession.getInstance()
                                    .getTranslationOrDefault("one_discount_only_message",
                                    "You can only apply one discount at a time. Currently applied discount will be removed");
                            String yesText = AppSession.getInstance().getTranslation("yes_caps");
                            activity.showPromptAlertDialog("", message, yesText,
                                    new ApplyDiscountListener(activity, DigitalCouponsFragment.this, campaign),
                                    AppSession.getInstance().getTranslation("no_caps"), Callbacks.NONE);
                        } else {
                            //Save coupon, then apply it
                            activity.showLoadingDialog();
                            // applyDigitalCoupon takes no argument, so the coupon must be stored
                            // as JSON in the presenter first.
                            DigitalCouponsFragment.this.presenter.setDigitalCoupon(new Gson().toJson(campaign));
                            DigitalCouponsFragment.this.presenter.applyDigitalCoupon();
                        }
                    }
                };
                adapter = new DigitalCouponsAdapter(couponPresenter, listener);
                // Two columns per row.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                binding.recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            // If the host is not a BaseActivity, the cast fails, is printed, and no adapter is
            // set, so the grid shows nothing.
            e.printStackTrace();
        }
    }

    @Override
    public final void setupFonts() {}

    @Override
    public final void setupTranslations() {
        // Empty-state title and subtitle come from translation keys, with the English texts passed
        // as defaults.
        AppSession.setText("no_promo_is_available", "No promo is available", binding.emptyTitle);
        AppSession.setText("no_promo_available_message", "Sorry, there is no promo available right now, try checking next time.",
                binding.emptySubtitle);
    }

    @Override
    public final void showCoupons(@NotNull ArrayList<Campaign> digitalCoupons) {
        // Stops the spinner started in onViewCreated or by a swipe.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            // The list is not handed to the adapter here; it is only told to redraw, so it must
            // read its data from the presenter it was given.
            adapter.notifyDataSetChanged();
        }
        // The list size only chooses the visible layout: with 0 coupons the empty layout shows and
        // the grid is hidden, with 3 the reverse.
        if (digitalCoupons.size() > 0) {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.empty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void navigateToCart() {
        //Go to cart screen
        NavigationUtils.INSTANCE.navigate(NavHostFragment.findNavController(this), new NavigateToCartAction(false));
    }

    @Override
    public final void showError(@NotNull String error, boolean shouldFinish) {
        try {
            // The same cast as in setupViews; if it fails, the error is printed and no dialog
            // appears.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // CouponsErrorDialogListener receives shouldFinish and the activity, so closing
                // the dialog can act on the activity.
                activity.showAlertDialog("", error, AppSession.getInstance().getTranslation("ok"),
                        new CouponsErrorDialogListener(shouldFinish, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setPresenter(DigitalCouponPresenter presenter) {
        // Replaces the presenter used by this fragment, but not the one already given to the
        // adapter.
        this.presenter = presenter;
    }
}
