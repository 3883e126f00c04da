/*
 * Runs one click action chosen by kind; kind 4 casts the target to SignInFragment, and every other
 * kind does nothing.
 */
package listeners

import android.view.View
import com.ixravel.auth.views.ForgotPasswordDialogFragment
import signin.SignInFragment

/** Clicks on fragments; kind 4 opens the forgot-password dialog of the sign-in screen. */
class FragmentClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                val f = target as SignInFragment
                val dialog = ForgotPasswordDialogFragment()
                // The dialog is stored on the fragment before it is shown.
                f.forgotPasswordDialog = dialog
                dialog.show(f.childFragmentManager, "ForgotPasswordDialogFragment")
            }
        }
    }
}
