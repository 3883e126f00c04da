package md;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's executors (d() is the instance): a() runs work off the main thread. */
public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private final Background background = new Background(Executors.newSingleThreadExecutor());

    public static c_2 d() {
        return INSTANCE;
    }

    public Background a() {
        return background;
    }

    /** One background thread; c() queues a task on it. */
    public static final class Background {
        private final Executor executor;

        Background(Executor executor) {
            this.executor = executor;
        }

        public void c(Runnable task) {
            executor.execute(task);
        }
    }
}
