package cartui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the cart screen (read through navArgs; the name is the app's). readOnly defaults to false.
 */
public final class CartViewModel implements NavArgs {
    public final boolean readOnly;

    public CartViewModel(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public static CartViewModel fromBundle(Bundle bundle) {
        bundle.setClassLoader(CartViewModel.class.getClassLoader());
        return new CartViewModel(bundle.getBoolean("readOnly", false));
    }
}
