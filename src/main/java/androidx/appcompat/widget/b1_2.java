package androidx.appcompat.widget;

import base.BaseView;
import android.view.View;
import com.ixravel.order.views.OrderTypeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * App code the minifier put under this package: one Runnable shared by several screens, kind
 * choosing the body (like app/listeners/SwitchingClickListener.kt). Each screen adds its kind's
 * case at its comment when it joins the build.
 */
public final class b1_2 implements Runnable {

    public final Object target;
    public final int kind;

    public b1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                // NewMenuFragment: setupViews ran before the fragment was added, so it runs again.
                ((BaseView<?>) target).setupViews();
                break;

            case 16: {
                // OrderTypeFragment in dine-in: the branch list shows, the panel anchored half-way over the map.
                OrderTypeFragment fragment = (OrderTypeFragment) target;
                fragment.binding.storesRecyclerView.setVisibility(View.VISIBLE);
                fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                break;
            }

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
