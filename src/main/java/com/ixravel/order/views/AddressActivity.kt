package com.ixravel.order.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.ixravel.base.BaseActivity
import com.twelvehungrymen.android.R
import network.ApiClient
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
            if (line.text.toString().trim().isEmpty()) {
                error.text = AppSession.getInstance().translate("please_enter_address", "Please enter the address")
                error.visibility = View.VISIBLE
                return@setOnClickListener
            }
            val body = JsonObject()
            body.addProperty("line1", line.text.toString().trim())
            body.addProperty("instructions", instructions.text.toString().trim())
            showLoadingDialog()
            ApiClient.getInstance().post("/addresses", body.toString(), object : ApiClient.Callback {
                override fun onSuccess(body: String) {
                    dismissDialogs()
                    setResult(Activity.RESULT_OK, Intent().putExtra("address", body))
                    finish()
                }

                override fun onError(message: String) {
                    dismissDialogs()
                    error.text = message
                    error.visibility = View.VISIBLE
                }
            })
        }
    }
}
