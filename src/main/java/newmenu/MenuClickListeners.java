package newmenu;

import android.view.View;

/** Click listeners of the menu screen that need no state. */
public final class MenuClickListeners {
    /** Swallows taps, so the views under the loading blocker cannot be used. */
    public static final View.OnClickListener NO_OP = v -> { };

    private MenuClickListeners() { }
}
