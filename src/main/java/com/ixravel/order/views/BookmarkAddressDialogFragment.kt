package com.ixravel.order.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import callbacks.BookmarkCallback
import com.google.android.material.button.MaterialButton
import com.ixravel.solosdk.api.models.objects.Address
import com.twelvehungrymen.android.R
import presenters.OrderPresenter
import session.AppSession

/** Bookmarks an address under a name the user gives; an empty name is refused with a message. */
class BookmarkAddressDialogFragment : DialogFragment() {
    lateinit var presenter: OrderPresenter
    var address: Address? = null
    lateinit var listener: BookmarkCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bookmark_address, container, false)
        val input = view.findViewById<EditText>(R.id.bookmark_name_input)
        val error = view.findViewById<TextView>(R.id.bookmark_error)
        val save = view.findViewById<MaterialButton>(R.id.bookmark_save)
        view.findViewById<TextView>(R.id.bookmark_title).text =
            AppSession.getInstance().translate("bookmark_address", "Bookmark this address")
        view.findViewById<TextView>(R.id.bookmark_address_line).text = address?.attributes?.line1
        input.hint = AppSession.getInstance().translate("address_name", "Name, e.g. Home")
        save.text = AppSession.getInstance().translate("save_caps", "SAVE")
        save.setOnClickListener {
            val name = input.text.toString().trim()
            if (name.isEmpty()) {
                error.text = AppSession.getInstance().translate("please_enter_a_name", "Please enter a name")
                error.visibility = View.VISIBLE
            } else {
                listener.onSave(name)
            }
        }
        return view
    }
}
