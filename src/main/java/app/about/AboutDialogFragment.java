/*
 * Dialog showing the app's label from the package manager and the translated word for version
 * followed by versionName. The CLOSE button is wired to SwitchingClickListener with kind 17.
 * closeListener is the hook that closing calls; a caller may set it before the fragment attaches,
 * and otherwise onAttach installs a default.
 */
package app.about;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.material.button.MaterialButton;
import com.ixravel.main.MainActivity;
import com.twelvehungrymen.android.R;

import app.listeners.SwitchingClickListener;
import dialogs.BaseDialogFragment;
import session.AppSession;

/**
 * The app's name and version. CLOSE (SwitchingClickListener kind 17) dismisses it and tells closeListener; from
 * the main screen's drawer, closing puts the drawer back as the user left it (open, without sliding in again).
 */
public class AboutDialogFragment extends BaseDialogFragment {

    public interface CloseListener {
        void close();
    }

    /**
     * Public so the opener can supply its own action; onAttach fills it only when it is still
     * null, so a listener set earlier is kept.
     */
    public CloseListener closeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (closeListener == null) {
            // The default opens the drawer at the start edge without animation, and only when the
            // host context is MainActivity; under any other host it does nothing.
            closeListener = () -> {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).binding.drawerLayout.openDrawer(GravityCompat.START, false);
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_about, container, false);
        Context context = requireContext();
        ((TextView) root.findViewById(R.id.about_name)).setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String version;
        try {
            // A NameNotFoundException leaves the version empty, so the line shows just the
            // translated word followed by a space.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) root.findViewById(R.id.about_version))
                .setText(AppSession.getInstance().translate("version", "Version") + " " + version);
        MaterialButton close = root.findViewById(R.id.about_close);
        close.setText(AppSession.getInstance().translate("close_caps", "CLOSE"));
        // Kind 17 of SwitchingClickListener handles the click, with this fragment as its target.
        close.setOnClickListener(new SwitchingClickListener(this, 17));
        return root;
    }
}
