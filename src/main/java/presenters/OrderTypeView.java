package presenters;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import base.BaseView;

/**
 * The order view contract, driven by OrderPresenter: the order type screen implements it. The
 * order status callbacks belong to the same contract and are no-ops on the order type screen.
 */
public interface OrderTypeView extends BaseView<OrderPresenter> {
    void onAddressChosen(Address address);

    void onAddressPicked(Address address);

    void onMapLocationSelected(LatLng latLng);

    void onDeliveryAddressSelected(String formattedAddress);

    void onLocationError(String error);

    void onLocationPicked(LatLng latLng, String formattedAddress);

    void onBookmarkRequested(Address address);

    void onAddressSavedMessage(String message);

    void showAddresses(ArrayList<Address> bookmarkedAddresses, ArrayList<Address> otherAddresses);

    /** The branches offering dine-in, then those offering pickup. */
    void showStores(ArrayList<Store> dineInStores, ArrayList<Store> pickupStores);

    void selectStore(int position, Store store, boolean shouldNotCreateTable);

    void onStoreSelected(Store store, String error);

    void onStoreDetails(Store store);

    void onCartItemRemoved();

    void onOrderDetails(OrderDetails order);

    void onAddressDetails(Address address);

    void showMessage(String message);

    void update();

    void showCartDialog();

    void onOrderTypesLoaded(Set<OrderType> orderTypes);

    void onMapIdle(LatLng latLng);

    void onOrderStatusesLoaded(ArrayList<OrderStatus> orderStatuses);

    void onOrderStatus(OrderStatus orderStatus);

    void onOrderRatings(OrderStatus orderStatus, List<Rating> ratings);

    void onStoreNameShown(String storeName);

    void onRouteReady(OrderType orderType, LatLng startLocation, LatLng endLocation, LatLngBounds bounds);

    void onNoOp();

    void onError(String error);

    /** The host's loading dialog, while the presenter loads (base.BaseFragment implements both). */
    void showLoadingDialog();

    void dismissDialogs();
}
