/*
 * Holds direct references to the views of the coupon detail: the avail button, the card with its
 * image and name, and a separate card for the description. It only stores these references.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** The views of fragment_digital_coupon (the coupon detail). */
public final class FragmentDigitalCouponBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton avail;
    public final MaterialCardView card;
    public final TextView description;
    public final MaterialCardView descriptionCard;
    public final ImageView image;
    public final TextView name;

    /**
     * Stores each view as passed, with no null check. The fields are final, so the binding never
     * points at other views.
     */
    public FragmentDigitalCouponBinding(ConstraintLayout rootView, MaterialButton avail, MaterialCardView card,
                                        TextView description, MaterialCardView descriptionCard, ImageView image,
                                        TextView name) {
        this.rootView = rootView;
        this.avail = avail;
        this.card = card;
        this.description = description;
        this.descriptionCard = descriptionCard;
        this.image = image;
        this.name = name;
    }
}
