package base;

import androidx.fragment.app.Fragment;

import com.ixravel.base.BaseActivity;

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
}
