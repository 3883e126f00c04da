package o1

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.ixravel.auth.views.GuestFragment

/** Activity results picked by kind; kind 14 is the guest screen's Google sign-in. */
class b_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            14 -> {
                val f = target as GuestFragment
                try {
                    val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
                    f.authPresenter.signInWithSocial(account.idToken, account.id, account.email, account.displayName)
                } catch (e: ApiException) {
                    f.onSocialError(e.message ?: "")
                }
            }
        }
    }
}
