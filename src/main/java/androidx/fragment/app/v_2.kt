package androidx.fragment.app

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixravel.auth.views.GuestFragment

/** The app's callbacks picked by kind; kind 12 takes the SMS the user let through into the open code dialog. */
class v_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            12 -> {
                val f = target as GuestFragment
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (result.resultCode == Activity.RESULT_OK && message != null) {
                    val code = Regex("\\d{4,8}").find(message)?.value ?: return
                    val dialog = f.verifyCodeDialog ?: f.codeDialog ?: return
                    dialog.codeInput.setText(code)
                }
            }
        }
    }
}
