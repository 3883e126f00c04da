/*
 * Reports a failed task, such as sending a chat message, by printing its stack trace.
 */
package app.chat;

public final class ChatFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
        exception.getMessage();
    }
}
