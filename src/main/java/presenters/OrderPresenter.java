package presenters;

import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.List;

import base.BasePresenter;
import location.LocationRequestHelper;

/** The order presenter: order types, branches, the customer's addresses and the location. */
public interface OrderPresenter extends BasePresenter {
    /** Loads the branches and the customer's addresses again and shows them. */
    void refreshOrderState();

    /** With loading enabled a refresh shows the loading dialog of the host until it has loaded. */
    void setLoadingEnabled(boolean enabled);

    /** The step of the order flow the screen stands for (1 = choosing how to receive the order). */
    void setOrderStep(int step);

    void requestLocation(LocationRequestHelper locationRequestHelper);

    /** The number of saved addresses (bookmarked and previously used) of the customer. */
    int getAddressCount();

    List<Store> getDineInStores();

    List<Store> getPickupStores();

    Store getStoreAt(boolean isDineIn, int position);

    /** The position of the branch in the dine-in or the pickup list, or -1. */
    int indexOfStore(boolean isDineIn, String storeId);

    /** Metres from the session's position to the branch, or -1 when either position is unknown. */
    float distanceTo(Store store);

    /** Shows the loaded branches again (after the map became ready). */
    void reloadStores();

    /** A tap on a branch of the list. */
    void chooseStore(boolean isDineIn, int position);

    /**
     * Confirms the branch the user picked for pickup and curbside, or for dine-in (isDineIn), where
     * a branch that asks for a table number is confirmed only once the table number is given.
     */
    void confirmStore(Store store, boolean isDineIn);

    /** Keeps the table number for dine-in at the branch. */
    void setTableNumber(String storeId, String tableNumber);

    List<Address> getBookmarkedAddresses();

    List<Address> getOtherAddresses();

    /** A tap on a saved address; bookmarked tells which list it is in. */
    void chooseAddress(Address address, boolean bookmarked);

    /** The address becomes the delivery address of the order. */
    void selectAddress(Address address);

    /** A tap on the bookmark of a previously used address. */
    void requestBookmark(Address address);

    /** Moves a previously used address to the bookmarked ones. */
    void bookmarkAddress(Address address);

    /** Shows the cart again after a change, while it has items. */
    void refreshCart();

    /** Removes the cart line at position. */
    void removeCartItem(int position);
}
