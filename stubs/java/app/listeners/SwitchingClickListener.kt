// TEMPORARY stand-in for the first-commit src/main/java/app/listeners/SwitchingClickListener.kt while
// that file is out of the build (its other kinds need screens of other issues that are not written
// yet). It carries only the kinds of the screens written so far (order type 7, 16; orders 9, 10, 11, 20;
// payment 18), with the same bodies. Delete this file when the real one leaves the pom's exclude list.
package app.listeners

import android.content.Intent
import android.view.View
import com.ixravel.curbside.dialog.CurbsideInfoDialog
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeFragment
import session.TransitionAnims as TransitionAnimations
import app.cardpayment.CardPaymentCallback
import app.cards.CardSelectionDialog
import app.cards.SavedCardDialog
import app.order.OrderActionDialog
import session.AppSession
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.summary.OrderSummaryActivity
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
            7 -> {
                val f = target as CurbsideInfoDialog
                if (!f.inputField.text.toString().trim().isEmpty()) {
                    f.listener.onSubmit(null, f.inputField.text.toString())
                }
            }
            9 -> {
                val f = target as OrderActionDialog
                f.dismiss()
                val onAction = f.onAction ?: throw Error("onAction should not be null")
                onAction.perform()
            }
            10 -> {
                val f = target as OrderFragment
                val w = f.actionDialog
                if (w != null) {
                    w.dismiss()
                }
                f.actionDialog = OrderActionDialog()
                f.actionDialog!!.show(f.childFragmentManager, null)
            }
            11 -> {
                val f = target as OrdersFragment
                f.ordersPresenter.reloadOrders()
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
            18 -> {
                val f = target as CardSelectionDialog
                if (!f.isEditing) {
                    f.selectedCard?.let {
                        val d = f.listener as PaymentActivity.CardListener
                        val outer = d.outer
                        val argument = d.argument
                        val currentCardFragment = CardPaymentCallback(outer, it, argument)
                        val dialog = SavedCardDialog()
                        dialog.callback = currentCardFragment
                        dialog.card = it
                        outer.cardDialog = dialog
                        dialog.isCancelable = false
                        outer.cardDialog.show(
                            outer.supportFragmentManager,
                            SavedCardDialog::class.java.toString()
                        )
                    }
                } else {
                    f.finishEditing()
                }
            }
            20 -> {
                val act = target as OrderSummaryActivity
                act.showLoadingDialog()
                if (!act.isScheduled) {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                    inputFormat.timeZone = TimeZone.getTimeZone("GMT+0")
                    act.presenter.placeOrder(false, inputFormat.format(Date()))
                } else {
                    try {
                        val current = Calendar.getInstance()
                        val later = Calendar.getInstance()
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH)
                        later.time = inputFormat.parse(act.scheduledTime)!!
                        act.presenter.validateScheduledTime(current, later, false)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        val defaultScheduleDeliveryTime = AppSession.getInstance().getConfiguration()
                            .defaultScheduleDeliveryTime
                        val minScheduleMinutes =
                            if (defaultScheduleDeliveryTime == 0) 15 else defaultScheduleDeliveryTime
                        act.showError(
                            AppSession.getInstance().getTranslation(
                                "minimum_scheduled_order",
                                "Unable to process order, scheduled order is allowed minimum of (x) min from current time."
                            ).replace("(x)", "$minScheduleMinutes")
                        )
                        act.dismissDialogs()
                    }
                }
            }
            else -> throw UnsupportedOperationException("kind $kind is in the real SwitchingClickListener only")
        }
    }
}
