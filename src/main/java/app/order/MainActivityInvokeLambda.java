package app.order;

import com.ixravel.main.MainActivity;

import tl.x_2;

import gm.n_2;

import fm.l_2;

/**
 * Calls maybeStartChatPresenter on the MainActivity it is given.
 */
public final class MainActivityInvokeLambda extends n_2 implements l_2 {
    @Override
    public final Object invoke(Object it) {
        // Any argument that is not a MainActivity fails this cast.
        MainActivity it2 = (MainActivity) it;
        gm.l_2.l(it2, "it");
        it2.maybeStartChatPresenter();
        return x_2.a;
    }

    public MainActivityInvokeLambda() {
        super(1);
    }
}
