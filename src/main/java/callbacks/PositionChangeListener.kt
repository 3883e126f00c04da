/*
 * Turns a segmented-button change into a language switch on the sign-in screen.
 */
package callbacks

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import session.LanguageManager
import signin.SignInFragment

/** Segmented-button changes picked by kind; kind 22 is the sign-in screen's language toggle (0 English, 1 Arabic). */
class PositionChangeListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : SegmentedButtonGroup.OnPositionChangedListener {

    override fun onPositionChanged(position: Int) {
        when (kind) {
            22 -> {
                val f = target as SignInFragment
                // Any position other than 1 maps to English, so a third segment would also pick
                // "en-us".
                val code = if (position == 1) "ar" else "en-us"
                // A restart happens only when the language really changes, so tapping the current
                // segment again does nothing.
                if (code != LanguageManager.getInstance().languageCode) {
                    LanguageManager.getInstance().setLanguageCode(code)
                    // Recreating the activity rebuilds the screen, so its text loads in the new
                    // language.
                    f.requireActivity().recreate()
                }
            }
        }
    }
}
