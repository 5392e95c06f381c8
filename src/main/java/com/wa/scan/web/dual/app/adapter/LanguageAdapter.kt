/*
 * Lists four fixed languages, each with a flag and a name, and highlights the one whose name
 * matches a stored preference. The selection is worked out once in init by comparing the stored
 * "country" string with each display name. onBindViewHolder then styles each row from its
 * isChecked flag. Each row also gets a LanguageClickListener that holds this adapter and the row
 * position.
 */
package com.wa.scan.web.dual.app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.model.LanguageModel
import app.ui.listener.LanguageClickListener
import app.utils.PreferenceUtils

class LanguageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val languages: ArrayList<LanguageModel> = arrayListOf()

    /**
     * Set in init from the stored preference, and updated to a row's name whenever a checked row
     * is bound.
     */
    private var selectedLanguage: String

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagView: ImageView = itemView.findViewById(R.id.image_language_flag)
        val nameView: TextView = itemView.findViewById(R.id.text_language_name)
    }

    init {
        val resources: Resources = context.resources
        // The stored string is matched against display names read from resources. If no name
        // equals it, every row stays unchecked; if several did, each of them would be checked.
        selectedLanguage = PreferenceUtils.getString(context, "country")
            val language1 = LanguageModel(resources.getString(R.string.language_indonesian), resources.getString(R.string.language_indonesian_ab))
            val language2 = LanguageModel(resources.getString(R.string.language_spanish), resources.getString(R.string.language_spanish_ab))
            val language3 = LanguageModel(resources.getString(R.string.language_portuguese), resources.getString(R.string.language_portuguese_ab))
            val language4 = LanguageModel(resources.getString(R.string.language_default), resources.getString(R.string.language_default_ab))
            languages.add(language1)
            languages.add(language2)
            languages.add(language3)
            languages.add(language4)

            for (language in languages) {
                if (language.name == selectedLanguage) {
                    language.isChecked = true
                }
            }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        // Each bind opens and decodes "<code>.png" from assets, so a code of "xy" reads "xy.png".
        val fileInputStream = viewHolder.flagView.context.assets.open(languages[position].code + ".png")
        val flagBitmap = fileInputStream.use { BitmapFactory.decodeStream(it) }
        viewHolder.flagView.setImageBitmap(flagBitmap)

        val name = languages[position].name
        viewHolder.nameView.text = name

        
        val isChecked = languages[position].isChecked

        // Both branches set the background and the text color, so a recycled view never keeps the
        // styling of the row it showed before.
        if (!isChecked) {
            viewHolder.itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_select))
            viewHolder.nameView.setTextColor(context.resources.getColor(R.color.colorPrimaryLighter))
        } else {
            viewHolder.itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_select_true))
            viewHolder.nameView.setTextColor(context.resources.getColor(R.color.white))
            selectedLanguage = languages[position].name
        }
        viewHolder.itemView.setOnClickListener(LanguageClickListener(this, position))
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }
}
