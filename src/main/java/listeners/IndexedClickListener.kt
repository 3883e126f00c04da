package listeners

import android.view.View
import com.ixravel.auth.views.GuestFragment

/** Clicks picked by kind; kind 3 is the guest screen's "sign in as guest". */
class IndexedClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val f = target as GuestFragment
                f.authPresenter.signInAsGuest(f.binding.b.text.toString(), f.dialCode, f.binding.i.text.toString())
            }
        }
    }
}
