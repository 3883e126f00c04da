/*
 * Edits the session's curbside car: its maker, colour and plate. onCreateView seeds colour and
 * plate from the session car, draws them, and then requests the options from
 * "order-type/curbside". On success it keeps the makers array and colour strings, matches the
 * session car's maker id to preselect a maker, and fills the makers list. Colour and plate are
 * edited in child dialogs that write the fields and redraw through showCar. save builds a new
 * CustomerCar from the three fields, stores it in the session, posts the fragment result and
 * navigates up.
 */
package com.ixravel.curbside.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixravel.curbside.dialog.ColorPickerDialog
import com.ixravel.curbside.dialog.CurbsideInfoDialog
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import com.twelvehungrymen.android.R
import config.Constants
import helpers.DisplayUtils
import api.ApiCallback
import network.ApiClient
import ordertype.BackendAnswer
import session.AppSession

/**
 * The curbside car (destination nav_curbside): the car maker from the backend's list, the colour
 * from its colours (ColorPickerDialog) and the plate number (CurbsideInfoDialog). Saving keeps the
 * car in the session and hands "curbside_store_position" back to the order type screen.
 */
class CurbsideFragment : Fragment() {
    /**
     * Starts empty so MakerAdapter has nothing to count before the response arrives.
     */
    private var makers = JsonArray()
    /**
     * Filled from the response; pickColor passes it to the picker, so before the response arrives
     * the picker has no swatches.
     */
    private var colors: List<String> = emptyList()
    /**
     * The chosen entry of makers; MakerAdapter compares rows with it, and save reads its id, name
     * and imageUri.
     */
    private var maker: JsonObject? = null
    private var color: String? = null
    private var plate: String? = null
    lateinit var makersList: RecyclerView
    lateinit var colorView: ImageView
    lateinit var plateView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_curbside, container, false)
        val session = AppSession.getInstance()
        view.findViewById<TextView>(R.id.curbside_makers_label).text = session.translate("car_maker_caps", "CAR MAKER")
        view.findViewById<TextView>(R.id.curbside_color_label).text = session.translate("car_color", "Colour")
        view.findViewById<TextView>(R.id.curbside_plate_label).text = session.translate("plate_number", "Plate number")
        makersList = view.findViewById(R.id.curbside_makers)
        makersList.layoutManager = LinearLayoutManager(requireContext())
        colorView = view.findViewById(R.id.curbside_color)
        plateView = view.findViewById(R.id.curbside_plate)
        // Only colour and plate can be seeded here, because matching the maker needs the makers
        // list from the response.
        session.curbsideCar?.attributes?.let {
            color = it.color
            plate = it.plateNumber
        }
        // Draws the seeded values at once, before the options have loaded.
        showCar()
        view.findViewById<View>(R.id.curbside_color_row).setOnClickListener { pickColor() }
        view.findViewById<View>(R.id.curbside_plate_row).setOnClickListener { enterPlate() }
        val save = view.findViewById<MaterialButton>(R.id.curbside_save)
        save.text = session.translate("save_caps", "SAVE")
        save.setOnClickListener { save() }
        ApiClient.getService().get("order-type/curbside", object : ApiCallback {
            override fun onSuccess(data: Any) {
                // BackendAnswer.data gives the payload, which is expected to hold a "makers" array
                // of objects and a "colors" array of strings.
                val options = BackendAnswer.data(data).asJsonObject
                makers = options.getAsJsonArray("makers")
                colors = options.getAsJsonArray("colors").map { it.asString }
                val makerId = session.curbsideCar?.attributes?.carMakerId
                // Matched by id string. With no session car, or no maker with that id, maker
                // becomes null and save will ask for a maker.
                maker = makers.map { it.asJsonObject }.firstOrNull { it.get("id").asString == makerId }
                // The response can arrive after the fragment has been detached; isAdded keeps both
                // callbacks from touching views or the context then.
                if (isAdded) {
                    makersList.adapter = MakerAdapter()
                }
            }

            override fun onError(error: Any) {
                if (isAdded) {
                    Toast.makeText(requireContext(), BackendAnswer.message(error), Toast.LENGTH_SHORT).show()
                }
            }
        })
        return view
    }

    private fun showCar() {
        // The local copy lets Kotlin smart-cast a mutable property to non-null for the drawing
        // below.
        val color = color
        if (color != null) {
            // The colour is normalised to one leading '#', so "1A1A1A" and "#1A1A1A" draw alike; a
            // null colour leaves the current drawable unchanged.
            colorView.setImageDrawable(DisplayUtils.createColorDrawable("#" + color.replace("#", "")))
        }
        // A null plate shows as empty text.
        plateView.text = plate ?: ""
    }

    private fun pickColor() {
        val dialog = ColorPickerDialog()
        dialog.colors = colors
        // The listener writes the field, redraws and closes the picker; nothing reaches the
        // session until save.
        dialog.colorListener = ColorPickerDialog.ColorListener {
            color = it
            showCar()
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, "ColorPickerDialog")
    }

    private fun enterPlate() {
        val dialog = CurbsideInfoDialog()
        dialog.title = AppSession.getInstance().translate("plate_number", "Plate number")
        dialog.text = plate ?: ""
        dialog.listener = CurbsideInfoDialog.Listener { _, text ->
            plate = text.trim()
            showCar()
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, "CurbsideInfoDialog")
    }

    /** All three details are needed; the car then replaces the session's car. */
    private fun save() {
        // Local copies allow smart casts to non-null for the car built below.
        val maker = maker
        val color = color
        val plate = plate
        // isNullOrEmpty rejects both a missing plate and an empty one, and a null maker or colour
        // fails the check too.
        if (maker == null || color == null || plate.isNullOrEmpty()) {
            Toast.makeText(
                requireContext(),
                AppSession.getInstance().translate("please_complete_car_details", "Please choose the car maker and colour and enter the plate number"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val car = CustomerCar()
        car.attributes = CustomerCar.Attributes()
        car.attributes.carMakerId = maker.get("id").asString
        car.attributes.carMakerName = maker.get("name").asString
        // Each maker must carry string "id", "name" and "imageUri" members; if one is absent, get
        // returns null and the call throws.
        car.attributes.carMakerImageUri = maker.get("imageUri").asString
        car.attributes.color = color
        car.attributes.plateNumber = plate
        AppSession.getInstance().curbsideCar = car
        // Sends back, under the shared result key, the position the order type screen passed in;
        // it is -1 when that argument is missing. requireArguments throws if the fragment received
        // no arguments at all.
        setFragmentResult(
            Constants.FRAGMENT_RESULT_KEY,
            bundleOf("curbside_store_position" to requireArguments().getInt("curbside_store_position", -1))
        )
        // The result is set before navigating up, so the previous destination can read it once it
        // is started again.
        findNavController().navigateUp()
    }

    private inner class MakerAdapter : RecyclerView.Adapter<MakerAdapter.MakerHolder>() {
        inner class MakerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.car_maker_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakerHolder =
            MakerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_maker, parent, false))

        override fun onBindViewHolder(holder: MakerHolder, position: Int) {
            val item = makers[position].asJsonObject
            holder.name.text = item.get("name").asString
            // Rows are compared with the chosen maker by JsonObject equality, which compares
            // members, so the matching row is drawn selected.
            holder.itemView.isSelected = item == maker
            holder.itemView.setOnClickListener {
                maker = item
                // Every row is redrawn, so the old selection loses its highlight and the tapped
                // row gains it.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = makers.size()
    }
}
