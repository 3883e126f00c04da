package androidx.emoji2.text;

import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;

/**
 * The app's own error runnable that the minifier placed under emoji2's package. Kind 7: the menu
 * screen's loading ends and the activity shows the error.
 */
public final class f_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public f_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                NewMenuFragment fragment = (NewMenuFragment) a;
                MainActivity activity = (MainActivity) b;
                if (fragment.getView() != null) fragment.hideContentViews();
                activity.dismissDialogs();
                activity.showAlertDialog("", (String) c);
            }
        }
    }
}
