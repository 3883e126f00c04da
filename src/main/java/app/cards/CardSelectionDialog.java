/*
 * Lists the customer's saved cards and keeps that list in step with the backend. onCreateView
 * builds the views and then requests the cards. The callback from answer() handles both that fetch
 * and card deletions, replacing the local list with the returned data each time. The edit button
 * and finishEditing flip isEditing, and showEditing pushes the flag to the adapter and to the
 * button labels.
 */
package app.cards;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixravel.base.BaseActivity;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.twelvehungrymen.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiCallback;
import app.listeners.SwitchingClickListener;
import app.presenter.OrdersPresenter;
import network.ApiClient;
import session.AppSession;

/**
 * The customer's saved cards from the backend, to pay with one (confirm: SwitchingClickListener kind 18) or, while
 * editing, to remove some. listener is the PaymentActivity.CardListener that says what is paid.
 */
public class CardSelectionDialog extends DialogFragment implements SavedCardsAdapter.CardListener {

    public SavedCardsAdapter savedCardsAdapter;
    public CustomerCard selectedCard;
    public MaterialButton confirmButton;
    public boolean isEditing;
    public Object listener;
    /**
     * One list shared with the adapter by reference. answer() clears and refills it in place, so
     * the adapter shows the new contents after notifyDataSetChanged without being recreated.
     */
    private final List<CustomerCard> cards = new ArrayList<>();
    private MaterialButton editButton;
    private TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_card_selection, container, false);
        AppSession session = AppSession.getInstance();
        ((TextView) root.findViewById(R.id.card_selection_title)).setText(session.translate("saved_cards", "Saved cards"));
        emptyText = root.findViewById(R.id.card_selection_empty);
        emptyText.setText(session.translate("no_saved_cards", "You have no saved cards."));
        RecyclerView list = root.findViewById(R.id.card_selection_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        savedCardsAdapter = new SavedCardsAdapter(cards, this);
        list.setAdapter(savedCardsAdapter);
        editButton = root.findViewById(R.id.card_selection_edit);
        editButton.setText(session.translate("edit_caps", "EDIT"));
        editButton.setOnClickListener(v -> {
            isEditing = true;
            showEditing();
        });
        confirmButton = root.findViewById(R.id.card_selection_confirm);
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B5B5B5")));
        confirmButton.setOnClickListener(new SwitchingClickListener(this, 18));
        // This must run after the adapter and both buttons exist, since showEditing touches all
        // three. With isEditing still false, confirm reads CONFIRM and the edit button shows.
        showEditing();
        // The fetch starts on every view creation and needs a logged-in user. Until it answers,
        // the list is empty and emptyText keeps the layout's visibility.
        ApiClient.getService().get("cards?customerId=" + session.getUser().getId(), answer());
        return root;
    }

    /** Back from editing the list: rows select again, and confirm pays. */
    public void finishEditing() {
        isEditing = false;
        showEditing();
    }

    private void showEditing() {
        savedCardsAdapter.editing = isEditing;
        savedCardsAdapter.notifyDataSetChanged();
        confirmButton.setText(isEditing ? AppSession.getInstance().translate("done_caps", "DONE")
            : AppSession.getInstance().translate("confirm_caps", "CONFIRM"));
        editButton.setVisibility(isEditing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCardRemoved(CustomerCard card) {
        // Removing the selected card clears both the adapter's selectedCardId and selectedCard, so
        // a removed card does not stay selected. card.id must not be null for this check.
        if (card.id.equals(savedCardsAdapter.selectedCardId)) {
            savedCardsAdapter.selectedCardId = null;
            selectedCard = null;
        }
        try {
            // put declares JSONException; it is rethrown unchecked instead of being handled.
            JSONObject body = new JSONObject().put("customerId", AppSession.getInstance().getUser().getId()).put("cardId", card.id);
            // The reply goes through answer(), so it is parsed as the card list, just like the
            // fetch.
            ApiClient.getService().post("cards/delete", body, answer());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's list of the customer's cards replaces the shown one. */
    private ApiCallback answer() {
        return new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                cards.clear();
                // The reply must be a JSON string whose "data" member is an array of cards; any
                // other shape throws inside the callback. For example, {"data":[]} empties the
                // list and shows emptyText.
                cards.addAll(Arrays.asList(new Gson().fromJson(JsonParser.parseString((String) data).getAsJsonObject().get("data"),
                    CustomerCard[].class)));
                savedCardsAdapter.notifyDataSetChanged();
                emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Object error) {
                ((BaseActivity) requireActivity()).showAlertDialog("", OrdersPresenter.errorText(error));
            }
        };
    }
}
