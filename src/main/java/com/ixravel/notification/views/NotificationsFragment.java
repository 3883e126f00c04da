/*
 * Shows the user's notifications as a paged list and turns a tap on a row into navigation chosen
 * by the notification's deeplink type. A presenter created in onCreate holds the list and does all
 * fetching. The fragment requests page currentPage when its view is created, and again whenever
 * the user scrolls to the last row while no load is pending; showNotifications or onLoadComplete
 * then clears that pending state. Row taps and the swipe-to-reveal delete option both go through a
 * SwipeTouchListener set up in setupViews. Each navigation first checks that the current
 * destination has the action and that the action's target exists in the graph, and otherwise does
 * nothing.
 */
package com.ixravel.notification.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import base.BasePresenter;

import callbacks.FragmentCallback;
import callbacks.SwitchingCallback;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.notification.NotifData;
import com.ixravel.solosdk.api.models.objects.notification.NotifDeeplink;
import com.ixravel.solosdk.api.models.objects.notification.Notification;
import com.twelvehungrymen.android.R;

import databinding.FragmentNotificationsBinding;
import androidx.viewbinding.ViewBindings;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import androidx.navigation.fragment.NavHostFragment;

import notificationadapters.NotificationsAdapter;
import notificationadapters.SwipeTouchListener;

import notificationcontract.NotificationPresenter;
import notificationcontract.NotificationPresenterImpl;
import notificationcontract.NotificationView;

import notificationdirections.ToCategoryDirections;
import notificationdirections.ToOrderDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import session.LanguageManager;
import utils.NavigationUtils;
import session.AppSession;

/**
 * Acts as the NotificationView for the presenter, which calls back into showNotifications,
 * onLoadComplete, onNotificationDeleted and showDigitalCoupon.
 */
public final class NotificationsFragment extends BaseFragment implements NotificationView {
    public static final int INITIAL_VALUE = 0;
    /**
     * Created in onCreate and replaceable through setPresenter; the methods below dereference it
     * directly, so it must be set before the view is created or scrolled.
     */
    @Nullable
    public NotificationPresenter presenter;
    /**
     * Built in setupViews and registered on the RecyclerView as its item touch listener, which
     * turns taps and swipes on rows into callbacks.
     */
    @Nullable
    public SwipeTouchListener swipeTouchHelper;
    /**
     * Built in setupViews; showNotifications only calls notifyDataSetChanged on it, so setupViews
     * must have run before the first page arrives.
     */
    @Nullable
    public NotificationsAdapter adapter;
    /**
     * Next page number to request. It starts at 1, showNotifications moves it forward, and it goes
     * back to 1 after a delete or an empty result.
     */
    public int currentPage = 1;
    public FragmentNotificationsBinding binding;
    /**
     * True while a page request is pending; it stops repeated scroll events from sending the same
     * request again.
     */
    public boolean isLoadingMore;

    public NotificationsFragment() {
    }

