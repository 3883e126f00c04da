package app.listeners;

import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * An end icon beside a text field that fades in while the field has text and out when it is emptied (in the
 * style of Material's text-field end icons; SwitchingAnimatorUpdateListener kind 0 applies each animated alpha).
 */
public class FadingIconDelegate {
    public View iconView;
    public EditText editText;
    private final int fadeKind;

    public FadingIconDelegate(EditText editText, View iconView) {
        this(editText, iconView, 0);
    }

    /** fadeKind: the SwitchingAnimatorUpdateListener kind that casts this delegate to its own class. */
    protected FadingIconDelegate(EditText editText, View iconView, int fadeKind) {
        this.editText = editText;
        this.iconView = iconView;
        this.fadeKind = fadeKind;
        iconView.setAlpha(editText.length() > 0 ? 1f : 0f);
        iconView.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fade(s.length() > 0);
            }
        });
    }

    /** Fades the icon in or out over 100 ms; a hidden icon takes no clicks. */
    public void fade(boolean show) {
        if (iconView.isEnabled() == show) {
            return;
        }
        iconView.setEnabled(show);
        ValueAnimator animator = ValueAnimator.ofFloat(iconView.getAlpha(), show ? 1f : 0f);
        animator.setDuration(100);
        animator.addUpdateListener(new SwitchingAnimatorUpdateListener(this, fadeKind));
        animator.start();
    }
}
