/*
 * Casts its single argument to MainActivity, throws on null, calls maybeStartChatPresenter on that
 * activity and returns Unit. Passing any other type fails at the cast.
 */
package app.order;

import com.ixravel.main.MainActivity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class MainActivityInvokeLambda extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object it) {
        MainActivity activity = (MainActivity) it;
        Intrinsics.checkNotNullParameter(activity, "it");
        activity.maybeStartChatPresenter();
        return Unit.INSTANCE;
    }

    public MainActivityInvokeLambda() {
        super(1);
    }
}
