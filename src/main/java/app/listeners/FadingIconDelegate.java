// Stand-in for Material's text-field end-icon delegate whose icon fades in and out (an internal
// class of com.google.android.material.textfield), under the name its merged lambda uses.
package app.listeners;

import android.view.View;

public class FadingIconDelegate {
    public View iconView;
}
