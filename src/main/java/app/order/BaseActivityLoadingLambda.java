package app.order;

import com.ixravel.base.BaseActivity;

import tl.x_2;

import gm.n_2;

import fm.l_2;

/**
 * Shows the loading dialog on the BaseActivity it is given.
 */
public final class BaseActivityLoadingLambda extends n_2 implements l_2 {
    @Override
    public final Object invoke(Object it) {
        // Any argument that is not a BaseActivity fails this cast.
        BaseActivity it2 = (BaseActivity) it;
        gm.l_2.l(it2, "it");
        it2.showLoadingDialog();
        return x_2.a;
    }

    public BaseActivityLoadingLambda() {
        super(1);
    }
}
