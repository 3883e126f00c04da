/*
 * Holds the three text views of an amount and the two spacer views beside them, as the caller
 * supplies them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/** Views of amount_view: the amount between its leading and trailing currency labels. */
public final class AmountTextViewBinding {
    public final View endSpace;
    public final TextView endText;
    public final TextView midText;
    public final View startSpace;
    public final TextView startText;

    /**
     * The caller finds the views; the constructor keeps the two spacers and three texts as given.
     */
    public AmountTextViewBinding(LinearLayoutCompat root, View endSpace, TextView endText, TextView midText,
            View startSpace, TextView startText) {
        this.endSpace = endSpace;
        this.endText = endText;
        this.midText = midText;
        this.startSpace = startSpace;
        this.startText = startText;
    }
}
