package app.listeners;

import android.view.View;
import android.widget.EditText;

/**
 * The clear-text end icon of a text field (in the style of Material's): it fades in while the field has text
 * (SwitchingAnimatorUpdateListener kind 1) and a click on it (SwitchingClickListener kind 0) empties the field.
 */
public class ClickableIconDelegate extends FadingIconDelegate {

    public ClickableIconDelegate(EditText editText, View iconView) {
        super(editText, iconView, 1);
        iconView.setOnClickListener(new SwitchingClickListener(this, 0));
    }

    public void onIconClick() {
        editText.getText().clear();
    }
}
