/*
 * Shows each colour string of the list as one swatch in a RecyclerView. A colour is normalised to
 * a single leading '#' before drawing, and the raw string becomes the swatch's content
 * description. Each row gets an AdapterClickListener built with this adapter, the colour and its
 * position. listener is a plain public field that the code creating the adapter sets.
 */
package com.ixravel.curbside.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.AdapterClickListener
import com.twelvehungrymen.android.R
import helpers.DisplayUtils

/** Colour swatches (hex, with or without '#'); a tap is handed to the listener (the colour picker). */
class ColorListAdapter(private val colors: List<String>) : RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    @JvmField
    var listener: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false))
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        // Every '#' is stripped and then one is added, so both "FF0000" and "#FF0000" are drawn as
        // "#FF0000".
        holder.swatch.setImageDrawable(DisplayUtils.createColorDrawable("#" + color.replace("#", "")))
        holder.swatch.contentDescription = color
        holder.itemView.setOnClickListener(AdapterClickListener(this, color, position, 0))
    }

    override fun getItemCount(): Int = colors.size

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val swatch: ImageView = itemView.findViewById(R.id.color_swatch)
    }
}
