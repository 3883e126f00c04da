package session;

/**
 * The session under the name the cart reads it by (82 call sites in CartFragment): the same
 * singleton, AppState.getInstance() returns {@link AppSession#instance}.
 */
public final class AppState extends AppSession {
    private AppState() {
    }
}
