/*
 * Holds typed references to the curbside car card's views, found once by id so callers read fields
 * instead of searching the view tree. bind looks up each of the six child views through require
 * before it builds the instance, so a partly filled binding is never returned. getRoot hands back
 * the card itself as the ViewBinding root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.twelvehungrymen.android.R;

/** View binding of item_curbside_car: the curbside car card (maker, colour, plate, remove). */
public final class ItemCurbsideCarBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView colorImageSelected;

    @NonNull
    public final ImageView makerImage;

    @NonNull
    public final TextView makerOtherText;

    @NonNull
    public final TextView noCarLabel;

    @NonNull
    public final TextView plateNumber;

    @NonNull
    public final TextView remove;

    private ItemCurbsideCarBinding(@NonNull MaterialCardView rootView, @NonNull ImageView colorImageSelected, @NonNull ImageView makerImage, @NonNull TextView makerOtherText, @NonNull TextView noCarLabel, @NonNull TextView plateNumber, @NonNull TextView remove) {
        this.rootView = rootView;
        this.colorImageSelected = colorImageSelected;
        this.makerImage = makerImage;
        this.makerOtherText = makerOtherText;
        this.noCarLabel = noCarLabel;
        this.plateNumber = plateNumber;
        this.remove = remove;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /** Looks each view up by id; a missing one throws NullPointerException naming its id. */
    @NonNull
    public static ItemCurbsideCarBinding bind(@NonNull View rootView) {
        // Lookups run in this order, so the first missing id in the list is the one reported, and
        // binding stops there.
        ImageView colorImageSelected = (ImageView) require(rootView, R.id.color_image_selected);
        ImageView makerImage = (ImageView) require(rootView, R.id.maker_image);
        TextView makerOtherText = (TextView) require(rootView, R.id.maker_other_text);
        TextView noCarLabel = (TextView) require(rootView, R.id.no_car_label);
        TextView plateNumber = (TextView) require(rootView, R.id.plate_number);
        TextView remove = (TextView) require(rootView, R.id.remove);
        // The cast assumes the inflated root is a MaterialCardView; any other root type fails here
        // with ClassCastException, after all children were found.
        return new ItemCurbsideCarBinding((MaterialCardView) rootView, colorImageSelected, makerImage, makerOtherText, noCarLabel, plateNumber, remove);
    }

    private static View require(View rootView, int id) {
        // findChildViewById searches the root's children and their descendants, not the root view
        // itself.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/name form, so the message
            // names the view's id rather than a raw number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
