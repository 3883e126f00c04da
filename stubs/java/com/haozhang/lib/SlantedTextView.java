// Stand-in for com.haozhang.libary:android-slanted-textview's SlantedTextView (not served): the
// corner ribbon view the menu rows show for a sold-out item, drawn as a plain text view.
package com.haozhang.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
