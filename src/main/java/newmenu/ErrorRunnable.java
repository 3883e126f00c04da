package newmenu;

import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;

/** Shows an error of the menu screen (kind 7): the screen's loading ends and the activity shows the error. */
public final class ErrorRunnable implements Runnable {
    public final NewMenuFragment fragment;
    public final MainActivity activity;
    public final String error;
    public final int kind;

    public ErrorRunnable(NewMenuFragment fragment, MainActivity activity, String error, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                if (fragment.getView() != null) fragment.hideContentViews();
                activity.dismissDialogs();
                activity.showAlertDialog("", error);
            }
        }
    }
}
