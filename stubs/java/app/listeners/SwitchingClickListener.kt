// TEMPORARY stand-in for the first-commit src/main/java/app/listeners/SwitchingClickListener.kt while
// that file is out of the build (its other kinds need screens of other issues that are not written
// yet). It carries only the kinds of issue 17 (0-3, 6, 13, 17, 19), with the same bodies (kind 19
// passes requireDialog(), as kind 21 does, since dialog is nullable). Delete this file when the real
// one leaves the pom's exclude list.
package app.listeners

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.about.AboutDialogFragment
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.concepts.views.ConceptsActivity
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment

class SwitchingClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val b = target as ClickableIconDelegate
                b.onIconClick()
            }
            1 -> {
                val s = target as PasswordToggleDelegate
                val f = s.editText
                if (f != null) {
                    val pos = f.selectionEnd
                    f.transformationMethod =
                        if (f.transformationMethod is PasswordTransformationMethod) null
                        else PasswordTransformationMethod.getInstance()
                    if (pos >= 0) {
                        f.setSelection(pos)
                    }
                    s.refreshIconState()
                }
            }
            2 -> {
                val s = target as AccountActivity
                s.showLoadingDialog()
                val intent = Intent(s, EditProfileActivity::class.java)
                intent.putExtra("locations", s.presenter.getLocations())
                s.startActivity(intent)
            }
            3 -> {
                val b = target as EditProfileActivity
                b.genderSpinner.performClick()
            }
            6 -> {
                val s = target as ConceptsActivity
                s.showLoadingDialog()
                s.presenter.selectConcept(s.selectedConcept.id)
            }
            13 -> {
                val act = target as MukafaaOTPActivity
                act.onBackPressed()
            }
            17 -> {
                val f = target as AboutDialogFragment
                f.dismissAllowingStateLoss()
                f.closeListener.close()
            }
            19 -> {
                val f = target as FilterOptionsDialogFragment
                f.onDismiss(f.requireDialog())
            }
            else -> throw UnsupportedOperationException("kind $kind is in the real SwitchingClickListener only")
        }
    }
}
