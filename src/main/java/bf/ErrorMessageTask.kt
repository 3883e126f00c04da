package bf

import com.ixravel.base.BaseActivity

/** Shows a message of a screen on its activity, kind choosing how. */
class ErrorMessageTask(val activity: BaseActivity, val error: String, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // An error: any dialog on show goes and an alert without a title shows it.
            1 -> {
                activity.dismissDialogs()
                activity.showAlertDialog("", error)
            }
        }
    }
}
