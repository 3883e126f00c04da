package analytics;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the app's analytics work off the main thread. */
public final class AnalyticsHelper {
    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static AnalyticsHelper getInstance() {
        return instance;
    }
}
