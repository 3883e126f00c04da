package app.binding;

/** The binding of a screen's included header; HomeScreenBinding carries it, and no screen reads it. */
public final class ProductHeaderBinding {
}
