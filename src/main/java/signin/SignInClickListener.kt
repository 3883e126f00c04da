package signin

import android.view.View
import com.ixravel.auth.views.AuthFragment
import com.ixravel.solosdk.api.models.objects.LoginOption

/** Clicks of the sign-in screen: kind 0 signs in with the visible user field and the password, kind 1 starts Google. */
class SignInClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as SignInFragment
                val username =
                    if (f.loginOption == LoginOption.EMAIL) f.binding.username.text.toString().trim()
                    else if (f.binding.phoneNumber.text.isEmpty()) ""
                    else f.dialCode + f.binding.phoneNumber.text.toString()
                f.presenter!!.signIn(username, f.binding.password.text.toString())
            }
            1 -> {
                val f = target as SignInFragment
                (f.listener as AuthFragment).startGoogleSignIn()
            }
        }
    }
}
