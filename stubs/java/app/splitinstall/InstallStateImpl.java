// Stand-in for Play Core's internal value class of SplitInstallSessionState (com.google.android.play:feature-delivery),
// under the name that app/splitinstall/ModuleRequestTask.java gives it: the state's values as given.
package app.splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.List;

/**
 * Each value is kept exactly as the constructor receives it and returned unchanged by its
 * accessor, with no checks and no copies of the lists.
 */
public final class InstallStateImpl extends InstallState {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;
    private final List<String> languages;
    private final PendingIntent resolutionIntent;
    private final List<Intent> splitFileIntents;

    public InstallStateImpl(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload,
            List<String> moduleNames, List<String> languages, PendingIntent resolutionIntent,
            List<Intent> splitFileIntents) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    @Override public int sessionId() { return sessionId; }
    @Override public int status() { return status; }
    @Override public int errorCode() { return errorCode; }
    @Override public long bytesDownloaded() { return bytesDownloaded; }
    @Override public long totalBytesToDownload() { return totalBytesToDownload; }
    @Override public List<String> moduleNames() { return moduleNames; }
    @Override public List<String> languages() { return languages; }
    @Override public PendingIntent resolutionIntent() { return resolutionIntent; }
    @Override public List<Intent> splitFileIntents() { return splitFileIntents; }
}
