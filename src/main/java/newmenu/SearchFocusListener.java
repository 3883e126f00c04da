/*
 * Opens the menu search when its text field gains focus, by performing a click on the search card
 * unless the close card already shows.
 */
package newmenu;

import android.view.View;

import com.ixravel.newmenu.views.NewMenuFragment;

/** Focus on the menu's search text (kind 2): taking the focus opens the search. */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final NewMenuFragment fragment;
    public final int kind;

    public SearchFocusListener(NewMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            default: {
                // A visible close card means the search is already open, so regained focus does
                // not open it again; losing focus does nothing.
                if (hasFocus && fragment.binding.cardClose.getVisibility() != View.VISIBLE) {
                    fragment.binding.cardSearch.performClick();
                }
            }
        }
    }
}
