/*
 * Holds process-wide state in one eagerly built singleton that every screen reads through instance
 * or getInstance. Most fields are plain in-memory getters and setters, often under several alias
 * names that return the same field. init must run once with a context before anything that touches
 * preferences or context: it opens the preferences, loads the stored customer and fills in the
 * bundled store. Translations fall back from the loaded map to the app's string resources and then
 * to the key. The cart, order choices and campaign data exist only in memory, while the customer,
 * favourites, sign-in name, token and recent items go through preferences.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.AppConfig;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Country;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The app's session and settings: the signed-in customer, translations, app config, the selected
 * store and order state, the cart and the campaign. The customer and the small settings are kept in
 * {@link #preferences}, so they survive a new session object.
 */
public class AppSession {

    /**
     * Created when the class loads. The protected constructor allows subclasses, but this object
     * is the one getInstance returns.
     */
    public static final AppSession instance = new AppSession();

    /** The same singleton under the name the cart reads it by. */
    public static final AppSession sessionManager = instance;

    /**
     * Null until init runs, so setUser, getFcmToken, the favourites, the sign-in name and the
     * recent items all need init first. LanguageManager checks it for null instead.
     */
    public SharedPreferences preferences;

    private final Map<String, String> translations = new HashMap<>();
    private Context context;
    /**
     * getCart and its aliases hand out this list itself, so callers change the cart in place.
     * CartUtil.addToCart adds copies of menu items rather than the items themselves.
     */
    private final List<MenuItem> cart = new ArrayList<>();
    private Customer customer;
    private AppConfig appConfig;
    private Store store;
    private Concept concept;
    private Country country;
    private String appKey;
    /**
     * init replaces this with the colorPrimary resource, so the literal only serves before init.
     */
    private String themeColor = "#B71C1C";
    /**
     * Stays NONE until a screen chooses how the order is taken.
     */
    private OrderType orderType = OrderType.NONE;
    private Store orderStore;
    private Address orderAddress;
    private String deliveryAddressText;
    /**
     * Starts as an empty string, like dineInTableNumber, so a read before any choice still gives
     * text rather than null.
     */
    private String orderDeliveryInstructions = "";
    private CustomerCar curbsideCar;
    private String dineInTableNumber = "";
    private String latitude;
    private String longitude;
    private MenuCategory pendingCategory;
    private MenuItem pendingMenuItem;
    private String cartNotes;
    private Campaign campaign;
    private Campaign discountCampaign;
    private MenuItem promotionItem;
    private String promoCode;

    protected AppSession() {
    }

    public static AppSession getInstance() {
        return instance;
    }

    /** Opens the preferences and reads back what an earlier session stored. */
    public void init(Context context) {
        // Keeps the application context instead of the caller's, so the long-lived singleton holds
        // no screen.
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        appKey = context.getString(R.string.app_key);
        // Masks off the alpha byte and writes six hex digits: a color int 0xFF123456 becomes
        // "#123456".
        themeColor = String.format("#%06X", 0xFFFFFF & context.getColor(R.color.colorPrimary));
        // With nothing stored, getString gives null and Gson returns null for it, so the session
        // starts signed out.
        customer = new Gson().fromJson(preferences.getString("Customer", null), Customer.class);
        // A store set before init is kept, and only an empty slot gets the bundled default.
        if (store == null) store = defaultStore(context);
    }

    // ---- user ----

    public boolean isLoggedIn() {
        return customer != null;
    }

