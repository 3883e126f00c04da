package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import com.ixravel.order.views.OrderTypeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * App code the minifier put under this package: one Runnable shared by several screens, kind
 * choosing the body (like app/listeners/SwitchingClickListener.kt). Each screen adds its kind's
 * case at its comment when it joins the build.
 */
public final class c_2 implements Runnable {

    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // 20: MenuItemFragment.onRefresh, the refresh's UI work (item screen)

            case 21:
                // MenuItemAdapter: the favourites changed, so every row is bound again.
                ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
                break;

            case 22:
                // NewMenuFragment.setupViews: the views are set up, so the slides are loaded.
                ((com.ixravel.newmenu.views.NewMenuFragment) target).sliderPresenter.loadSlides();
                break;

            case 24: {
                // OrderTypeFragment in pickup and curbside: the branch list shows, the panel anchored half-way over the map.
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
