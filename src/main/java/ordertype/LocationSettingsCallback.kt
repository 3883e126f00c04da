package ordertype

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixravel.order.views.OrderTypeFragment
import location.LocationRequestHelper

/**
 * The location settings check and its resolution. Settings that are on (or were switched on by
 * the user) lead to a location request; settings that can be switched on are offered to the user
 * through the fragment's resolution launcher.
 */
class LocationSettingsCallback(@JvmField val fragment: OrderTypeFragment) :
    ActivityResultCallback<ActivityResult>, OnCompleteListener<LocationSettingsResponse> {

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        if (!fragment.isAdded) return
        if (task.isSuccessful) {
            fragment.orderPresenter.requestLocation(LocationRequestHelper(fragment.requireContext()))
        } else {
            val exception = task.exception
            if (exception is ResolvableApiException) {
                fragment.initializeLocationLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
            } else {
                fragment.onLocationError(exception?.message ?: "")
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        if (fragment.isAdded && result.resultCode == Activity.RESULT_OK) {
            fragment.orderPresenter.requestLocation(LocationRequestHelper(fragment.requireContext()))
        }
    }
}
