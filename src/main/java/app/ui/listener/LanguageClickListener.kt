/*
 * Makes the clicked language the only checked entry in the adapter's list, then redraws the whole
 * list.
 */
package app.ui.listener

import android.view.View
import com.wa.scan.web.dual.app.adapter.LanguageAdapter

class LanguageClickListener(val adapter: LanguageAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.languages[position].isChecked = true
        // Unchecks every other entry, so one stays checked even if several were checked before.
        for ((i, language) in adapter.languages.withIndex()) {
            if (i != position) language.isChecked = false
        }
        adapter.notifyDataSetChanged()
    }
}
