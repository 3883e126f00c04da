package couponviews;

import android.content.DialogInterface;

import com.ixravel.base.BaseActivity;

/** "OK" of a coupon error: closes the alert and, when the error ends the screen, goes back from it. */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final boolean shouldFinish;
    public final BaseActivity activity;

    public ErrorDialogListener(boolean shouldFinish, BaseActivity activity) {
        this.shouldFinish = shouldFinish;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (shouldFinish) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
