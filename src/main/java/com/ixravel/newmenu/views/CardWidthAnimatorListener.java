/*
 * Reacts to the end of the search card's width animation. The opening flag given at construction
 * chooses between focusing the search text with the soft keyboard shown and hiding that text; the
 * view is reached through the fragment's binding.
 */
package com.ixravel.newmenu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** End of the search card's width animation: opened, the search text takes the focus; closed, it goes. */
public final class CardWidthAnimatorListener extends AnimatorListenerAdapter {
    public final boolean opening;
    public final NewMenuFragment fragment;

    public CardWidthAnimatorListener(boolean opening, NewMenuFragment fragment) {
        this.opening = opening;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the fragment's view is gone; with no view, the search text
        // in the binding is left untouched.
        if (fragment.getView() == null) return;
        View searchText = fragment.binding.searchText;
        if (opening) {
            searchText.requestFocus();
            // Focus is requested first because the input method opens for the focused view;
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            InputMethodManager keyboard = (InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            searchText.setVisibility(View.GONE);
        }
    }
}
