package com.ixravel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;

import base.AnalyticsHost;
import base.AnimationHost;
import base.DialogHost;
import base.ProgressHost;
import network.ApiClient;
import session.AppSession;

/** Base of the app's activities: dialogs, alerts, analytics and animations shared by every screen. */
public class BaseActivity extends AppCompatActivity implements DialogHost, ProgressHost, AnalyticsHost, AnimationHost {

    /** The loading dialog and the alert on show, if any. */
    private Dialog loadingDialog;
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSession.getInstance().init(getApplicationContext());
        ApiClient.init(getApplicationContext());
        com.ixravel.database.AppDatabase.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /** Shows a modal spinner until dismissDialogs. */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, AppSession.getInstance().translate("ok", "OK"), null);
    }

    public void showAlertDialog(String title, String message, String positive, DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(positive, listener));
    }

    public void showDeleteAlertDialog(String title, String message, String yes, DialogInterface.OnClickListener yesListener,
                                      String no, DialogInterface.OnClickListener noListener) {
        show(new AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(yes, yesListener).setNegativeButton(no, noListener));
    }

    public void showPromptAlertDialog(String title, String message, String yes, DialogInterface.OnClickListener yesListener,
                                      String no, DialogInterface.OnClickListener noListener) {
        showDeleteAlertDialog(title, message, yes, yesListener, no, noListener);
    }

    private void show(AlertDialog.Builder builder) {
        dismissDialogs();
        if (!isFinishing()) {
            alertDialog = builder.show();
        }
    }

    /** Analytics stand-in: the event is written to the log (no analytics backend here). */
    @Override
    public void logEventAttributesMetric(String event, HashMap<String, String> attributes, String label, double value) {
        Log.i("Analytics", event + " " + attributes + " " + label + " " + value);
    }

    /** Shows the view and plays the technique on it after delay ms; flags is unused. */
    @Override
    public void animateSpringView(Techniques technique, long delay, View view, int flags) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(technique).delay(delay).playOn(view);
    }

    public boolean checkConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
