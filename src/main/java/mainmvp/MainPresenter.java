package mainmvp;

import com.ixravel.main.MainActivity;

/** MainActivity's presenter: keeps the toolbar's counts in step with the session. */
public class MainPresenter {

    private final MainActivity view;

    public MainPresenter(MainActivity view) {
        this.view = view;
    }

    /** Shows the session's cart count on the toolbar badge. */
    public void refreshCounts() {
        view.updateCartBadge();
    }

    public void updateCartCount() {
        refreshCounts();
    }
}
