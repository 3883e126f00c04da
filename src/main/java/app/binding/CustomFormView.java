/*
 * Binds the included language toggle: the included root serves as the container, and the toggle is
 * looked up inside it by id.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.twelvehungrymen.android.R;

/** Binding of the language toggle included in fragment_sign_in as @id/language. */
public final class CustomFormView {
    public final View languageContainer;
    public final View languageToggle;

    private CustomFormView(View languageContainer, View languageToggle) {
        this.languageContainer = languageContainer;
        this.languageToggle = languageToggle;
    }

    /**
     * rootView itself becomes languageContainer, and only the toggle is searched for. If the
     * toggle is absent, bind throws a NullPointerException naming the missing id's resource name,
     * instead of returning a binding with a null view.
     */
    public static CustomFormView bind(View rootView) {
        View languageToggle = ViewBindings.findChildViewById(rootView, R.id.language_toggle);
        if (languageToggle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.language_toggle)));
        }
        return new CustomFormView(rootView, languageToggle);
    }
}
