package runnables;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseView;

import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.order.views.OrderTypeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** One Runnable shared by several screens, kind choosing the body (like app/listeners/SwitchingClickListener.kt). */
public final class SwitchingRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public SwitchingRunnable(Object target, int kind) {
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

            case 16:
            case 24: {
                // OrderTypeFragment in dine-in (16), pickup and curbside (24): the branch list shows, the panel
                // anchored half-way over the map.
                OrderTypeFragment fragment = (OrderTypeFragment) target;
                fragment.binding.storesRecyclerView.setVisibility(View.VISIBLE);
                fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                break;
            }

            case 18:
                // NewMenuFragment: once the header has settled, the app bar may be dragged.
                ((NewMenuFragment) target).setAppBarDraggable(true);
                break;

            case 19: {
                // OrderTypeFragment in delivery: the address panel covers the map; no branch list.
                OrderTypeFragment fragment = (OrderTypeFragment) target;
                fragment.binding.storesRecyclerView.setVisibility(View.GONE);
                fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            }

            case 20: {
                // MenuItemFragment.onRefresh: the item is shown, so its placeholders stop and the
                // loading dialog goes.
                MenuItemFragment fragment = (MenuItemFragment) target;
                fragment.getBinding().imageShimmer.hideShimmer();
                fragment.getBinding().detailsShimmer.hideShimmer();
                fragment.getBinding().componentsShimmer.hideShimmer();
                fragment.dismissDialogs();
                break;
            }

            case 21:
                // MenuItemAdapter: the favourites changed, so every row is bound again.
                ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
                break;

            case 22:
                // NewMenuFragment.setupViews: the views are set up, so the slides are loaded.
                ((NewMenuFragment) target).sliderPresenter.loadSlides();
                break;

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
