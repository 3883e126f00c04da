/*
 * Holds the views of the feedback form in final fields, renamed from the constructor's parameter
 * names. Each form field has an input, an error text and a label, kept in parallel fields. Two
 * views are stored twice under different names, and each of those field pairs points to a single
 * object.
 */
package views;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import appbar.ToolbarBinding;

/**
 * Holds the views of the feedback form (activity_feedback). The e-mail field has the ids username*;
 * the image card and the empty-image box are also reachable as imageCard and addImageLayout.
 */
public final class FeedbackBinding {
    public final TextView addImageLabel;
    public final AppBarLayout appBarLayout;
    public final EditText commentInput;
    public final TextView commentError;
    public final TextView commentLabel;
    public final ImageButton deleteButton;
    public final EditText fullNameInput;
    public final TextView fullNameError;
    public final TextView fullNameLabel;
    public final ImageView image;
    public final LinearLayout imageEmptyContainer;
    /**
     * addImageLayout is the same object as imageEmptyContainer, so a visibility change made
     * through one is also made through the other; there is no second view.
     */
    public final LinearLayout addImageLayout;
    public final CardView imageContainer;
    /**
     * imageCard and imageContainer likewise both hold the one card passed in as imgContainer.
     */
    public final CardView imageCard;
    public final TextView message;
    public final EditText phoneInput;
    public final TextView phoneError;
    public final TextView phoneLabel;
    public final MaterialButton submitButton;
    public final MaterialButton uploadImageButton;
    public final EditText emailInput;
    public final CardView emailContainer;
    public final TextView emailError;
    public final TextView emailLabel;

    /**
     * The 30 parameters are positional, with runs of the same type (EditText, CardView, TextView),
     * so the caller's order must follow this list exactly; a swap still compiles and binds the
     * wrong view.
     */
    public FeedbackBinding(ConstraintLayout rootView, TextView addImageLabel, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, EditText comment, CardView commentContainer,
            TextView commentError, TextView commentLabel, LinearLayout container, ImageButton delete,
            EditText fullName, CardView fullNameContainer, TextView fullNameError, TextView fullNameLabel,
            ImageView image, LinearLayout imageEmptyContainer, CardView imgContainer, ConstraintLayout main,
            TextView message, EditText phoneNumber, CardView phoneNumberContainer, TextView phoneNumberError,
            TextView phoneNumberLabel, MaterialButton submit, ToolbarBinding toolbar, MaterialButton uploadImage,
            EditText username, CardView usernameContainer, TextView usernameError, TextView usernameLabel) {
        this.addImageLabel = addImageLabel;
        this.appBarLayout = appBarLayout;
        this.commentInput = comment;
        this.commentError = commentError;
        this.commentLabel = commentLabel;
        this.deleteButton = delete;
        this.fullNameInput = fullName;
        this.fullNameError = fullNameError;
        this.fullNameLabel = fullNameLabel;
        this.image = image;
        this.imageEmptyContainer = imageEmptyContainer;
        this.addImageLayout = imageEmptyContainer;
        this.imageContainer = imgContainer;
        this.imageCard = imgContainer;
        this.message = message;
        // phoneNumber, phoneNumberError and phoneNumberLabel become phoneInput, phoneError and
        // phoneLabel, and the username* parameters become the email* fields. Code that looks for
        // the layout names finds those views under these field names.
        this.phoneInput = phoneNumber;
        this.phoneError = phoneNumberError;
        this.phoneLabel = phoneNumberLabel;
        this.submitButton = submit;
        this.uploadImageButton = uploadImage;
        this.emailInput = username;
        this.emailContainer = usernameContainer;
        this.emailError = usernameError;
        this.emailLabel = usernameLabel;
    }
}
