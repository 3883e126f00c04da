package app.order;

import com.ixravel.main.MainActivity;

import gm.z_2;

import tl.x_2;

import fm.l_2;

import gm.n_2;

import session.PriceFormatter;

/**
 * Sets the activity subtitle to the translated "order_caps" text, with "ORDER (x)" as the
 * fallback, using the localized display id for "(x)".
 */
public final class OrderTitleLambda extends n_2 implements l_2 {
    public final z_2 displayId;

    public OrderTitleLambda(z_2 displayId) {
        super(1);
        this.displayId = displayId;
    }

    @Override
    public final Object invoke(Object it) {
        MainActivity it2 = (MainActivity) it;
        gm.l_2.l(it2, "it");
        String template = androidx.activity.result.d_2.h("order_caps", "ORDER (x)", "getInstance().getTransla\u2026.ORDER_CAPS, \"ORDER (x)\")");
        // displayId is read when the lambda runs, not when it was built, so a later change to its
        // value still reaches the subtitle.
        String localize = PriceFormatter.localize((String) displayId.r);
        gm.l_2.k(localize, "localize(displayId)");
        it2.setSubtitle(om.l_2.q(template, "(x)", localize));
        return x_2.a;
    }
}
