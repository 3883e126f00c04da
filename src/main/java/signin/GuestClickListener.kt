package signin

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.auth.views.GuestFragment

/** Clicks of the guest screen; kind picks the branch (like app.listeners.SwitchingClickListener). */
class GuestClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as GuestFragment
                NavHostFragment.findNavController(f).navigateUp()
            }
            1 -> {
                val f = target as GuestFragment
                // Both are null before onViewCreated and after onDestroy; nothing is launched then.
                val client = f.googleSignInClient ?: return
                f.googleSignInLauncher?.launch(client.signInIntent)
            }
        }
    }
}