    public Customer getUser() {
        return customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    /** Signs the customer in (or out with null) and stores it for later sessions. */
    public void setUser(Customer user) {
        customer = user;
        // Storing null clears the saved entry, so the next init starts signed out. apply writes in
        // the background.
        preferences.edit().putString("Customer", user == null ? null : new Gson().toJson(user)).apply();
    }

    public String getFcmToken() {
        return preferences.getString("FcmToken", null);
    }

    public void saveSignInUsername(String username) {
        preferences.edit().putString("SigninUsername", username).apply();
    }

    public Collection<String> getFavoriteIds() {
        // Returns a fresh empty set when nothing is saved, never null.
        return preferences.getStringSet("Favorites", new HashSet<>());
    }

    // ---- translations ----

    public void putTranslations(Map<String, String> texts) {
        // Each later map adds to earlier ones, and a repeated key takes the newest text. Nothing
        // is ever removed.
        translations.putAll(texts);
    }

    /** The text for key, else the app's English string of that name, else the key itself. */
    public String translate(String key) {
        String text = translations.get(key);
        if (text != null) {
            return text;
        }
        // getIdentifier yields 0 for a missing resource name, and context is null before init, so
        // both cases return the key: translate("missing_key") with no such string gives
        // "missing_key".
        int id = context == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /** The text for key, or def when there is none. */
    public String translate(String key, String def) {
        String text = translations.get(key);
        // Reads only the loaded map; unlike the one-argument form, it never looks in the string
        // resources.
        return text != null ? text : def;
    }

    public String getTranslation(String key) {
        return translate(key);
    }

    public String getTranslation(String key, String def) {
        return translate(key, def);
    }

    public String getTranslationOrDefault(String key, String def) {
        return translate(key, def);
    }

    public String translateOr(String key, String def) {
        return translate(key, def);
    }

    public String translateOrDefault(String key, String def) {
        return translate(key, def);
    }

    /**
     * These static helpers go through the singleton, so a view can be labelled without holding the
     * session.
     */
    public static void setText(String key, TextView view) {
        view.setText(instance.translate(key));
    }

    public static void setText(String key, String def, TextView view) {
        view.setText(instance.translate(key, def));
    }

    // ---- config and store ----

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * This and the next two getters are aliases of getAppConfig over the same field.
     */
    public AppConfig getAppSettings() {
        return appConfig;
    }

    public AppConfig getConfig() {
        return appConfig;
    }

    public AppConfig getConfiguration() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * This is the brand's store, filled by init, and is separate from orderStore, the branch
     * chosen for an order.
     */
    public Store getStore() {
        return store;
    }

    public Store getStoreConfig() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Concept getConcept() {
        return concept;
    }

    public void setConcept(Concept concept) {
        this.concept = concept;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getPrimaryColor() {
        return themeColor;
    }

    public String getSelectedTextColor() {
        return themeColor;
    }

    // ---- order ----

    /** The id of the selected branch, or null when none is selected. */
    public static String getLocationId() {
        // A missing branch yields null rather than an exception.
        Store store = instance.getOrderStore();
        return store == null ? null : store.getId();
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public Store getOrderStore() {
        return orderStore;
    }

    /**
     * This and getSelectedStore are aliases of getOrderStore, and every one of them reads
     * orderStore.
     */
    public Store getSelectedLocation() {
        return orderStore;
    }

    public Store getSelectedStore() {
        return orderStore;
    }

    public void setOrderStore(Store orderStore) {
        this.orderStore = orderStore;
    }

    public Address getOrderAddress() {
        return orderAddress;
    }

    /**
     * This and getSelectedAddress are aliases of getOrderAddress.
     */
    public Address getDeliveryAddress() {
        return orderAddress;
    }

    public Address getSelectedAddress() {
        return orderAddress;
    }

    public void setOrderAddress(Address orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getDeliveryAddressText() {
        return deliveryAddressText;
    }

    public void setDeliveryAddressText(String deliveryAddressText) {
        this.deliveryAddressText = deliveryAddressText;
    }

    public String getOrderDeliveryInstructions() {
        return orderDeliveryInstructions;
    }

    public void setOrderDeliveryInstructions(String orderDeliveryInstructions) {
        this.orderDeliveryInstructions = orderDeliveryInstructions;
    }

    public CustomerCar getCurbsideCar() {
        return curbsideCar;
    }

    public CustomerCar getCarForPickup() {
        return curbsideCar;
    }

    public void setCurbsideCar(CustomerCar curbsideCar) {
        this.curbsideCar = curbsideCar;
    }

    public String getDineInTableNumber() {
        return dineInTableNumber;
    }

    public void setDineInTableNumber(String dineInTableNumber) {
        this.dineInTableNumber = dineInTableNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public MenuCategory getPendingCategory() {
        return pendingCategory;
    }

    public void setPendingCategory(MenuCategory pendingCategory) {
        this.pendingCategory = pendingCategory;
    }

    public MenuItem getPendingMenuItem() {
        return pendingMenuItem;
    }

    public void setPendingMenuItem(MenuItem pendingMenuItem) {
        this.pendingMenuItem = pendingMenuItem;
    }

    // ---- cart ----

    /** The cart lines, indexed by cart position. */
    public List<MenuItem> getCart() {
        // Returns the live list, and getCartItems and getMenuItems return the same object.
        return cart;
    }

    public List<MenuItem> getCartItems() {
        return cart;
    }

    public List<MenuItem> getMenuItems() {
        return cart;
    }

    /** The number of items in the cart, counting each line's quantity. */
    public int getCartCount() {
        int count = 0;
        for (MenuItem item : cart) {
            // Counts each line's quantity, not just the line: lines of quantity 2 and 3 give 5,
            // where cart.size() gives 2. Every line needs attributes.
            count += item.getAttributes().getQuantity();
        }
        return count;
    }

    public String getCartNotes() {
        return cartNotes;
    }

    public void setCartNotes(String cartNotes) {
        this.cartNotes = cartNotes;
    }

    /** How many cart lines can carry an order note: one per line. */
    public int getAvailableNoteCount() {
        // Counts lines, not quantities, so the two lines above give 2 here.
        return cart.size();
    }

    // ---- campaign ----

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public Campaign getDiscountCampaign() {
        return discountCampaign;
    }

    /**
     * Alias of getDiscountCampaign.
     */
    public Campaign getAppliedDiscount() {
        return discountCampaign;
    }

    public void setDiscountCampaign(Campaign discountCampaign) {
        this.discountCampaign = discountCampaign;
    }

    public MenuItem getPromotionItem() {
        return promotionItem;
    }

    public MenuItem getCampaignPromotionMenuItem() {
        return promotionItem;
    }

    public void setPromotionItem(MenuItem promotionItem) {
        this.promotionItem = promotionItem;
    }

    public void setCampaignReward(MenuItem reward) {
        // setCampaignReward and setCampaignCode just forward to setPromotionItem and setPromoCode.
        setPromotionItem(reward);
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setCampaignCode(String code) {
        setPromoCode(code);
    }

    // ---- the brand's store: the build's own store (res/raw/default_store.json) until another is chosen ----

    static Store defaultStore(Context context) {
        // Reads the bundled raw resource as UTF-8 JSON. try-with-resources closes the reader
        // whether parsing succeeds or fails.
        try (java.io.Reader in = new java.io.InputStreamReader(context.getResources().openRawResource(R.raw.default_store), java.nio.charset.StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (java.io.IOException e) {
            // An unreadable bundled store becomes an unchecked exception, so init stops rather
            // than leaving the store unset.
            throw new IllegalStateException(e);
        }
    }

    // ---- home rows ----

    /** Ids of the items the customer ordered lately (preference "RecentItems"), for the home's "recent" row. */
    public Collection<String> getRecentItemIds() {
        return preferences.getStringSet("RecentItems", new HashSet<>());
    }

    /** Adds an order's items to the recently ordered ones. */
    public void addRecentItems(List<MenuItem> items) {
        // Copies into a new set, since the set SharedPreferences returns must not be changed in
        // place. The copy is then written back whole.
        HashSet<String> ids = new HashSet<>(getRecentItemIds());
        for (MenuItem item : items) {
            // An id already present stays once, so the set only grows and holds no duplicates.
            ids.add(item.getId());
        }
        preferences.edit().putStringSet("RecentItems", ids).apply();
    }
}
