package dialogs;

import androidx.fragment.app.DialogFragment;

/** A second dialog the cart may show over the coupons; the cart only closes it. */
public class SecondaryDialogFragment extends DialogFragment {
}
