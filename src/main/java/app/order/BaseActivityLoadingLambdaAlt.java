/*
 * Casts its single argument to BaseActivity, throws if it is null, asks that activity to show its
 * loading dialog and returns Unit. An argument of another type fails at the cast.
 */
package app.order;

import com.ixravel.base.BaseActivity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class BaseActivityLoadingLambdaAlt extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object it) {
        BaseActivity activity = (BaseActivity) it;
        Intrinsics.checkNotNullParameter(activity, "it");
        activity.showLoadingDialog();
        return Unit.INSTANCE;
    }

    public BaseActivityLoadingLambdaAlt() {
        super(1);
    }
}
