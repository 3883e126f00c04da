/*
 * Gson type token that carries the generic type List of Campaign.
 */
package app.menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.List;

class CampaignListToken extends TypeToken<List<Campaign>> {
    public CampaignListToken() {}
}
