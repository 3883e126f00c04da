package dialogs;

import androidx.fragment.app.DialogFragment;

/** The app's dialogs' base: a DialogFragment, so far with nothing of its own. */
public class BaseDialogFragment extends DialogFragment {
}
