package com.ixravel.order.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.twelvehungrymen.android.R
import presenters.OrderPresenter
import session.AppSession

/**
 * Asks for the table number when dining in at a branch that needs one. An empty number is refused
 * with a message; a given one is kept by the presenter for the branch and the dialog closes.
 */
class DineInTableNumberDialogFragment : DialogFragment() {
    lateinit var presenter: OrderPresenter
    lateinit var storeId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_table_number, container, false)
        val input = view.findViewById<EditText>(R.id.table_number_input)
        val error = view.findViewById<TextView>(R.id.table_number_error)
        val submit = view.findViewById<MaterialButton>(R.id.table_number_submit)
        view.findViewById<TextView>(R.id.table_number_title).text =
            AppSession.getInstance().translate("enter_table_number", "Enter your table number")
        input.hint = AppSession.getInstance().translate("table_number", "Table number")
        submit.text = AppSession.getInstance().translate("confirm_caps", "CONFIRM")
        submit.setOnClickListener {
            val tableNumber = input.text.toString().trim()
            if (tableNumber.isEmpty()) {
                error.text = AppSession.getInstance().translate("please_enter_table_number", "Please enter your table number")
                error.visibility = View.VISIBLE
            } else {
                presenter.setTableNumber(storeId, tableNumber)
                dismiss()
            }
        }
        return view
    }
}
