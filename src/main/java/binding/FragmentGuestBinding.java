/*
 * Holds direct references to the views of the guest screen so code can reach them without lookups.
 * The screen has a back button and a guest button. It has a first-name field and a phone-number
 * field, each in its own card with a label and an error text, and the phone field has a prefix
 * spinner beside it. There is also a Google card with its text, an "or" text and a title. The
 * class only stores these references and has no behaviour of its own.
 */
package binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** The views of fragment_guest, one field per id (GuestFragment builds it). */
public final class FragmentGuestBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton back;
    public final EditText firstName;
    public final CardView firstNameContainer;
    public final TextView firstNameError;
    public final TextView firstNameLabel;
    public final CardView google;
    public final MaterialButton guest;
    public final TextView or;
    public final EditText phoneNumber;
    public final CardView phoneNumberContainer;
    public final TextView phoneNumberError;
    public final TextView phoneNumberLabel;
    public final AppCompatSpinner phoneNumberPrefix;
    public final TextView tvGoogle;
    public final TextView tvTitle;

    /**
     * Stores each view exactly as passed, with no lookup and no null check. Every field is final,
     * so one binding points at the same views for its whole life.
     */
    public FragmentGuestBinding(ConstraintLayout rootView, MaterialButton back, EditText firstName,
            CardView firstNameContainer, TextView firstNameError, TextView firstNameLabel, CardView google,
            MaterialButton guest, TextView or, EditText phoneNumber, CardView phoneNumberContainer,
            TextView phoneNumberError, TextView phoneNumberLabel, AppCompatSpinner phoneNumberPrefix,
            TextView tvGoogle, TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.firstName = firstName;
        this.firstNameContainer = firstNameContainer;
        this.firstNameError = firstNameError;
        this.firstNameLabel = firstNameLabel;
        this.google = google;
        this.guest = guest;
        this.or = or;
        this.phoneNumber = phoneNumber;
        this.phoneNumberContainer = phoneNumberContainer;
        this.phoneNumberError = phoneNumberError;
        this.phoneNumberLabel = phoneNumberLabel;
        this.phoneNumberPrefix = phoneNumberPrefix;
        this.tvGoogle = tvGoogle;
        this.tvTitle = tvTitle;
    }
}
