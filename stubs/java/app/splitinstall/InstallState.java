// Stand-in for Play Core's SplitInstallSessionState (com.google.android.play:feature-delivery) as
// app/splitinstall/ModuleRequestTask.java reads it: the served class keeps splitFileIntents() and its constructor
// internal, so the task's state is this plain one under the caller's name.
package app.splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.List;

public abstract class InstallState {
    public abstract int sessionId();

    public abstract int status();

    public abstract int errorCode();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();

    public abstract List<String> moduleNames();

    public abstract List<String> languages();

    public abstract PendingIntent resolutionIntent();

    public abstract List<Intent> splitFileIntents();
}
