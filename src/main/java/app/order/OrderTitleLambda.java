/*
 * Sets the MainActivity subtitle to the translated "order_caps" text, falling back to "ORDER (x)",
 * with its "(x)" placeholder replaced by the localized display id. The id is read from a shared
 * Ref.ObjectRef only when the lambda is invoked, so a value changed after construction still
 * appears.
 */
package app.order;

import com.ixravel.main.MainActivity;

import kotlin.jvm.internal.Ref;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import session.AppSession;
import session.PriceFormatter;

public final class OrderTitleLambda extends Lambda implements Function1 {
    public final Ref.ObjectRef displayId;

    public OrderTitleLambda(Ref.ObjectRef displayId) {
        super(1);
        this.displayId = displayId;
    }

    @Override
    public final Object invoke(Object it) {
        MainActivity activity = (MainActivity) it;
        Intrinsics.checkNotNullParameter(activity, "it");
        String template = AppSession.getInstance().translate("order_caps", "ORDER (x)");
        // localize receives the ref's current element cast to String, and the not-null check below
        // throws if localize returns null.
        String localize = PriceFormatter.localize((String) displayId.element);
        Intrinsics.checkNotNullExpressionValue(localize, "localize(displayId)");
        // Every occurrence of "(x)" is replaced, matching case exactly. A translation without the
        // placeholder is set unchanged.
        activity.setSubtitle(StringsKt.replace(template, "(x)", localize, false));
        return Unit.INSTANCE;
    }
}