    @Override
    public final void showDigitalCoupon(@NotNull Campaign campaign) {
        dismissDialogs();
        NavController controller = NavHostFragment.findNavController(this);
        String digitalCoupon = new Gson().toJson(campaign);
        NavDestination currentDestination = controller.getCurrentDestination();
        if (currentDestination != null) {
            NavAction action = currentDestination.getAction(R.id.action_notifications_to_digital_coupon);
            if (action != null) {
                // getDestinationId can be null; 0 then stands for "no target", which the check
                // below rejects.
                Integer actionDestination = action.getDestinationId();
                int destinationId;
                if (actionDestination != null) {
                    destinationId = actionDestination;
                } else {
                    destinationId = 0;
                }
                NavGraph graph;
                // When the current destination is itself a graph it is searched directly;
                // otherwise its parent graph is searched for the target node.
                if (currentDestination instanceof NavGraph) {
                    graph = (NavGraph) currentDestination;
                } else {
                    graph = currentDestination.getParent();
                }
                // The navigate call runs only when all three checks pass; otherwise the method
                // quietly does nothing.
                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("digital_coupon", digitalCoupon);
                    controller.navigate(R.id.action_notifications_to_digital_coupon, bundle, null);
                }
            }
        }
    }

    @Override
    @NotNull
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment's container attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        CoordinatorLayout root = (CoordinatorLayout) view;
        // missingId always names the view being looked up next. Each lookup that succeeds moves it
        // on, so a failure reports the first absent view. For example, if layoutEmpty and the
        // progress bar are found but rvNotif is not, the exception names R.id.rvNotif.
        int missingId = R.id.layoutEmpty;
        LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutEmpty);
        if (layoutEmpty != null) {
            missingId = R.id.load_more_progressbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.load_more_progressbar);
            if (progressBar != null) {
                missingId = R.id.rvNotif;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvNotif);
                if (recyclerView != null) {
                    missingId = R.id.tvNoNotif;
                    TextView noNotifText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNoNotif);
                    if (noNotifText != null) {
                        missingId = R.id.tvNoNotifDesc;
                        TextView noNotifDescText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNoNotifDesc);
                        if (noNotifDescText != null) {
                            // The root CoordinatorLayout fills two slots of the binding;
                            // binding.coordinatorLayout is later used as the Snackbar anchor in
                            // onNotificationDeleted.
                            this.binding = new FragmentNotificationsBinding(root, root, layoutEmpty, progressBar, recyclerView, noNotifText, noNotifDescText);
                            return root;
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupTranslations() {
        // Sets each empty-state label from a key, with an English default text.
        AppSession.setText("no_notifications", "No notifications", (TextView) this.binding.tvNoNotif);
        AppSession.setText("you_have_no_notifications", "You have no notifications yet.", (TextView) this.binding.tvNoNotifDesc);
    }

    @Override
    public final void setupViews() {
        getContext();
        // This layout manager is also captured by the scroll listener below, which uses it to tell
        // whether the last row is visible.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((RecyclerView) this.binding.rvNotif).setLayoutManager(layoutManager);
        Context context = getContext();
        NotificationPresenter currentPresenter = this.presenter;
        // The adapter is given the presenter. The click handler below looks rows up by adapter
        // position in presenter.getNotificationList(), so both depend on that list's order.
        NotificationsAdapter notificationsAdapter = this.adapter = new NotificationsAdapter(context, currentPresenter);
        ((RecyclerView) this.binding.rvNotif).setAdapter(notificationsAdapter);
        FragmentActivity activity = getActivity();
        RecyclerView recyclerView = (RecyclerView) this.binding.rvNotif;
        String language = LanguageManager.getInstance().getLanguage();
        SwipeTouchListener swipeTouchHelper = new SwipeTouchListener(activity, recyclerView, language);
        this.swipeTouchHelper = swipeTouchHelper;
        swipeTouchHelper.clickable = true;
        // Registers the row's container view as a click target; onViewClicked acts only on that
        // id.
        List independentViews = Arrays.asList(new Integer[]{R.id.container});
        swipeTouchHelper.independentViews = new ArrayList<>(independentViews);
        SwipeTouchListener.RowClickListener rowClickListener = new SwipeTouchListener.RowClickListener() {
            @Override
            public final void onViewClicked(int viewID, int position) {
                if (viewID == R.id.container) {
                    NotificationPresenter notificationPresenter = NotificationsFragment.this.presenter;
                    NotifDeeplink deeplink = ((Notification) notificationPresenter.getNotificationList().get(position)).getNotifData().getDeeplink();
                    // Shared default for the item and detail branches; it stays 0, and navigation
                    // is skipped, when the action has no destination.
                    int destinationId = 0;
                    if (deeplink != null && deeplink.getType() != null) {
                        NotificationsFragment fragment = NotificationsFragment.this;
                        String type = deeplink.getType();
                        String value = deeplink.getValue();
                        // The labeled blocks act as jump targets. "break openCart" runs the cart
                        // code after the openCart block, "break loadCampaign" runs the campaign
                        // fetch, "break navigateWithDirections" runs the shared directions call,
                        // and "break handled" skips straight to marking the notification read.
                        handled: {
                            if (type != null) {
                                openCart: {
                                    loadCampaign: {
                                        NavigationUtils navigationUtils;
                                        NavController controller;
                                        NavDirections directions;
                                        navigateWithDirections: {
                                            // The routes are: the three cart spellings open the
                                            // cart; "digital-coupon", "promo" and "promotions"
                                            // fetch a campaign; "order" and the two category
                                            // spellings use directions; "home" pops back; "item"
                                            // opens a menu item. Any other type navigates nowhere
                                            // but is still marked read.
                                            switch (type) {
                                                case "shopping-cart":
                                                    break openCart;
                                                case "shoppingcart":
                                                    break openCart;
                                                case "digital-coupon":
                                                    break loadCampaign;
                                                case "cart":
                                                    break openCart;
                                                case "home":
                                                    {
                                                        // Leaves this screen by popping it off the back
                                                        // stack rather than navigating forward.
                                                        NavHostFragment.findNavController(fragment).popBackStack();
                                                        break handled;
                                                    }
                                                case "item":
                                                    {
                                                        NavController itemController = NavHostFragment.findNavController(fragment);
                                                        NavDestination currentDestination = itemController.getCurrentDestination();
                                                        if (currentDestination != null) {
                                                            NavAction action = currentDestination.getAction(R.id.action_notifications_to_menu_item);
                                                            if (action != null) {
                                                                Integer actionDestination = action.getDestinationId();
                                                                if (actionDestination != null) {
                                                                    destinationId = actionDestination;
                                                                }
                                                                NavGraph graph;
                                                                if (currentDestination instanceof NavGraph) {
                                                                    graph = (NavGraph) currentDestination;
                                                                } else {
                                                                    graph = currentDestination.getParent();
                                                                }
                                                                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                                                                    Bundle bundle = new Bundle();
                                                                    // The item is opened by its id alone: the category
                                                                    // id is empty and the cart position -1, which marks
                                                                    // that the item does not come from a cart line.
                                                                    bundle.putString("menu_category_id", "");
                                                                    bundle.putString("menu_item_id", value);
                                                                    bundle.putInt("cart_menu_item_position", -1);
                                                                    itemController.navigate(R.id.action_notifications_to_menu_item,
                                                                            bundle, null);
                                                                }
                                                            }
                                                        }
                                                        break handled;
                                                    }
                                                case "category":
                                                    // A plain break leaves only the switch, so
                                                    // "category" and "categories" reach the category
                                                    // directions below.
                                                    break;
                                                case "order":
                                                    navigationUtils = NavigationUtils.INSTANCE;
                                                    controller = NavHostFragment.findNavController(fragment);
                                                    // The deeplink value is used as the order
                                                    // identifier.
                                                    directions = new ToOrderDirections(value);
                                                    break navigateWithDirections;
                                                case "promo":
                                                    break loadCampaign;
                                                case "promotions":
                                                    break loadCampaign;
                                                case "categories":
                                                    break;
                                                default:
                                                    break handled;
                                            }
                                            // "category" and "categories" fall through to here
                                            navigationUtils = NavigationUtils.INSTANCE;
                                            controller = NavHostFragment.findNavController(fragment);
                                            directions = new ToCategoryDirections(value);
                                        }
                                        // Shared by the order and category routes; directions
                                        // holds whichever one the switch chose.
                                        navigationUtils.navigate(controller, directions);
                                        break handled;
                                    }
                                    // The loading dialog stays up until the presenter answers;
                                    // showDigitalCoupon or onLoadComplete dismisses it.
                                    fragment.showLoadingDialog();
                                    NotificationPresenter campaignPresenter = fragment.presenter;
                                    // The deeplink value is passed as the campaign identifier.
                                    campaignPresenter.fetchCampaign(value);
                                    break handled;
                                }
                                NavController cartController = NavHostFragment.findNavController(fragment);
                                NavDestination currentDestination = cartController.getCurrentDestination();
                                if (currentDestination != null) {
                                    NavAction action = currentDestination.getAction(R.id.action_notifications_to_cart);
                                    if (action != null) {
                                        Integer actionDestination = action.getDestinationId();
                                        int cartDestinationId;
                                        if (actionDestination != null) {
                                            cartDestinationId = actionDestination;
                                        } else {
                                            cartDestinationId = 0;
                                        }
                                        NavGraph graph;
                                        if (currentDestination instanceof NavGraph) {
                                            graph = (NavGraph) currentDestination;
                                        } else {
                                            graph = currentDestination.getParent();
                                        }
                                        if (cartDestinationId != 0 && graph != null && graph.findNode(cartDestinationId) != null) {
                                            Bundle bundle = new Bundle();
                                            // Opens the cart without a preselected branch.
                                            bundle.putBoolean("isBranchPreselected", false);
                                            cartController.navigate(R.id.action_notifications_to_cart, bundle, null);
                                        }
                                    }
                                }
                            }
                        }
                        // Reached after every typed deeplink, including unknown types, so each of
                        // these taps marks the notification read by its id.
                        NotificationPresenter readPresenter = NotificationsFragment.this.presenter;
                        NotificationPresenter listPresenter = NotificationsFragment.this.presenter;
                        readPresenter.readNotification(((Notification) listPresenter.getNotificationList().get(position)).getId());
                    } else {
                        // Without a deeplink type, the tap opens the notification detail screen
                        // with the notification's id instead, and this branch does not mark it
                        // read.
                        NavController controller = NavHostFragment.findNavController(NotificationsFragment.this);
                        NotificationPresenter listPresenter = NotificationsFragment.this.presenter;
                        String id = ((Notification) listPresenter.getNotificationList().get(position)).getId();
                        NavDestination currentDestination = controller.getCurrentDestination();
                        if (currentDestination != null) {
                            NavAction action = currentDestination.getAction(R.id.action_notifications_to_notification);
                            if (action != null) {
                                Integer actionDestination = action.getDestinationId();
                                if (actionDestination != null) {
                                    destinationId = actionDestination;
                                }
                                NavGraph graph;
                                if (currentDestination instanceof NavGraph) {
                                    graph = (NavGraph) currentDestination;
                                } else {
                                    graph = currentDestination.getParent();
                                }
                                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("notification_id", id);
                                    controller.navigate(R.id.action_notifications_to_notification, bundle, null);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public final void onRowClicked() {
            }
        };
        swipeTouchHelper.clickable = true;
        swipeTouchHelper.rowClickListener = rowClickListener;
        // The delete view is the option revealed by swiping a row; taps on it go to
        // swipeOptionsClickListener.
        List optionViews = Arrays.asList(new Integer[]{R.id.clDelete});
        swipeTouchHelper.optionViews = new ArrayList<>(optionViews);
        SwitchingCallback swipeOptionsClickListener = new SwitchingCallback(this, 16);
        swipeTouchHelper.swipeable = true;
        // A nonzero foreground id that differs from foregroundRow means another layout was set
        // earlier on this listener, so setup stops rather than switching ids.
        int foregroundId = swipeTouchHelper.foregroundId;
        if (foregroundId != 0 && R.id.foregroundRow != foregroundId) {
            throw new IllegalArgumentException("foregroundID does not match previously set ID");
        }
        swipeTouchHelper.foregroundId = R.id.foregroundRow;
        // foregroundRow is the part that slides and rowBG the part it uncovers.
        swipeTouchHelper.backgroundId = R.id.rowBG;
        swipeTouchHelper.swipeOptionsClickListener = swipeOptionsClickListener;
        Activity hostActivity = swipeTouchHelper.activity;
        // Lets a host activity that implements TouchHost attach the listener to its own touch
        // handling.
        if (hostActivity instanceof SwipeTouchListener.TouchHost) {
            ((SwipeTouchListener.TouchHost) hostActivity).attachTouchListener();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        swipeTouchHelper.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ((RecyclerView) this.binding.rvNotif).addOnItemTouchListener(this.swipeTouchHelper);
        ((RecyclerView) this.binding.rvNotif).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                NotificationsFragment fragment = NotificationsFragment.this;
                if (!fragment.isLoadingMore) {
                    int page = fragment.currentPage;
                    NotificationPresenter pagePresenter = fragment.presenter;
                    // load the next page once the last item is visible
                    if (page <= pagePresenter.getTotalPages() && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                        NotificationsFragment loadingFragment = NotificationsFragment.this;
                        // Set before the request so that scroll events arriving while it runs fail
                        // the first check.
                        loadingFragment.isLoadingMore = true;
                        loadingFragment.binding.loadMoreProgressbar.setVisibility(View.VISIBLE);
                        NotificationPresenter loadPresenter = NotificationsFragment.this.presenter;
                        // Requests currentPage itself; showNotifications moves the page forward
                        // only once the data has arrived.
                        loadPresenter.fetchNotifications(NotificationsFragment.this.currentPage);
                    }
                }
            }
        });
    }

    @Override
    public final void showNotifications(@NotNull LinkedList<Notification> notifications, int totalItems) {
        this.isLoadingMore = false;
        int page = this.currentPage;
        // currentPage advances past each page up to the last, so the scroll check stops after it.
        if (page <= this.presenter.getTotalPages()) {
            // For example, with 2 total pages: page 1 arriving gives currentPage 2, and page 2
            // gives 3, which the scroll check then rejects.
            this.currentPage = page + 1;
        }

        this.binding.loadMoreProgressbar.setVisibility(View.GONE);
        if (notifications.isEmpty()) {
            // An empty result restarts paging from the first page.
            this.currentPage = 1;
        }

        NotificationsAdapter notificationsAdapter = this.adapter;
        notificationsAdapter.notifyDataSetChanged();
        // Closes the loading dialog shown in onViewCreated or before a campaign fetch.
        this.dismissDialogs();
        if (notifications.size() > 0) {
            this.binding.layoutEmpty.setVisibility(View.GONE);
            this.binding.rvNotif.setVisibility(View.VISIBLE);
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                // Assumes the host is MainActivity; any other host fails this cast.
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.setHeaderVisible(true);
                // Turns the activity header into a "Clear All" action with a callback bound to
                // this fragment.
                String clearAll = AppSession.getInstance().getTranslation("clear_all", "Clear All");
                mainActivity.setHeaderText(clearAll);
                mainActivity.setOrderClickListener(new FragmentCallback(this, 14));
            }
        } else {
            // With nothing to show, the empty-state layout replaces the list and the header action
            // is hidden.
            this.binding.layoutEmpty.setVisibility(View.VISIBLE);
            this.binding.rvNotif.setVisibility(View.GONE);
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ((MainActivity) activity).setHeaderVisible(false);
            }
        }
    }

    @Override
    public final void onNotificationDeleted() {
        Snackbar.make(this.binding.coordinatorLayout, AppSession.getInstance().getTranslation("notification_deleted", "Notification Deleted"), Snackbar.LENGTH_SHORT).show();
        this.currentPage = 1;
        NotificationPresenter currentPresenter = this.presenter;
        currentPresenter.fetchNotifications(this.currentPage);
    }

    @Override
    public final void onNotifDataReceived(@NotNull NotifData notifData) {
    }

    @Override
    public final void onLoadComplete() {
        // A request ended without a page (it failed): paging may be asked again.
        this.isLoadingMore = false;
        // Mirrors the cleanup done in showNotifications but leaves currentPage unchanged, so the
        // same page is requested on the next scroll.
        this.binding.loadMoreProgressbar.setVisibility(View.GONE);
        this.dismissDialogs();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new NotificationPresenterImpl(this);
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.showLoadingDialog();
        BasePresenter basePresenter = this.presenter;
        basePresenter.start();
        NotificationPresenter currentPresenter = this.presenter;
        currentPresenter.fetchNotifications(this.currentPage);
    }

    @Override
    public final void setPresenter(Object presenter) {
        this.presenter = (NotificationPresenter) presenter;
    }

    @Override
    public final void setupFonts() {
    }
}
