package app.splitinstall;

/**
 * Hands the listener a copy of the given state in which the two given values replace the
 * state's own.
 */
public final class ModuleRequestTask implements Runnable {

    /** Callback that receives the copied state. */
    public final ResultListener listener;

    /** The state whose values are copied. */
    public final InstallState request;

    /**
     * Passed as the second value of the copied state.
     */
    public final int offset;

    /**
     * Passed as the third value of the copied state.
     */
    public final int limit;

    /**
     * Creates a new {@link ModuleRequestTask} with the given listener and request, and wih the
     * given offset and limit.
     */
    public ModuleRequestTask(ResultListener listener, InstallState request, int offset,
                             int limit) {
        this.listener = listener;
        this.request = request;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Only offset and limit come from this task. Every other value is read from request when run()
     * executes, not when the task is built.
     */
    @Override
    public final void run() {
        InstallStateImpl result = new InstallStateImpl(request.sessionId(), offset, limit,
                request.bytesDownloaded(), request.totalBytesToDownload(), request.moduleNames(),
                request.languages(), request.resolutionIntent(), request.splitFileIntents());
        listener.onResult(result);
    }
}
