/*
 * Dialog that shows colors as swatches in a five-column grid through ColorListAdapter, with itself
 * set as the adapter's listener. colors and colorListener are plain properties that the caller
 * sets before showing the dialog. onCreateView reads colors once, when it builds the grid.
 */
package com.ixravel.curbside.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.curbside.adapter.ColorListAdapter
import com.twelvehungrymen.android.R
import session.AppSession

/** Offers the car colours as swatches; a tap on one goes to colorListener. */
class ColorPickerDialog : DialogFragment() {

    fun interface ColorListener {
        fun onColorSelected(color: String)
    }

    lateinit var colorListener: ColorListener
    /**
     * Read only in onCreateView, so changes made after the view is built are not shown; an empty
     * list gives an empty grid.
     */
    var colors: List<String> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_color_picker, container, false)
        view.findViewById<TextView>(R.id.color_picker_title).text =
            AppSession.getInstance().translate("choose_car_color", "Choose the car's colour")
        val list = view.findViewById<RecyclerView>(R.id.color_list)
        list.layoutManager = GridLayoutManager(requireContext(), 5)
        val adapter = ColorListAdapter(colors)
        adapter.listener = this
        list.adapter = adapter
        return view
    }
}
