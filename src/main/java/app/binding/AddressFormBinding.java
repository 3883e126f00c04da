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
   public final TextView titleText;

   public final CardView formCard;

   public final MaterialButton saveButton;

   public final ImageView avatarImage;

   public final CustomFormView customView;

   public final LinearLayout formLayout;

   public final TextView labelText;

   public final EditText firstInput;

   public final CardView firstInputCard;

   public final TextView firstHintText;

   public final TextView secondHintText;

   public final EditText secondInput;

   public final CardView secondInputCard;

   public final TextView thirdLabelText;

   public final TextView regionLabelText;

   public final AppCompatSpinner regionSpinner;

   public final MaterialButton cancelButton;

   public final TextView errorText;

   public final EditText noteInput;

   public final CardView noteCard;

   public final TextView counterText;

   public final TextView helperText;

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
    this.titleText = titleText;
    this.formCard = formCard;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
    this.customView = customView;
    this.formLayout = formLayout;
    this.labelText = labelText;
    this.firstInput = firstInput;
    this.firstInputCard = firstInputCard;
    this.firstHintText = firstHintText;
    this.secondHintText = secondHintText;
    this.secondInput = secondInput;
    this.secondInputCard = secondInputCard;
    this.thirdLabelText = thirdLabelText;
    this.regionLabelText = regionLabelText;
    this.regionSpinner = regionSpinner;
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.noteInput = noteInput;
    this.noteCard = noteCard;
    this.counterText = counterText;
    this.helperText = helperText;
  }
}
