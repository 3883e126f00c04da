package newmenu;

import android.widget.Toast;

import com.ixravel.main.MainActivity;

/** Shows a message of the menu screen on the activity; kind 0 is a short toast. */
public final class MessageRunnable implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final int kind;

    public MessageRunnable(MainActivity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
