package signin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixravel.auth.views.GuestFragment;
import com.ixravel.cart.views.CartFragment;

/**
 * One keyboard-action listener shared by several screens, kind choosing the body (like
 * app/listeners/SwitchingClickListener.kt).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final Object target;
    public final int kind;

    public EditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            // 0: GuestFragment, the phone field's IME action signs in as guest (auth screen)
            case 0:
                if (actionId != EditorInfo.IME_ACTION_DONE) return false;
                ((GuestFragment) target).binding.guest.performClick();
                return true;

            // 1: CartFragment, the promo code field's IME action submits the code (cart screen)
            case 1:
                ((CartFragment) target).submitPromoCode();
                return true;

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
