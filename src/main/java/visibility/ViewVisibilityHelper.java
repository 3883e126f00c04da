/*
 * hide sets GONE, so the view also gives up its layout space; call both methods on the main
 * thread.
 */
package visibility;

import android.view.View;

/** Shows and hides views. */
public final class ViewVisibilityHelper {
    private ViewVisibilityHelper() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
