package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * The show/hide end icon of a password field (in the style of Material's password toggle): it fades in while the
 * field has text, and a click on it (SwitchingClickListener kind 1) shows or hides the password. The icon is
 * selected while the password shows.
 */
public class PasswordToggleDelegate extends FadingIconDelegate {

    public PasswordToggleDelegate(EditText editText, View iconView) {
        super(editText, iconView);
        iconView.setOnClickListener(new SwitchingClickListener(this, 1));
        refreshIconState();
    }

    public void refreshIconState() {
        iconView.setSelected(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
