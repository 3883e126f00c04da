// Stand-in for Play Core's internal logger (package-private in com.google.android.play:feature-delivery), under the
// name that app/splitinstall/SplitConfigUtils.java (Play Core's split-name helper) gives it: a logger with its tag.
package app.logging;

public class SplitInstallTag {
    public final String tag;

    public SplitInstallTag(String tag) {
        this.tag = tag;
    }
}
