package locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * A system configuration change resets the app's locale to the system's: the chosen one is put back.
 */
class ConfigChangeListener : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleHelper.application?.let { LocaleHelper.applyTo(it) }
    }

    override fun onLowMemory() {}
}
