package session;

import android.content.Context;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

/** Puts menu items into the session's cart. */
public final class CartUtil {

    private CartUtil() {
    }

    /**
     * Adds a copy of the item as a new cart line at the given unit price and quantity; the
     * toolbar's cart badge follows. The category is where the item was chosen from.
     */
    public static void addToCart(Context context, MenuItem item, MenuCategory category, double price, int quantity) {
        Gson gson = new Gson();
        MenuItem line = gson.fromJson(gson.toJson(item), MenuItem.class);
        line.getAttributes().setPrice(price);
        line.getAttributes().setQuantity(quantity);
        AppSession.getInstance().getCart().add(line);
        if (context instanceof MainActivity) {
            ((MainActivity) context).updateCartBadge();
        }
    }
}
