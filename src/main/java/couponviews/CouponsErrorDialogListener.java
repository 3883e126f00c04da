package couponviews;

import com.ixravel.base.BaseActivity;

/** The coupon list's error "OK": the same as ErrorDialogListener. */
public final class CouponsErrorDialogListener extends ErrorDialogListener {
    public CouponsErrorDialogListener(boolean shouldFinish, BaseActivity activity) {
        super(shouldFinish, activity);
    }
}
