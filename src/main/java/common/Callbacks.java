package common;

import android.content.DialogInterface;

/** Dialog button listeners shared by the screens. */
public final class Callbacks {
    /** A button that only closes its dialog. */
    public static final DialogInterface.OnClickListener NONE = (dialog, which) -> dialog.dismiss();

    private Callbacks() {
    }
}
