package listeners;

import android.view.View;

/**
 * One click listener shared by several screens, kind choosing the body (like
 * app/listeners/SwitchingClickListener.kt). Each screen adds its kind's case at its comment when it
 * joins the build.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // 3: GuestFragment, the guest button signs in as guest (auth screen)

            // 14: NewMenuFragment, the search card opens the search (menu screen; the body of SwitchingClickListener kind 14)

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
