package signin

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ixravel.auth.views.GuestFragment

/** IME actions of the guest phone field (kind 0); kind picks the branch. */
class EditorActionListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        when (kind) {
            0 -> {
                val f = target as GuestFragment
                f.binding.g.performClick()
            }
        }
        return true
    }
}
