package androidx.appcompat.widget;

/**
 * App code the minifier put under this package: one Runnable shared by several screens, kind
 * choosing the body (like app/listeners/SwitchingClickListener.kt). Each screen adds its kind's
 * case at its comment when it joins the build.
 */
public final class a1_2 implements Runnable {

    public final Object target;
    public final int kind;

    public a1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                // NewMenuFragment: once the header has settled, the app bar may be dragged.
                ((com.ixravel.newmenu.views.NewMenuFragment) target).setAppBarDraggable(true);
                break;

            // 19: OrderTypeFragment, the sliding panel's state for delivery (order type screen)

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
