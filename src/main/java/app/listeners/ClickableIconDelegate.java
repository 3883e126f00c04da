// Stand-in for Material's clear-text end-icon delegate (an internal class of
// com.google.android.material.textfield), under the name its merged lambdas use.
package app.listeners;

import android.view.View;

public class ClickableIconDelegate {
    public View iconView;
}
