/*
 * Lets the user pick the app's concept from the list loaded by ConceptsPresenter. onCreate wires
 * the views, shows the loading dialog and starts the load; showConcepts and showError both clear
 * that dialog. Continue stays disabled until a row is tapped or the current concept is found in
 * the list. onConceptSelected closes the screen.
 */
package com.ixravel.concepts.views;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.concepts.ConceptsPresenter;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.SwitchingClickListener;
import session.AppSession;

/**
 * The concepts (brands) by name; the one tapped is selected and CONTINUE (SwitchingClickListener kind 6) makes it
 * the app's concept, then closes the screen.
 */
public class ConceptsActivity extends BaseActivity implements ConceptsPresenter.View {

    public ConceptsPresenter presenter;
    public Concept selectedConcept;
    public ListView conceptList;
    public MaterialButton continueButton;
    public TextView errorText;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes both.
     */
    private final List<Concept> concepts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concepts);
        AppSession.setText("choose_a_concept", "Choose a concept", (TextView) findViewById(R.id.concepts_title));
        errorText = findViewById(R.id.concepts_error);
        conceptList = findViewById(R.id.concepts_list);
        // Set before continueButton is assigned, which is fine because the listener only runs on a
        // tap, after onCreate has finished.
        conceptList.setOnItemClickListener((parent, view, position, id) -> {
            selectedConcept = concepts.get(position);
            continueButton.setEnabled(true);
        });
        continueButton = findViewById(R.id.concepts_continue);
        continueButton.setText(AppSession.getInstance().translate("continue_caps", "CONTINUE"));
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(new SwitchingClickListener(this, 6));
        findViewById(R.id.concepts_back).setOnClickListener(v -> finish());
        presenter = new ConceptsPresenter(this);
        // Cleared by dismissDialogs in showConcepts or in showError, whichever the load ends with.
        showLoadingDialog();
        presenter.loadConcepts();
    }

    @Override
    public void showConcepts(List<Concept> list) {
        dismissDialogs();
        // Replaced rather than appended, so a second load does not duplicate the rows.
        concepts.clear();
        concepts.addAll(list);
        List<String> names = new ArrayList<>();
        for (Concept concept : concepts) {
            names.add(concept.getName());
        }
        conceptList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The app's current concept starts selected.
        Concept current = AppSession.getInstance().getConcept();
        for (int i = 0; i < concepts.size(); i++) {
            // Matched by id, because the session's concept came from a separate request. If it is
            // the third row, row 2 is checked and continue is enabled. With no current concept,
            // nothing is checked and continue stays off.
            if (current != null && concepts.get(i).getId().equals(current.getId())) {
                conceptList.setItemChecked(i, true);
                selectedConcept = concepts.get(i);
                continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onConceptSelected(Concept concept) {
        dismissDialogs();
        finish();
    }

    @Override
    public void showError(String message) {
        dismissDialogs();
        errorText.setText(message);
    }
}
