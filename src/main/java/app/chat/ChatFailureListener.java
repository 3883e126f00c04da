package app.chat;

/**
 * Failure callback for message sends. Only the stack trace is printed.
 */
public final class ChatFailureListener implements x8.g_2 {
    @Override
    public final void a(Exception exception) {
        exception.printStackTrace();
        exception.getMessage();
    }
}
