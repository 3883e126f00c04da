package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds references to the views of the sign-in form (fragment_sign_in). Fields are final and
 * filled once by the constructor.
 */
public final class AddressFormBinding {
   public final TextView forgotPassword;

   public final CardView google;

   public final MaterialButton guest;

   public final ImageView ivHidePassword;

   public final CustomFormView language;

   public final LinearLayout formLayout;

   public final TextView or;

   public final EditText password;

   public final CardView passwordContainer;

   public final TextView passwordError;

   public final TextView passwordLabel;

   public final EditText phoneNumber;

   public final CardView phoneNumberContainer;

   public final TextView phoneNumberError;

   public final TextView phoneNumberLabel;

   public final AppCompatSpinner phoneNumberPrefix;

   public final MaterialButton signIn;

   public final TextView tvGoogle;

   public final EditText username;

   public final CardView usernameContainer;

   public final TextView usernameError;

   public final TextView usernameLabel;

   /**
    * Arguments are stored by position without null checks. The ScrollView root comes first, ahead
    * of forgotPassword. EditText, CardView and TextView parameters alternate closely, so a swapped
    * pair compiles and ties a field to the wrong input, card or hint.
    */
   public AddressFormBinding(ScrollView rootView, TextView forgotPassword, CardView google,
       MaterialButton guest, ImageView ivHidePassword, CustomFormView language,
       LinearLayout formLayout, TextView or, EditText password, CardView passwordContainer,
       TextView passwordError, TextView passwordLabel, EditText phoneNumber, CardView phoneNumberContainer,
       TextView phoneNumberError, TextView phoneNumberLabel, AppCompatSpinner phoneNumberPrefix,
       MaterialButton signIn, TextView tvGoogle, EditText username, CardView usernameContainer,
       TextView usernameError, TextView usernameLabel) {
    this.forgotPassword = forgotPassword;
    this.google = google;
    this.guest = guest;
    this.ivHidePassword = ivHidePassword;
    this.language = language;
    this.formLayout = formLayout;
    this.or = or;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.passwordError = passwordError;
    this.passwordLabel = passwordLabel;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.phoneNumberError = phoneNumberError;
    this.phoneNumberLabel = phoneNumberLabel;
    this.phoneNumberPrefix = phoneNumberPrefix;
    this.signIn = signIn;
    this.tvGoogle = tvGoogle;
    this.username = username;
    this.usernameContainer = usernameContainer;
    this.usernameError = usernameError;
    this.usernameLabel = usernameLabel;
  }
}
