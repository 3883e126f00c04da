package base;

/** Shows the loading progress. */
public interface ProgressHost {
    void showProgress();
}
