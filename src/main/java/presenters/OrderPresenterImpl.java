/*
 * Loads the brand's branches and the signed-in customer's saved addresses from the backend, keeps
 * them in four lists and drives the screen through OrderTypeView. A refresh is a chain: the branch
 * request succeeds, the branches are split, sorted and shown, then the addresses are loaded, and
 * only at the end of that chain is the loading dialog closed. The lists are cleared and refilled
 * in place, and the getters return these same objects. The user's position and the order choices
 * are written into AppSession, and distanceTo reads the position back from there.
 */
package presenters;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import helpers.LocationUtils;
import location.LocationRequestHelper;
import api.ApiCallback;
import network.ApiClient;
import ordertype.BackendAnswer;
import session.AppSession;

/**
 * The order type screen's presenter. The order types come from the brand's store in the session;
 * its branches and the customer's addresses from the backend. Branches offering dine-in and those offering
 * pickup (or curbside) are kept apart, each ordered by distance from the user's position when it
 * is known.
 */
public class OrderPresenterImpl implements OrderPresenter {
    private final OrderTypeView view;
    private final Gson gson = new Gson();
    private final ArrayList<Store> dineInStores = new ArrayList<>();
    private final ArrayList<Store> pickupStores = new ArrayList<>();
    private final ArrayList<Address> bookmarkedAddresses = new ArrayList<>();
    private final ArrayList<Address> otherAddresses = new ArrayList<>();
    /**
     * Read once at the start of each refresh; true by default, so a refresh shows the loading
     * dialog unless the screen turns it off.
     */
    private boolean loadingEnabled = true;
    /**
     * Set after the first successful branch load and never reset; until then reloadStores does
     * nothing, so map or location callbacks that come first are ignored.
     */
    private boolean storesLoaded;
    /** The branch the table number in the session was given for. */
    private String tableStoreId;

    public OrderPresenterImpl(OrderTypeView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
        view.onOrderTypesLoaded(new LinkedHashSet<>(AppSession.getInstance().getStore().getAttributes().getOrderTypes()));
    }

