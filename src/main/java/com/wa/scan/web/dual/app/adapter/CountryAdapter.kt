/*
 * Shows the countries list in a RecyclerView with one item_country row per entry: a flag decoded
 * from assets, the name, and the cc value prefixed with "+". Only countries is read for binding
 * and for the item count.
 */
package com.wa.scan.web.dual.app.adapter

import android.content.res.AssetManager
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.bean.Country
import java.io.InputStream
import app.ui.listener.ClickHandler

class CountryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val countries: ArrayList<Country> = ArrayList()
    val allCountries: ArrayList<Country> = ArrayList()


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagView: ImageView = itemView.findViewById(R.id.image_country_flag)
        val nameView: TextView = itemView.findViewById(R.id.text_country_name)
        val codeView: TextView = itemView.findViewById(R.id.text_country_number)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder type.
        val viewHolder = holder as ViewHolder
        val country: Country = countries[position]


        // When c is empty nothing is set, so a recycled row keeps the flag, texts and click
        // listener of the item it last showed.
        if (country.c.isNotEmpty()) {
            val assets: AssetManager = App.getAppContext().assets
            // The asset name is c plus ".png", so a c of "ab" opens "ab.png". The decode runs on
            // every bind, and use closes the stream.
            val inputStream: InputStream = assets.open("${country.c}.png")
            val flagBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            viewHolder.flagView.setImageBitmap(flagBitmap)
            viewHolder.nameView.text = country.n
            viewHolder.codeView.text = "+${country.cc}"

            // Handle item click
            viewHolder.itemView.setOnClickListener(ClickHandler(0, country))
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = countries.size
}
