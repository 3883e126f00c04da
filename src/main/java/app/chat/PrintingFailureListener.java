package app.chat;

/**
 * Failure callback for channel creation. It only prints the stack trace and does not rethrow.
 */
public final class PrintingFailureListener implements x8.g_2 {
    @Override
    public final void a(Exception exception) {
        exception.printStackTrace();
    }
}
