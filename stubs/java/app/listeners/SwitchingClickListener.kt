// TEMPORARY stand-in for the first-commit src/main/java/app/listeners/SwitchingClickListener.kt while
// that file is out of the build (its other kinds need screens of other issues that are not written
// yet). It carries only the kinds written so far, with the same bodies: the order type screen's 7 and
// 16, the feedback screen's 8, the item screen's 12, and issue 17's 0-3, 6, 13, 17 and 19 (kind 19
// passes requireDialog(), as kind 21 does, since dialog is nullable). Delete this file when the real
// one leaves the pom's exclude list.
package app.listeners

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import app.about.AboutDialogFragment
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.concepts.views.ConceptsActivity
import com.ixravel.curbside.dialog.CurbsideInfoDialog
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment
import session.TransitionAnims as TransitionAnimations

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
            7 -> {
                val f = target as CurbsideInfoDialog
                if (!f.inputField.text.toString().trim().isEmpty()) {
                    f.listener.onSubmit(null, f.inputField.text.toString())
                }
            }
            8 -> {
                val s = target as FeedbackActivity
                s.imageFile = null
                (s.binding.imageCard as CardView).visibility = View.GONE
                (s.binding.addImageLayout as LinearLayout).visibility = View.VISIBLE
            }
            12 -> {
                val f = target as MenuItemFragment
                f.menuPresenter.setLoadingVisible(false)
            }
            13 -> {
                val act = target as MukafaaOTPActivity
                act.onBackPressed()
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
