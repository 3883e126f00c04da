package b7

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Background tasks picked by kind; kind 4 logs a completed registration with its method (guest sign-in). */
class BackgroundTask(
    executors: Any,
    @JvmField val context: Context,
    @JvmField val value: String,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.METHOD, value)
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
            }
        }
    }
}
