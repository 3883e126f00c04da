package signin

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** IME actions of the sign-in screen: kind 0 is the password field's done, which signs in. */
class PasswordEditorActionListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        when (kind) {
            0 -> {
                val f = target as SignInFragment
                f.binding.signIn.performClick()
            }
        }
        return true
    }
}
