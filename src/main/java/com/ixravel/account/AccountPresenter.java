package com.ixravel.account;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.models.objects.Customer;

import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/** The account's backend calls: the locations a customer may pick as theirs, and saving the profile. */
public class AccountPresenter {

    /** Told when a profile is saved (the session then holds the saved customer) or refused. */
    public interface ProfileView {
        void onProfileSaved();

        void showError(String message);
    }

    private final ArrayList<String> locations = new ArrayList<>();

    public void loadLocations() {
        ApiClient.getService().get("account/locations", new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                locations.clear();
                for (JsonElement name : JsonParser.parseString(data.toString()).getAsJsonObject().getAsJsonArray("data")) {
                    locations.add(name.getAsString());
                }
            }

            @Override
            public void onError(Object error) {
                locations.clear();
            }
        });
    }

    /** The locations loaded so far (none before the answer comes). */
    public ArrayList<String> getLocations() {
        return locations;
    }

    /** Sends the profile with the customer's id and mobile; an empty password leaves the password as it is. */
    public void saveProfile(JsonObject profile, ProfileView view) {
        Customer user = AppSession.getInstance().getUser();
        profile.addProperty("id", user == null ? null : user.getId());
        profile.addProperty("mobile", user == null || user.getAttributes() == null ? null : user.getAttributes().getMobile());
        try {
            ApiClient.getService().post("account/profile", new JSONObject(profile.toString()), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    JsonObject customer = JsonParser.parseString(data.toString()).getAsJsonObject().getAsJsonObject("data");
                    AppSession.getInstance().setUser(new Gson().fromJson(customer, Customer.class));
                    view.onProfileSaved();
                }

                @Override
                public void onError(Object error) {
                    view.showError(error instanceof JSONObject
                            ? ((JSONObject) error).optJSONObject("error").optString("detail")
                            : AppSession.getInstance().translate("an_error_occurred", "An error occurred"));
                }
            });
        } catch (org.json.JSONException e) {
            view.showError(e.getMessage());
        }
    }
}
