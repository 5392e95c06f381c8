package locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import app.utils.PreferenceUtils
import java.util.Locale

/**
 * Applies the language chosen on the language screen (its code kept under "language") to the
 * app's resources and to each context it wraps; with none chosen the system's locale stays.
 */
object LocaleHelper {
    var application: Application? = null

    /** The chosen locale, or null when the user has not chosen one. */
    fun chosenLocale(context: Context): Locale? {
        val code = PreferenceUtils.getString(context, "language")
        return if (code.isEmpty()) null else Locale.forLanguageTag(code)
    }

    /** Stores the language [code] and applies it to the application at once. */
    fun setLanguage(context: Context, code: String) {
        PreferenceUtils.putString(context, "language", code)
        application?.let { applyTo(it) }
    }

    fun wrapContext(context: Context?): Context? {
        val locale = context?.let { chosenLocale(it) } ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    /** Updates the resources of [context] in place to the chosen locale. */
    @Suppress("DEPRECATION")
    fun applyTo(context: Context) {
        val locale = chosenLocale(context) ?: return
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocales(LocaleList(locale))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
