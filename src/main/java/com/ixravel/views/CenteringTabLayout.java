package com.ixravel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrollable tab row whose first and last tabs can also scroll to the centre: the tab strip is
 * padded by half of the free width on each side.
 */
public class CenteringTabLayout extends TabLayout {

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (strip == null || strip.getChildCount() == 0) return;
        View first = strip.getChildAt(0);
        View last = strip.getChildAt(strip.getChildCount() - 1);
        int start = Math.max(0, (getWidth() - first.getWidth()) / 2);
        int end = Math.max(0, (getWidth() - last.getWidth()) / 2);
        if (strip.getPaddingStart() != start || strip.getPaddingEnd() != end) {
            strip.setPaddingRelative(start, 0, end, 0);
        }
    }
}
