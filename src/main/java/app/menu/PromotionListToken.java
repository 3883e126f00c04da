package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Promotion;

import java.util.ArrayList;

/**
 * Keeps ArrayList<Promotion> as a generic type for Gson despite erasure.
 */
class PromotionListToken extends TypeToken<ArrayList<Promotion>> {
    public PromotionListToken() {}
}
