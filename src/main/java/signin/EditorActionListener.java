package signin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixravel.cart.views.CartFragment;

/** Keyboard action listener shared by screens, by kind: 1 the cart's promo code field submits the code. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final Object target;
  public final int kind;

  public EditorActionListener(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (kind) {
      case 1:
        ((CartFragment) target).submitPromoCode();
        return true;
      default:
        return false;
    }
  }
}
