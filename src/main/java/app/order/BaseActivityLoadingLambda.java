/*
 * A one-argument function object that takes a BaseActivity, shows its loading dialog and returns
 * Unit. A null argument is rejected by the not-null check, and an argument of the wrong type fails
 * at the cast.
 */
package app.order;

import com.ixravel.base.BaseActivity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class BaseActivityLoadingLambda extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object it) {
        BaseActivity activity = (BaseActivity) it;
        Intrinsics.checkNotNullParameter(activity, "it");
        activity.showLoadingDialog();
        return Unit.INSTANCE;
    }

    public BaseActivityLoadingLambda() {
        super(1);
    }
}
