package ordertype

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixravel.order.views.OrderTypeFragment

/** Back from the address screen: a saved address is loaded with the others, ready to be chosen. */
class NavigateUpCallback(@JvmField val fragment: OrderTypeFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (fragment.isAdded && result.resultCode == Activity.RESULT_OK) {
            fragment.orderPresenter.refreshOrderState()
        }
    }
}
