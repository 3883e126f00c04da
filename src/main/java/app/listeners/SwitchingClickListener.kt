/*
 * Routes clicks for many screens through one listener class. The constructor pairs a target object
 * with a kind number, and onClick casts the target to the type that kind expects and runs that
 * screen's action. The target's type must match the kind, or the cast throws ClassCastException at
 * click time. Kinds 22 and 23, and every kind above 23, pass the target and the clicked view to
 * static helpers on payment classes.
 */
package app.listeners

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import app.about.AboutDialogFragment
import app.auth.AuthDialogFragment
import app.cardpayment.CardPaymentCallback
import app.cards.CardSelectionDialog
import app.cards.SavedCardDialog
import app.notification.NotificationArgs
import app.order.OrderActionDialog
import session.AppSession
import session.TransitionAnims
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.auth.views.AuthFragment
import com.ixravel.concepts.views.ConceptsActivity
import com.ixravel.curbside.dialog.CurbsideInfoDialog
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.notification.views.NotificationFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment
import com.ixravel.summary.OrderSummaryActivity
import com.ixravel.verification.views.VerifyCodeDialogFragment
import company.tap.gosellapi.internal.activities.AsynchronousPaymentActivity
import company.tap.gosellapi.internal.activities.GoSellPaymentActivity
import company.tap.gosellapi.internal.custom_views.OTPFullScreenDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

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
                // A null editText makes the click do nothing, so the icon state is left unchanged.
                if (f != null) {
                    // selectionEnd is -1 when there is no selection, which the pos >= 0 check
                    // below skips. Otherwise the cursor position is restored after the swap, since
                    // replacing the transformation method can move it.
                    val pos = f.selectionEnd
                    f.transformationMethod =
                        if (f.transformationMethod is PasswordTransformationMethod) null
                        else PasswordTransformationMethod.getInstance()
                    if (pos >= 0) {
                        f.setSelection(pos)
                    }
                    // The icon is refreshed only after the transformation method changes, so it
                    // reflects the new masked or visible state.
                    s.refreshIconState()
                }
            }
            2 -> {
                val s = target as AccountActivity
                // The loading dialog is shown before EditProfileActivity starts. The presenter's
                // locations go with it under the "locations" extra.
                s.showLoadingDialog()
                val intent = Intent(s, EditProfileActivity::class.java)
                intent.putExtra("locations", s.presenter.getLocations())
                s.startActivity(intent)
            }
            3 -> {
                val b = target as EditProfileActivity
                b.genderSpinner.performClick()
            }
            4 -> {
                val f = target as AuthFragment
                f.handleSubmit()
            }
            5 -> {
                val f = target as AuthDialogFragment
                f.dismiss()
            }
            6 -> {
                val s = target as ConceptsActivity
                s.showLoadingDialog()
                s.presenter.selectConcept(s.selectedConcept.id)
            }
            7 -> {
                val f = target as CurbsideInfoDialog
                // Blank or whitespace-only input is ignored. The untrimmed text is what gets
                // passed to onSubmit.
                if (!f.inputField.text.toString().trim().isEmpty()) {
                    f.listener.onSubmit(null, f.inputField.text.toString())
                }
            }
            8 -> {
                val s = target as FeedbackActivity
                // Clearing imageFile together with the two visibility swaps returns the form to
                // its no-image state.
                s.imageFile = null
                (s.binding.imageCard as CardView).visibility = View.GONE
                (s.binding.addImageLayout as LinearLayout).visibility = View.VISIBLE
            }
            9 -> {
                val f = target as OrderActionDialog
                // The dialog is dismissed first. A null onAction then throws an Error, but only
                // after the dialog has already closed.
                f.dismiss()
                val onAction = f.onAction ?: throw Error("onAction should not be null")
                onAction.perform()
            }
            10 -> {
                val f = target as OrderFragment
                // Any dialog still held is dismissed before a new one replaces it, so repeated
                // taps never stack dialogs.
                val previousDialog = f.actionDialog
                if (previousDialog != null) {
                    previousDialog.dismiss()
                }
                f.actionDialog = OrderActionDialog()
                f.actionDialog!!.show(f.childFragmentManager, null)
            }
            11 -> {
                val f = target as OrdersFragment
                f.ordersPresenter.reloadOrders()
            }
            12 -> {
                val f = target as MenuItemFragment
                f.menuPresenter.changeQuantity(false)
            }
            13 -> {
                val act = target as MukafaaOTPActivity
                act.onBackPressed()
            }
            14 -> {
                val f = target as NewMenuFragment
                val b = f.binding

                // An already open search returns early, so the input is not cleared and the width
                // animation does not restart.
                if (b.searchLayout.visibility == View.VISIBLE) return

                b.searchInput.setText("")
                b.searchLayout.visibility = View.VISIBLE
                b.searchInput.visibility = View.VISIBLE
                b.header.setExpanded(false, true)

                // The target width is the measured width of the list's parent, so the card
                // animates out to fill the whole parent.
                val layoutWidth = (b.menuList.parent as View).measuredWidth
                f.animateCardWidth(layoutWidth, true)
                f.fadeCategoryBar(true)
            }
            15 -> {
                val f = target as NotificationFragment
                f.showLoadingDialog()
                // The loading dialog stays up while the notification whose id comes from the
                // fragment's args is fetched.
                f.presenter!!.fetchNotification((f.args.value as NotificationArgs).notificationId)
            }
            16 -> {
                val f = target as OrderTypeFragment
                try {
                    // With no attached activity nothing is launched. Any exception thrown while
                    // launching is printed and swallowed, so the click never crashes.
                    f.activity?.let {
                        val intent = Intent(it, AddressActivity::class.java)
                        intent.putExtra("fromCart", false)
                        f.addressLauncher!!.launch(intent)
                        it.overridePendingTransition(TransitionAnims.enter(), TransitionAnims.exit())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            17 -> {
                val f = target as AboutDialogFragment
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, and closeListener is told afterwards.
                f.dismissAllowingStateLoss()
                f.closeListener.close()
            }
            18 -> {
                val f = target as CardSelectionDialog
                // While editing, a tap only ends edit mode. Otherwise a tap with no selected card
                // does nothing.
                if (!f.isEditing) {
                    f.selectedCard?.let {
                        val cardListener = f.listener as PaymentActivity.CardListener
                        val activity = cardListener.activity
                        // The callback carries the activity, the card and the cart total. The
                        // non-cancelable dialog is stored on the activity before it is shown.
                        val paymentCallback = CardPaymentCallback(activity, it, cardListener.totalPrice)
                        val dialog = SavedCardDialog()
                        dialog.callback = paymentCallback
                        dialog.card = it
                        activity.cardDialog = dialog
                        dialog.isCancelable = false
                        activity.cardDialog.show(
                            activity.supportFragmentManager,
                            SavedCardDialog::class.java.toString()
                        )
                    }
                } else {
                    f.finishEditing()
                }
            }
            19 -> {
                val f = target as FilterOptionsDialogFragment
                // onDismiss is called directly with the fragment's own dialog, running its dismiss
                // handling without a separate close step.
                f.onDismiss(f.requireDialog())
            }
            20 -> {
                val act = target as OrderSummaryActivity

                // The loading dialog is shown for both branches. Only the parse-failure path below
                // hides it again here.
                act.showLoadingDialog()
                if (!act.isScheduled) {
                    // An immediate order sends the current time in UTC as "yyyy-MM-dd HH:mm" on a
                    // 24-hour clock, so 2:05 PM UTC ends in "14:05".
                    val utcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                    utcFormat.timeZone = TimeZone.getTimeZone("GMT+0")

                    act.presenter.placeOrder(false, utcFormat.format(Date()))
                } else {
                    try {
                        val current = Calendar.getInstance()
                        val later = Calendar.getInstance()
                        // scheduledTime must use a 12-hour clock with an AM/PM marker, such as
                        // "2:05 PM" after the date. The current time and the parsed time are then
                        // passed on for validation.
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH)
                        later.time = inputFormat.parse(act.scheduledTime)!!
                        act.presenter.validateScheduledTime(current, later, false)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        val defaultScheduleDeliveryTime = AppSession.getInstance().getConfiguration()
                            .defaultScheduleDeliveryTime
                        // A configured value of 0 falls back to 15 minutes
                        val minScheduleMinutes =
                            if (defaultScheduleDeliveryTime == 0) 15 else defaultScheduleDeliveryTime
                        // The "(x)" placeholder is replaced with the minimum number of minutes. A
                        // configured 30 gives "minimum of 30 min", and a configured 0 gives 15.
                        act.showError(
                            AppSession.getInstance().getTranslation(
                                "minimum_scheduled_order",
                                "Unable to process order, scheduled order is allowed minimum of (x) min from current time."
                            ).replace("(x)", "$minScheduleMinutes")
                        )
                        // This hides the loading dialog shown at the start, since no order request
                        // went out.
                        act.dismissDialogs()
                    }
                }
            }
            21 -> {
                val f = target as VerifyCodeDialogFragment
                // As in kind 19, onDismiss is invoked directly with the fragment's dialog.
                f.onDismiss(f.requireDialog())
            }
            // The payment kinds pass both the target and the clicked view to static helpers. The
            // else branch takes every kind from 24 up.
            22 -> AsynchronousPaymentActivity.k1(target as AsynchronousPaymentActivity, v)
            23 -> GoSellPaymentActivity.l1(target as GoSellPaymentActivity, v)

            else -> OTPFullScreenDialog.p3(target as OTPFullScreenDialog, v)
        }
    }

}
