/*
 * Routes Android result callbacks and swipe-option clicks to the guest and notifications screens
 * by kind, casting the target to the screen each kind expects. An SMS result fills the open code
 * dialog, a Google result signs in or reports its error, and a delete tap removes a notification
 * through the presenter.
 */
package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.ixravel.auth.views.GuestFragment
import com.ixravel.notification.views.NotificationsFragment
import com.ixravel.solosdk.api.models.objects.notification.Notification
import com.twelvehungrymen.android.R
import notificationadapters.SwipeTouchListener

/**
 * The app's callbacks picked by kind; kind 12 takes the SMS the user let through into the open code dialog, kind 14 is
 * the guest screen's Google sign-in, kind 16 deletes the notification whose delete option was tapped.
 */
class SwitchingCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ActivityResultCallback<ActivityResult>, SwipeTouchListener.OnSwipeOptionsClickListener {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            12 -> {
                val f = target as GuestFragment
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (result.resultCode == Activity.RESULT_OK && message != null) {
                    // The first run of 4 to 8 digits is taken. For example, "Your code is 482913."
                    // gives "482913", and a message with no such run is ignored.
                    val code = Regex("\\d{4,8}").find(message)?.value ?: return
                    // The verify dialog wins over the code dialog; when neither is open, the code
                    // is dropped.
                    val dialog = f.verifyCodeDialog ?: f.codeDialog ?: return
                    dialog.codeInput.setText(code)
                }
            }
            14 -> {
                val f = target as GuestFragment
                try {
                    // getResult throws ApiException when the sign-in failed, which sends control
                    // to onSocialError instead of the presenter.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
                    f.authPresenter.signInWithSocial(account.idToken, account.id, account.email, account.displayName)
                } catch (e: ApiException) {
                    // A null exception message becomes an empty string before it reaches the
                    // screen.
                    f.onSocialError(e.message ?: "")
                }
            }
        }
    }

    override fun onSwipeOptionClicked(viewID: Int, position: Int) {
        when (kind) {
            16 -> {
                val f = target as NotificationsFragment
                // Only the delete option acts; other swipe options fall through with no effect.
                if (viewID == R.id.clDelete) {
                    f.showLoadingDialog()
                    // The position indexes the presenter's notificationList, so it must match the
                    // row order that list is shown in.
                    f.presenter!!.deleteNotification((f.presenter!!.notificationList[position] as Notification).id)
                }
            }
        }
    }
}
