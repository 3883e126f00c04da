package newmenu;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.newmenu.views.NewMenuFragment;
import com.twelvehungrymen.android.R;

import app.binding.NewMenuBinding;
import session.AppSession;

/**
 * The menu screen's taps, kind choosing the branch: 0 closes the search, 1 opens the bag (not in
 * a menu-only store), 2 opens the order type choice.
 */
public final class NewMenuClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NewMenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        NewMenuFragment f = (NewMenuFragment) target;
        switch (kind) {
            case 0: {
                NewMenuBinding b = f.binding;
                // Hidden first: the search is open while the close card shows, so clearing the
                // text below does not close it a second time.
                b.cardClose.setVisibility(View.GONE);
                b.searchText.setText("");
                b.searchText.clearFocus();
                InputMethodManager keyboard = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(b.searchText.getWindowToken(), 0);
                b.withSearchLayout.setVisibility(View.GONE);
                b.noSearchLayout.setVisibility(View.VISIBLE);
                f.animateCardWidth(v.getResources().getDimensionPixelSize(R.dimen.menu_search_card_width), false);
                f.fadeCategoryBar(false);
                f.setAppBarDraggable(true);
                f.setIgnoreTabSelect(false);
                break;
            }
            case 1:
                if (AppSession.getInstance().getStoreConfig().getAttributes().getMenuOnly()) {
                    f.showMessage(AppSession.getInstance().translate("menu_only_store", "This store takes no orders in the app."));
                } else {
                    NavHostFragment.findNavController(f).navigate(R.id.nav_cart);
                }
                break;
            default:
                NavHostFragment.findNavController(f).navigate(R.id.nav_order_type);
        }
    }
}
