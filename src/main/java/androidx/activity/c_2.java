package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;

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

            // 24: OrderTypeFragment, the sliding panel's state for pickup (order type screen)

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
