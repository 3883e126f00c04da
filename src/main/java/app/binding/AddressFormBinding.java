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
 * Holds references to the views of an address form. Fields are final and filled once by the
 * constructor.
 */
public final class AddressFormBinding {
   public final TextView forgotPassword;

   public final CardView google;

   public final MaterialButton guest;

   public final ImageView avatarImage;

   public final CustomFormView language;

   public final LinearLayout formLayout;

   public final TextView or;

   public final EditText firstInput;

   public final CardView passwordContainer;

   public final TextView firstHintText;

   public final TextView passwordLabel;

   public final EditText secondInput;

   public final CardView phoneNumberContainer;

   public final TextView thirdLabelText;

   public final TextView regionLabelText;

   public final AppCompatSpinner regionSpinner;

   public final MaterialButton signIn;

   public final TextView errorText;

   public final EditText noteInput;

   public final CardView usernameContainer;

   public final TextView counterText;

   public final TextView usernameLabel;

   /**
    * Arguments are stored by position without null checks. The ScrollView root comes first, ahead
    * of titleText. EditText, CardView and TextView parameters alternate closely, so a swapped pair
    * compiles and ties a field to the wrong input, card or hint.
    */
   public AddressFormBinding(ScrollView rootView, TextView titleText, CardView formCard,
       MaterialButton saveButton, ImageView avatarImage, CustomFormView customView,
       LinearLayout formLayout, TextView labelText, EditText firstInput, CardView firstInputCard,
       TextView firstHintText, TextView secondHintText, EditText secondInput, CardView secondInputCard,
       TextView thirdLabelText, TextView regionLabelText, AppCompatSpinner regionSpinner,
       MaterialButton cancelButton, TextView errorText, EditText noteInput, CardView noteCard,
       TextView counterText, TextView helperText) {
    this.forgotPassword = titleText;
    this.google = formCard;
    this.guest = saveButton;
    this.avatarImage = avatarImage;
    this.language = customView;
    this.formLayout = formLayout;
    this.or = labelText;
    this.firstInput = firstInput;
    this.passwordContainer = firstInputCard;
    this.firstHintText = firstHintText;
    this.passwordLabel = secondHintText;
    this.secondInput = secondInput;
    this.phoneNumberContainer = secondInputCard;
    this.thirdLabelText = thirdLabelText;
    this.regionLabelText = regionLabelText;
    this.regionSpinner = regionSpinner;
    this.signIn = cancelButton;
    this.errorText = errorText;
    this.noteInput = noteInput;
    this.usernameContainer = noteCard;
    this.counterText = counterText;
    this.usernameLabel = helperText;
  }
}
