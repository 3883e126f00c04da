package base;

import java.util.HashMap;

/** The view side of a screen, driven by its presenter P. */
public interface BaseView<P> {
    void setPresenter(P presenter);

    default void setupViews() { }

    default void setupFonts() { }

    default void setupTranslations() { }

    /** Analytics event of the screen; screens that log events override it. */
    default void logEvent(String event, HashMap<String, String> attributes, String label, double value) {
    }
}
