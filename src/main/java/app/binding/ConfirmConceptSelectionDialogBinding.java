package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The root of dialog_confirm_concept_selection; the dialog finds its buttons itself. */
public final class ConfirmConceptSelectionDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public ConfirmConceptSelectionDialogBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
