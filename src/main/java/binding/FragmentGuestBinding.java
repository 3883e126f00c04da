package binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** The views of fragment_guest, one field per id in id order (GuestFragment builds it). */
public final class FragmentGuestBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton a;
    public final EditText b;
    public final CardView c;
    public final TextView d;
    public final TextView e;
    public final CardView f;
    public final MaterialButton g;
    public final TextView h;
    public final EditText i;
    public final CardView j;
    public final TextView k;
    public final TextView l;
    public final AppCompatSpinner m;
    public final TextView n;
    public final TextView o;

    public FragmentGuestBinding(ConstraintLayout rootView, MaterialButton back, EditText firstName,
            CardView firstNameContainer, TextView firstNameError, TextView firstNameLabel, CardView google,
            MaterialButton guest, TextView or, EditText phoneNumber, CardView phoneNumberContainer,
            TextView phoneNumberError, TextView phoneNumberLabel, AppCompatSpinner phoneNumberPrefix,
            TextView tvGoogle, TextView tvTitle) {
        this.rootView = rootView;
        this.a = back;
        this.b = firstName;
        this.c = firstNameContainer;
        this.d = firstNameError;
        this.e = firstNameLabel;
        this.f = google;
        this.g = guest;
        this.h = or;
        this.i = phoneNumber;
        this.j = phoneNumberContainer;
        this.k = phoneNumberError;
        this.l = phoneNumberLabel;
        this.m = phoneNumberPrefix;
        this.n = tvGoogle;
        this.o = tvTitle;
    }
}
