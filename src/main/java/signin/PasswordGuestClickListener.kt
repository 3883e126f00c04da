package signin

import android.text.method.PasswordTransformationMethod
import android.view.View

/** Clicks of the sign-in screen: kind 0 shows or hides the password, kind 1 asks the host for the guest screen. */
class PasswordGuestClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as SignInFragment
                val input = f.binding.password
                val pos = input.selectionEnd
                input.transformationMethod =
                    if (input.transformationMethod is PasswordTransformationMethod) null
                    else PasswordTransformationMethod.getInstance()
                if (pos >= 0) {
                    input.setSelection(pos)
                }
            }
            1 -> {
                val f = target as SignInFragment
                f.listener!!.onGuestSignInRequested()
            }
        }
    }
}
