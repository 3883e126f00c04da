package cartui;

import android.content.DialogInterface;

/** "No" of the cart's prompts: does nothing (the dialog closes itself). */
public final class CartNoOpListener implements DialogInterface.OnClickListener {
  public static final CartNoOpListener INSTANCE = new CartNoOpListener();

  private CartNoOpListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
