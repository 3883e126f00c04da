package base;

/** The presenter side of a screen: start sets the view up. */
public interface BasePresenter {
    void start();
}
