package app.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in the SharedPreferences file "web_status". A null context falls back
 * to the preferences opened before.
 */
object PreferenceUtils {
    const val ICONTYPE = "iconType"
    const val THEME_MODE = "themeMode"

    @JvmStatic
    var preferences: SharedPreferences? = null

    private fun prefs(context: Context?): SharedPreferences {
        if (preferences == null) {
            preferences = (context!!.applicationContext ?: context).getSharedPreferences("web_status", Context.MODE_PRIVATE)
        }
        return preferences!!
    }

    fun getBoolean(context: Context?, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun putBoolean(context: Context?, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getString(context: Context?, key: String): String = prefs(context).getString(key, "") ?: ""

    fun putString(context: Context?, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun putInt(context: Context?, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /** The stored AppCompatDelegate night mode, -1 (follow the system) when never set. */
    fun getThemeMode(context: Context?): Int = prefs(context).getInt(THEME_MODE, -1)
}
