package ordertype

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.gson.Gson
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.objects.Address
import session.AppSession

/**
 * Back from the address screen with a saved address: a signed-in customer finds it among the
 * saved addresses, ready to be chosen; a guest, who keeps no saved addresses, gets it as the
 * delivery address and goes back to where the screen was opened from.
 */
class NavigateUpCallback(@JvmField val fragment: OrderTypeFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (!fragment.isAdded || result.resultCode != Activity.RESULT_OK) return
        if (AppSession.getInstance().isLoggedIn) {
            fragment.orderPresenter.refreshOrderState()
        } else {
            val json = result.data?.getStringExtra("address") ?: return
            fragment.orderPresenter.selectAddress(Gson().fromJson(json, Address::class.java))
        }
    }
}
