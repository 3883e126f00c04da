/*
 * Builds the add-address form, checks it, and posts it to the backend. The save button's handler
 * reads both inputs and refuses a blank address line on the device. Otherwise it builds a JSON
 * body and posts it to a path that carries the customer id when a user is signed in. A loading
 * dialog shows while the request runs, and both callbacks dismiss it first. Success returns the
 * saved address to the caller and closes the screen; failure shows the backend's message in the
 * error view used for the local check.
 */
package com.ixravel.order.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ixravel.base.BaseActivity
import com.twelvehungrymen.android.R
import api.ApiCallback
import network.ApiClient
import ordertype.BackendAnswer
import org.json.JSONObject
import session.AppSession

/**
 * Adds a delivery address: the address line (required) and instructions for the driver are saved
 * at the backend, and the saved address (its JSON, extra "address") is handed back as RESULT_OK.
 */
class AddressActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        val line = findViewById<EditText>(R.id.address_line_input)
        val instructions = findViewById<EditText>(R.id.address_instructions_input)
        val error = findViewById<TextView>(R.id.address_error)
        val save = findViewById<MaterialButton>(R.id.address_save)
        findViewById<TextView>(R.id.address_title).text =
            AppSession.getInstance().translate("add_new_address_caps", "ADD NEW ADDRESS")
        line.hint = AppSession.getInstance().translate("address", "Address")
        instructions.hint = AppSession.getInstance().translate("note_to_driver", "Note to the driver")
        save.text = AppSession.getInstance().translate("save_caps", "SAVE")
        save.setOnClickListener {
            // Trimming makes an address of only spaces count as empty: "   " becomes "" and is
            // refused before any request is sent.
            if (line.text.toString().trim().isEmpty()) {
                showError(error, AppSession.getInstance().translate("please_enter_address", "Please enter the address"))
                return@setOnClickListener
            }
            val body = JSONObject()
            body.put("line1", line.text.toString().trim())
            body.put("instructions", instructions.text.toString().trim())
            // A signed-in customer's address is kept at the backend among the previously used ones.
            val customer = AppSession.getInstance().user
            // For a customer with id 42 the request goes to order-type/addresses?customer=42, and
            // a guest posts to the bare path.
            val path = if (customer != null) "order-type/addresses?customer=" + customer.id else "order-type/addresses"
            showLoadingDialog()
            ApiClient.getService().post(path, body, object : ApiCallback {
                override fun onSuccess(data: Any) {
                    dismissDialogs()
                    // The backend's data is turned to text, so the caller receives a string extra
                    // that it has to parse back into JSON itself.
                    setResult(Activity.RESULT_OK, Intent().putExtra("address", BackendAnswer.data(data).toString()))
                    finish()
                }

                override fun onError(answer: Any) {
                    dismissDialogs()
                    showError(error, BackendAnswer.message(answer))
                }
            })
        }
    }

    /**
     * Only reveals the view; nothing in this class hides it again, so a message stays visible
     * until the next one replaces it.
     */
    private fun showError(view: TextView, message: String) {
        view.text = message
        view.visibility = View.VISIBLE
    }
}
