/*
 * A dialog offering three night modes; each option routes to one helper that stores, shows and
 * applies the choice.
 */
package app.web.menu

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.utils.PreferenceUtils
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.view.activity.SettingsActivity

/** Theme chooser: follow the system, light or dark. The choice is stored and applied. */
class SettingsDialog(val activity: SettingsActivity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings)
        // MODE_NIGHT_FOLLOW_SYSTEM is -1, the same value getThemeMode returns when nothing was
        // stored.
        findViewById<View>(R.id.mode_system).setOnClickListener { choose(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.mode_system) }
        findViewById<View>(R.id.mode_light).setOnClickListener { choose(AppCompatDelegate.MODE_NIGHT_NO, R.string.mode_light) }
        findViewById<View>(R.id.mode_dark).setOnClickListener { choose(AppCompatDelegate.MODE_NIGHT_YES, R.string.mode_dark) }
    }

    /**
     * Stores before applying and dismisses first, because setDefaultNightMode may recreate running
     * activities, so the choice is already saved and the dialog closed when that happens.
     */
    private fun choose(mode: Int, textRes: Int) {
        PreferenceUtils.putInt(activity, PreferenceUtils.THEME_MODE, mode)
        activity.binding.modeText.text = activity.getString(textRes)
        dismiss()
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
