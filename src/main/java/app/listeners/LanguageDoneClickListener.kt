package app.listeners

import android.content.Intent
import android.view.View
import app.utils.PreferenceUtils
import com.wa.scan.web.dual.app.adapter.LanguageAdapter
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.LanguageActivity
import locale.LocaleHelper

/**
 * Done on the language screen: stores the checked language ("country" holds its name), applies
 * its locale and restarts into HomeActivity. With no row checked nothing changes.
 */
class LanguageDoneClickListener(val action: Int, val adapter: LanguageAdapter, val activity: LanguageActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val language = adapter.languages.firstOrNull { it.isChecked } ?: return
        PreferenceUtils.putString(activity, "country", language.name)
        LocaleHelper.setLanguage(activity, language.code)
        val intent = Intent(activity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    companion object {
        const val APPLY_LANGUAGE: Int = 1
    }
}
