package com.ixravel.curbside.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.listeners.SwitchingClickListener
import com.google.android.material.button.MaterialButton
import com.twelvehungrymen.android.R
import session.AppSession

/**
 * Asks for one piece of the curbside car's details (the plate number). The submit button hands a
 * non-blank entry to the listener.
 */
class CurbsideInfoDialog : DialogFragment() {

    fun interface Listener {
        /** view is the view the entry belongs to, null for the dialog's own field. */
        fun onSubmit(view: View?, text: String)
    }

    lateinit var inputField: EditText
    lateinit var listener: Listener
    var title: String = ""
    var text: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_curbside_info, container, false)
        view.findViewById<TextView>(R.id.curbside_info_title).text = title
        inputField = view.findViewById(R.id.curbside_info_input)
        inputField.setText(text)
        val submit = view.findViewById<MaterialButton>(R.id.curbside_info_submit)
        submit.text = AppSession.getInstance().translate("confirm_caps", "CONFIRM")
        submit.setOnClickListener(SwitchingClickListener(this, 7))
        return view
    }
}
