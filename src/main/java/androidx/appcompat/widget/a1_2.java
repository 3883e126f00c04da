package androidx.appcompat.widget;

import android.view.View;
import com.ixravel.order.views.OrderTypeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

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

            case 19: {
                // OrderTypeFragment in delivery: the address panel covers the map; no branch list.
                OrderTypeFragment fragment = (OrderTypeFragment) target;
                fragment.binding.storesRecyclerView.setVisibility(View.GONE);
                fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            }

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
