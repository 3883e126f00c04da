package session;

import com.twelvehungrymen.android.R;

/** The slide animations of a screen opened over another, for overridePendingTransition. */
public final class TransitionAnims {

    private TransitionAnims() {
    }

    public static int enter() {
        return R.anim.screen_enter;
    }

    public static int exit() {
        return R.anim.screen_exit;
    }
}