    @Override
    public void refreshOrderState() {
        if (loadingEnabled) {
            view.showLoadingDialog();
        }
        // Captured once so that a setLoadingEnabled call during the request cannot leave a shown
        // dialog undismissed or dismiss one that was never shown.
        final boolean closeLoading = loadingEnabled;
        ApiClient.getService().get("order-type/stores?store=" + AppSession.getInstance().getStore().getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                List<Store> stores = gson.fromJson(BackendAnswer.data(body), new TypeToken<List<Store>>() { }.getType());
                dineInStores.clear();
                pickupStores.clear();
                // A branch can land in both lists: types [DINE_IN, CURBSIDE] put it in
                // dineInStores and pickupStores; a branch offering neither dine-in, pickup nor
                // curbside is in neither.
                for (Store store : stores) {
                    List<OrderType> types = store.getAttributes().getOrderTypes();
                    if (types.contains(OrderType.DINE_IN)) {
                        dineInStores.add(store);
                    }
                    if (types.contains(OrderType.PICKUP) || types.contains(OrderType.CURBSIDE)) {
                        pickupStores.add(store);
                    }
                }
                storesLoaded = true;
                // The branches are shown before the addresses arrive, while the dialog stays up.
                reloadStores();
                loadAddresses(closeLoading);
            }

            @Override
            public void onError(Object error) {
                // The lists are cleared only on success, so after a failure they keep the branches
                // of the previous load and no address request is made.
                if (closeLoading) {
                    view.dismissDialogs();
                }
                view.onError(BackendAnswer.message(error));
            }
        });
    }

    /** The customer's addresses; a guest has none saved. */
    private void loadAddresses(final boolean closeLoading) {
        // A guest gets two emptied lists without a request, and the dialog is closed here, since
        // no callback will do it.
        if (!AppSession.getInstance().isLoggedIn()) {
            bookmarkedAddresses.clear();
            otherAddresses.clear();
            view.showAddresses(bookmarkedAddresses, otherAddresses);
            if (closeLoading) {
                view.dismissDialogs();
            }
            return;
        }
        ApiClient.getService().get("order-type/addresses?customer=" + AppSession.getInstance().getUser().getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                showAddressLists(body);
                if (closeLoading) {
                    view.dismissDialogs();
                }
            }

            @Override
            public void onError(Object error) {
                if (closeLoading) {
                    view.dismissDialogs();
                }
                view.onError(BackendAnswer.message(error));
            }
        });
    }

    /** Reads {"data": {"bookmarked": [..], "other": [..]}} into the two lists and shows them. */
    private void showAddressLists(Object body) {
        // The answer is expected to carry both "bookmarked" and "other" arrays under "data".
        JsonObject lists = BackendAnswer.data(body).getAsJsonObject();
        bookmarkedAddresses.clear();
        otherAddresses.clear();
        bookmarkedAddresses.addAll(gson.fromJson(lists.get("bookmarked"), new TypeToken<List<Address>>() { }.getType()));
        otherAddresses.addAll(gson.fromJson(lists.get("other"), new TypeToken<List<Address>>() { }.getType()));
        view.showAddresses(bookmarkedAddresses, otherAddresses);
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    @Override
    public void setOrderStep(int step) {
    }

    /** The position found is kept in the session, and the branches are ordered by distance from it. */
    @Override
    public void requestLocation(LocationRequestHelper locationRequestHelper) {
        locationRequestHelper.getLastLocation().addOnCompleteListener(task -> {
            // A failed task and a null result (no last position known) both end in the location
            // error.
            Location location = task.isSuccessful() ? task.getResult() : null;
            if (location == null) {
                // The task's exception message is preferred; the translated text is used when
                // there is no exception.
                view.onLocationError(task.getException() != null ? task.getException().getMessage()
                    : AppSession.getInstance().translate("location_not_found", "Your location could not be found"));
                return;
            }
            // Kept as strings; distanceTo parses them back with Double.parseDouble.
            AppSession.getInstance().setLatitude(String.valueOf(location.getLatitude()));
            AppSession.getInstance().setLongitude(String.valueOf(location.getLongitude()));
            // Five decimals with an English locale, so the separator is always a dot: latitude
            // 25.2048493 becomes "25.20485".
            view.onLocationPicked(new LatLng(location.getLatitude(), location.getLongitude()),
                String.format(Locale.ENGLISH, "%.5f, %.5f", location.getLatitude(), location.getLongitude()));
            // Re-sorts the branches by the new position; if no branch load has succeeded yet, this
            // does nothing.
            reloadStores();
        });
    }

    @Override
    public int getAddressCount() {
        // The screen shows its "no previous address" state and the address list by this count.
        return bookmarkedAddresses.size() + otherAddresses.size();
    }

    @Override
    public List<Store> getDineInStores() {
        return dineInStores;
    }

    @Override
    public List<Store> getPickupStores() {
        return pickupStores;
    }

    @Override
    public Store getStoreAt(boolean isDineIn, int position) {
        List<Store> stores = isDineIn ? dineInStores : pickupStores;
        // An out-of-range position gives null, e.g. position 3 of a three-branch list, and
        // chooseStore then ignores the tap.
        return position >= 0 && position < stores.size() ? stores.get(position) : null;
    }

    @Override
    public int indexOfStore(boolean isDineIn, String storeId) {
        List<Store> stores = isDineIn ? dineInStores : pickupStores;
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).getId().equals(storeId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public float distanceTo(Store store) {
        if (!LocationUtils.isLocationAvailable()) {
            // -1 stands for unknown; reloadStores sorts only when a position is available.
            return -1f;
        }
        float[] results = new float[1];
        // Writes the distance in metres into results[0]; a one-element array asks for the distance
        // alone.
        Location.distanceBetween(Double.parseDouble(AppSession.getInstance().getLatitude()),
            Double.parseDouble(AppSession.getInstance().getLongitude()),
            Double.parseDouble(store.getAttributes().getLat()), Double.parseDouble(store.getAttributes().getLng()), results);
        return results[0];
    }

    @Override
    public void reloadStores() {
        if (!storesLoaded) {
            return;
        }
        if (LocationUtils.isLocationAvailable()) {
            // ArrayList.sort is stable, so branches at equal distance keep the backend's order.
            Comparator<Store> byDistance = Comparator.comparingDouble(this::distanceTo);
            dineInStores.sort(byDistance);
            pickupStores.sort(byDistance);
        }
        view.showStores(dineInStores, pickupStores);
    }

    @Override
    public void chooseStore(boolean isDineIn, int position) {
        Store store = getStoreAt(isDineIn, position);
        if (store != null) {
            view.selectStore(position, store, false);
        }
    }

    @Override
    public void confirmStore(Store store, boolean isDineIn) {
        if (isDineIn) {
            // A branch that asks for a table number is confirmed only with one given for it.
            if (store.getAttributes().getHasPromptForTableNumber() == 1
                && (!store.getId().equals(tableStoreId) || AppSession.getInstance().getDineInTableNumber().isEmpty())) {
                // Instead of confirming, the branch goes back through selectStore, e.g. when the
                // table number in the session was given for branch A but branch B is confirmed, or
                // when no number was given.
                view.selectStore(indexOfStore(true, store.getId()), store, false);
                return;
            }
            // Only dine-in sets the order type here; pickup and curbside leave the session's order
            // type unchanged in this method.
            AppSession.getInstance().setOrderType(OrderType.DINE_IN);
        }
        view.onStoreSelected(store, "");
    }

    @Override
    public void setTableNumber(String storeId, String tableNumber) {
        // Remembered with the number so confirmStore can tell whether the number belongs to the
        // branch being confirmed.
        tableStoreId = storeId;
        AppSession.getInstance().setDineInTableNumber(tableNumber);
    }

    @Override
    public List<Address> getBookmarkedAddresses() {
        return bookmarkedAddresses;
    }

    @Override
    public List<Address> getOtherAddresses() {
        return otherAddresses;
    }

    @Override
    public void chooseAddress(Address address, boolean bookmarked) {
        // A bookmarked address and a previously used one go to different view callbacks.
        if (bookmarked) {
            view.onAddressChosen(address);
        } else {
            view.onAddressPicked(address);
        }
    }

    @Override
    public void selectAddress(Address address) {
        // The session gets the order type, address, text and instructions before the view is told,
        // so the view sees the new delivery state.
        AppSession.getInstance().setOrderType(OrderType.DELIVERY);
        AppSession.getInstance().setOrderAddress(address);
        AppSession.getInstance().setDeliveryAddressText(address.getAttributes().getLine1());
        AppSession.getInstance().setOrderDeliveryInstructions(address.getAttributes().getInstructions());
        view.onDeliveryAddressSelected(address.getAttributes().getLine1());
    }

    @Override
    public void requestBookmark(Address address) {
        view.onBookmarkRequested(address);
    }

    @Override
    public void bookmarkAddress(Address address) {
        String customer = AppSession.getInstance().getUser().getId();
        // Sent with an empty JSON body; the answer has the same shape as the address load, so
        // showAddressLists refreshes both lists from it.
        ApiClient.getService().post("order-type/addresses/" + address.getId() + "/bookmark?customer=" + customer, new JSONObject(), new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                showAddressLists(body);
                view.onAddressSavedMessage(AppSession.getInstance().translate("address_bookmarked", "Address bookmarked"));
            }

            @Override
            public void onError(Object error) {
                view.onError(BackendAnswer.message(error));
            }
        });
    }

    @Override
    public void refreshCart() {
        // With an empty cart nothing is shown.
        if (AppSession.getInstance().getCartCount() > 0) {
            view.showCartDialog();
        }
    }

    @Override
    public void removeCartItem(int position) {
        // The session's cart line is removed first, so the view's callback sees the cart without
        // it.
        AppSession.getInstance().getCart().remove(position);
        view.onCartItemRemoved();
    }
}
