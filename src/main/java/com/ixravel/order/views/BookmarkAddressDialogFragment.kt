/*
 * Shows a dialog with a title, the given address's line1 and a save button. A tap on save is
 * passed straight to the listener, and the dialog saves nothing itself. The address, presenter and
 * listener are assigned from outside after construction. The listener is lateinit, so it must be
 * set before the first tap on save.
 */
package com.ixravel.order.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import callbacks.BookmarkCallback
import com.google.android.material.button.MaterialButton
import com.ixravel.solosdk.api.models.objects.Address
import com.twelvehungrymen.android.R
import presenters.OrderPresenter
import session.AppSession

/** Asks to bookmark a previously used address; saving goes to the listener. */
class BookmarkAddressDialogFragment : DialogFragment() {
    lateinit var presenter: OrderPresenter
    var address: Address? = null
    lateinit var listener: BookmarkCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bookmark_address, container, false)
        view.findViewById<TextView>(R.id.bookmark_title).text =
            AppSession.getInstance().translate("bookmark_address", "Bookmark this address")
        // A null address or null attributes leave the line empty instead of failing, since
        // TextView shows null text as empty.
        view.findViewById<TextView>(R.id.bookmark_address_line).text = address?.attributes?.line1
        val save = view.findViewById<MaterialButton>(R.id.bookmark_save)
        save.text = AppSession.getInstance().translate("save_caps", "SAVE")
        save.setOnClickListener { listener.onSave() }
        return view
    }
}
