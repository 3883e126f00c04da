/*
 * Follows the menu's app bar scroll, telling the fragment whether the bar is fully expanded and
 * fading the category cards from 1 down to 0.5 as it collapses.
 */
package newmenu;

import com.google.android.material.appbar.AppBarLayout;
import com.ixravel.newmenu.views.NewMenuFragment;

/** Follows the menu's app bar: the category tab cards fade to half as it collapses. */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final NewMenuFragment fragment;

    public AppBarOffsetListener(NewMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // Fraction collapsed, from 0 to 1; a zero range gives 0 instead of dividing by zero. For
        // example, offset -150 of range 300 gives 0.5, so the alpha is 0.75.
        float collapsed = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        fragment.setAppBarExpanded(verticalOffset == 0);
        fragment.setCardAlpha(1f - collapsed / 2);
        fragment.updateCardAlpha();
    }
}
