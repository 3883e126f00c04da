// TEMPORARY stand-in for the first-commit src/main/java/app/listeners/SwitchingClickListener.kt while
// that file is out of the build (its other kinds need screens of other issues that are not written
// yet). It carries only the order type screen's kinds, 7 and 16, with the same bodies. Delete this
// file when the real one leaves the pom's exclude list.
package app.listeners

import android.content.Intent
import android.view.View
import com.ixravel.curbside.dialog.CurbsideInfoDialog
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeFragment
import session.TransitionAnims as TransitionAnimations

class SwitchingClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            7 -> {
                val f = target as CurbsideInfoDialog
                if (!f.inputField.text.toString().trim().isEmpty()) {
                    f.listener.onSubmit(null, f.inputField.text.toString())
                }
            }
            16 -> {
                val f = target as OrderTypeFragment
                try {
                    f.activity?.let {
                        val intent = Intent(it, AddressActivity::class.java)
                        intent.putExtra("fromCart", false)
                        f.addressLauncher!!.launch(intent)
                        it.overridePendingTransition(TransitionAnimations.enter(), TransitionAnimations.exit())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> throw UnsupportedOperationException("kind $kind is in the real SwitchingClickListener only")
        }
    }
}
