// Stand-in for Play Core's state-update listener (SplitInstallStateUpdatedListener, com.google.android.play:feature-delivery)
// under the name and method that app/splitinstall/ModuleRequestTask.java uses: it is handed each new session state.
package app.splitinstall;

public interface ResultListener {
    void onResult(InstallState state);
}
