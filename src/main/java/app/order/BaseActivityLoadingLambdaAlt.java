package app.order;

import com.ixravel.base.BaseActivity;

import tl.x_2;

import gm.n_2;

import fm.l_2;

public final class BaseActivityLoadingLambdaAlt extends n_2 implements l_2 {
    @Override
    public final Object invoke(Object it) {
        BaseActivity it2 = (BaseActivity) it;
        gm.l_2.l(it2, "it");
        it2.showLoadingDialog();
        return x_2.a;
    }

    public BaseActivityLoadingLambdaAlt() {
        super(1);
    }
}
