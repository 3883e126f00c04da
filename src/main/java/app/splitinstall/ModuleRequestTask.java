package app.splitinstall;

/**
 * Hands the listener a copy of the given state in which the two given values replace the
 * state's own.
 */
public final class ModuleRequestTask implements Runnable {

    /** Callback that receives the copied state. */
    public final ResultListener listener;

    /** The state whose values are copied. */
    public final InstallState state;

    /**
     * Passed as the status of the copied state.
     */
    public final int status;

    /**
     * Passed as the error code of the copied state.
     */
    public final int errorCode;

    /**
     * Creates a new {@link ModuleRequestTask} with the given listener and state, and with the
     * given status and error code.
     */
    public ModuleRequestTask(ResultListener listener, InstallState state, int status,
                             int errorCode) {
        this.listener = listener;
        this.state = state;
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Only status and errorCode come from this task. Every other value is read from state when
     * run() executes, not when the task is built.
     */
    @Override
    public final void run() {
        InstallStateImpl result = new InstallStateImpl(state.sessionId(), status, errorCode,
                state.bytesDownloaded(), state.totalBytesToDownload(), state.moduleNames(),
                state.languages(), state.resolutionIntent(), state.splitFileIntents());
        listener.onResult(result);
    }
}
