package base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ixravel.base.BaseActivity;

import kotlin.jvm.functions.Function1;

/** Base of the app's screens: an update hook and the host activity's loading and dialogs. */
public abstract class BaseFragment extends Fragment {

    /** Refreshes the screen from the session; screens override it. */
    public void update() {
    }

    public void showLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    public void dismissDialogs() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dismissDialogs();
        }
    }

    /** Runs action on the host activity, unless the fragment has none. */
    public void withActivity(Function1<Object, ?> action) {
        Activity activity = getActivity();
        if (activity != null) {
            action.invoke(activity);
        }
    }
}
