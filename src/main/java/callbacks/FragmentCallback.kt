package callbacks

import android.view.View
import com.ixravel.notification.views.NotificationsFragment

/** Clicks handed to the host activity by fragments, picked by kind; kind 14 is the notifications' "Clear All". */
class FragmentCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            14 -> {
                val f = target as NotificationsFragment
                f.showLoadingDialog()
                f.presenter!!.clearAll()
            }
        }
    }
}
