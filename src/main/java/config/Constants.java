package config;

import android.os.Bundle;

/** Values shared by several screens. */
public final class Constants {

    private Constants() {
    }

    /** The one request key of the fragment results between the cart, sign-in and order type screens. */
    public static final String FRAGMENT_RESULT_KEY = "fragment_result";

    /** The store's category display setting that shows the default category layout. */
    public static final String CATEGORY_DISPLAY_DEFAULT = "default";

    /** The parameters of the last add-to-cart analytics event, null until an item is added. */
    public static Bundle ADD_TO_CART_VALUE;
}
