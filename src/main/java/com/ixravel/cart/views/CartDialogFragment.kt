/*
 * Lists the session cart as rows of quantity and name, each with a translated remove button.
 * presenter is set only in newInstance and is read when a remove button is tapped. A tap first
 * dismisses the dialog and then asks the presenter to remove the line at that row's index. So the
 * list built here is not left on screen after the cart changes.
 */
package com.ixravel.cart.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.twelvehungrymen.android.R
import presenters.OrderPresenter
import session.AppSession

/** The cart's lines over the order screens; a line's remove button takes it out through the presenter. */
class CartDialogFragment : DialogFragment() {
    /**
     * Set only by newInstance and read only when a remove button is tapped.
     */
    lateinit var presenter: OrderPresenter

    companion object {
        @JvmStatic
        fun newInstance(presenter: OrderPresenter): CartDialogFragment {
            val fragment = CartDialogFragment()
            fragment.presenter = presenter
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_cart, container, false)
        view.findViewById<TextView>(R.id.cart_dialog_title).text = AppSession.getInstance().translate("cart", "Cart")
        val items = view.findViewById<LinearLayout>(R.id.cart_dialog_items)
        // position is the cart index at the time the dialog was built. For example, tapping the
        // second row asks the presenter to remove index 1.
        for ((position, item) in AppSession.getInstance().cart.withIndex()) {
            val row = inflater.inflate(R.layout.item_cart_dialog, items, false)
            row.findViewById<TextView>(R.id.cart_dialog_item_name).text =
                "${item.attributes.quantity} × ${item.attributes.name}"
            val remove = row.findViewById<MaterialButton>(R.id.cart_dialog_item_remove)
            remove.text = AppSession.getInstance().translate("remove", "REMOVE")
            remove.setOnClickListener {
                dismiss()
                presenter.removeCartItem(position)
            }
            items.addView(row)
        }
        return view
    }
}
