/*
 * Shows a full-screen confirmation that switching store clears the cart, with a translated message
 * and yes/no buttons. The host activity, or failing that the parent fragment, must implement
 * OnDialogAction. onAttach stores that callback, and onDestroy clears it along with the binding.
 * Each button first dismisses the dialog and then calls onYes or onBack.
 */
package com.ixravel.country

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConfirmConceptSelectionDialogBinding
import com.google.android.material.button.MaterialButton
import com.twelvehungrymen.android.R
import session.AppSession
import dialogs.BaseDialogFragment

class ConfirmConceptSelectionDialog : BaseDialogFragment() {

    /**
     * Callbacks supplied by the host: onYes runs after the yes button and onBack after the no
     * button.
     */
    interface OnDialogAction {
        fun onBack()
        fun onYes()
    }

    private var _binding: ConfirmConceptSelectionDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding ?: throw Error("binding should not be null")
    private var _onDialogAction: OnDialogAction? = null
    /**
     * Throws when neither the context nor the parent fragment implements OnDialogAction, so a
     * button click would then fail.
     */
    private val onDialogAction get() = _onDialogAction ?: throw Error("onDialogAction should not be null")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // no need for the dialog's title if you customized one
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The four lookups only confirm that the layout contains the expected children; the
        // binding itself is built from the root alone.
        val root = inflater.inflate(R.layout.dialog_confirm_concept_selection, container, false)
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.main_layout)
            ?: throw missingView(root, R.id.main_layout)
        ViewBindings.findChildViewById<TextView>(root, R.id.message)
            ?: throw missingView(root, R.id.message)
        ViewBindings.findChildViewById<MaterialButton>(root, R.id.no)
            ?: throw missingView(root, R.id.no)
        ViewBindings.findChildViewById<MaterialButton>(root, R.id.yes)
            ?: throw missingView(root, R.id.yes)
        _binding = ConfirmConceptSelectionDialogBinding(root as ConstraintLayout)
        return binding.root
    }

    private fun missingView(root: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // check if we implemented the two dialog actions
        _onDialogAction = if (context is OnDialogAction) context
                else null
            ?: if (parentFragment is OnDialogAction) parentFragment as OnDialogAction
            else null
    }

    override fun onDestroy() {
        _binding = null
        _onDialogAction = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // extending the full screen height
        dialog?.let {
            // A match-parent size with a transparent background lets the layout draw over the
            // whole screen. ADJUST_PAN pans the window rather than resizing it when the keyboard
            // opens.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }


        val typedValue = TypedValue()
        dialog?.let {
            // The window applies statusBarColor only while this flag is set.
            it.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.window!!.statusBarColor = typedValue.data
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val noButton: MaterialButton = view.findViewById(R.id.no)
        val yesButton: MaterialButton = view.findViewById(R.id.yes)
        val titleDialog: TextView = view.findViewById(R.id.message)
        // Each getTranslation call passes a key together with a default English text.
        titleDialog.text = AppSession.getInstance().getTranslation("multi_country_switch_message","Your current items in the cart will be removed. Do you want to proceed switching to another store?")
        noButton.text = AppSession.getInstance().getTranslation("no_caps","NO")
        yesButton.text = AppSession.getInstance().getTranslation("yes_caps","YES")

        // Both listeners dismiss first and then notify the host.
        yesButton.setOnClickListener {
            dismiss()
            onDialogAction.onYes()
        }

        noButton.setOnClickListener {
            dismiss()
            onDialogAction.onBack()
        }

    }

    companion object {

        /**
         * Takes no arguments; the callback is found at attach time rather than passed in.
         */
        fun newInstance(): ConfirmConceptSelectionDialog {
            return ConfirmConceptSelectionDialog()
        }

    }

}
