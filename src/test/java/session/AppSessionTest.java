/*
 * Checks three AppSession behaviours under Robolectric: translate returns a stored translation or
 * a fallback, PriceFormatter formats by the current language, and a user set on one session is
 * read back by a new session initialised from the same context.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.Customer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void translationWithAndWithoutItsKey() {
        // A fresh instance keeps the translations put here off the shared getInstance session.
        AppSession session = new AppSession();
        session.init(context);
        session.putTranslations(Collections.singletonMap("total", "Total à payer"));
        // A present key returns its stored translation, not the "TOTAL" default; an absent key
        // returns the default given.
        assertEquals("Total à payer", session.translate("total", "TOTAL"));
        assertEquals("VIEW BAG", session.translate("view_bag_caps", "VIEW BAG"));
        // The one-argument form still yields readable text with no default supplied.
        assertEquals("Item added to cart", session.translate("item_added_to_cart"));
        assertEquals("Menu", session.translate("Menu"));
    }

    @Test
    public void priceFormattedWithCurrencyAndLanguageDigits() {
        AppSession.getInstance().init(context);
        // 1234.5 is formatted with grouping, two decimals and the SR suffix.
        assertEquals("1,234.50 SR", PriceFormatter.getFormattedPrice(1234.5).toString());
        LanguageManager.getInstance().setLanguageCode("ar");
        assertEquals("\u0661,\u0662\u0663\u0664.\u0665\u0660", PriceFormatter.formatPrice(1234.5, false).toString());
        // LanguageManager is shared, so the code is set back to en-us; otherwise later formatting
        // would stay in Arabic.
        LanguageManager.getInstance().setLanguageCode("en-us");
    }

    @Test
    public void loginStateKeptAcrossANewSession() {
        AppSession first = new AppSession();
        first.init(context);
        assertFalse(first.isLoggedIn());
        first.setUser(new Gson().fromJson("{\"id\":\"c-17\"}", Customer.class));

        AppSession next = new AppSession();
        next.init(context);
        // A second instance, initialised from the same context, reports the user that was set on
        // the first. So setUser stores it where init reads it back, not only in the first object's
        // fields.
        assertTrue(next.isLoggedIn());
        assertEquals("c-17", next.getCustomer().getId());
    }
}
