package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of activity_countries that CountriesActivity reaches: its root and the shared toolbar. */
public final class CountriesActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HeaderToolbarBinding headerToolbar;

    public CountriesActivityBinding(ConstraintLayout rootView, HeaderToolbarBinding headerToolbar) {
        this.rootView = rootView;
        this.headerToolbar = headerToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
