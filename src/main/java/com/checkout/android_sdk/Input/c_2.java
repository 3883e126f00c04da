package com.checkout.android_sdk.Input;

import android.view.View;

import com.ixravel.newmenu.views.NewMenuFragment;

/**
 * The app's own focus listener that the minifier placed under the Checkout SDK's package. Kind 2:
 * the menu's search text taking the focus opens the search.
 */
public final class c_2 implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            default: {
                NewMenuFragment fragment = (NewMenuFragment) target;
                if (hasFocus && fragment.binding.cardClose.getVisibility() != View.VISIBLE) {
                    fragment.binding.cardSearch.performClick();
                }
            }
        }
    }
}
