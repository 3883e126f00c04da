package alerts;

import android.content.DialogInterface;

/** Shared dialog button listeners. */
public final class DialogButtonListeners {
  /** Closes the dialog. */
  public static final DialogInterface.OnClickListener DISMISS = (dialog, which) -> dialog.dismiss();

  private DialogButtonListeners() {
  }
}
