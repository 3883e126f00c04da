package listeners;

import android.view.View;

import com.ixravel.auth.views.GuestFragment;

/**
 * One click listener shared by several screens, kind choosing the body (like
 * app/listeners/SwitchingClickListener.kt).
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
            case 3: {
                GuestFragment f = (GuestFragment) target;
                f.authPresenter.signInAsGuest(f.binding.firstName.getText().toString(), f.dialCode,
                        f.binding.phoneNumber.getText().toString());
                break;
            }

            case 14: {
                // NewMenuFragment: the search card opens the search, as SwitchingClickListener kind 14
                // does.
                com.ixravel.newmenu.views.NewMenuFragment f = (com.ixravel.newmenu.views.NewMenuFragment) target;
                app.binding.NewMenuBinding b = f.binding;
                if (b.searchLayout.getVisibility() == View.VISIBLE) return;
                b.searchInput.setText("");
                b.searchLayout.setVisibility(View.VISIBLE);
                b.searchInput.setVisibility(View.VISIBLE);
                b.header.setExpanded(false, true);
                // The card animates to the parent's measured width.
                f.animateCardWidth(((View) b.menuList.getParent()).getMeasuredWidth(), true);
                f.fadeCategoryBar(true);
                break;
            }

            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
