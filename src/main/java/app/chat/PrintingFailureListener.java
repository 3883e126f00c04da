/*
 * Handles a failed task, such as adding a new chat channel, by printing its stack trace.
 */
package app.chat;

public final class PrintingFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
    }
}
