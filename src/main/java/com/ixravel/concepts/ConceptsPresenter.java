/*
 * Calls the API for the concept screens and reports back through the View interface. Each response
 * body is parsed as JSON, and its "data" member is mapped with Gson: to a list in loadConcepts and
 * to one Concept in selectConcept. Only selectConcept changes state, storing the concept in the
 * session before telling the view. Both error paths show the same translated message rather than
 * the error itself.
 */
package com.ixravel.concepts;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Concept;

import java.util.List;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/** Loads the concepts (brands) to choose from, and makes the chosen one the app's concept. */
public class ConceptsPresenter {

    public interface View {
        void showConcepts(List<Concept> concepts);

        void onConceptSelected(Concept concept);

        void showError(String message);
    }

    private final View view;

    public ConceptsPresenter(View view) {
        this.view = view;
    }

    public void loadConcepts() {
        ApiClient.getService().get("concepts", new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The anonymous TypeToken subclass keeps the List<Concept> element type, which a
                // plain List class would lose to erasure.
                view.showConcepts(new Gson().fromJson(JsonParser.parseString(data.toString()).getAsJsonObject().get("data"),
                        new TypeToken<List<Concept>>() { }.getType()));
            }

            @Override
            public void onError(Object error) {
                view.showError(AppSession.getInstance().translate("an_error_occurred", "An error occurred"));
            }
        });
    }

    /** Fetches the concept with this id and keeps it in the session (currency, its place and decimals). */
    public void selectConcept(String id) {
        // The id is URI-encoded so that it stays within one path segment; for example, "a b"
        // becomes "a%20b".
        ApiClient.getService().get("concepts/" + android.net.Uri.encode(id), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Concept concept = new Gson().fromJson(JsonParser.parseString(data.toString()).getAsJsonObject().get("data"),
                        Concept.class);
                // Stored before the view is told, so the screen it finishes back to already sees
                // the new concept.
                AppSession.getInstance().setConcept(concept);
                view.onConceptSelected(concept);
            }

            @Override
            public void onError(Object error) {
                view.showError(AppSession.getInstance().translate("an_error_occurred", "An error occurred"));
            }
        });
    }
}
