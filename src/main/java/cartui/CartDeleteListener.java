package cartui;

import android.content.DialogInterface;

import com.ixravel.cart.views.CartFragment;

/** "Yes" of the remove-item prompt: removes the cart line at position. */
public final class CartDeleteListener implements DialogInterface.OnClickListener {
  public final CartFragment fragment;
  public final int position;

  public CartDeleteListener(CartFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    fragment.cartPresenter.removeItem(position);
  }
}
