package app.listeners

import android.content.Intent
import app.utils.PreferenceUtils
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.PrivacyActivity
import com.wa.scan.web.dual.app.view.activity.SplashActivity

/**
 * Run when the splash wait ends: HomeActivity once the privacy policy was agreed to, else
 * PrivacyActivity; the splash closes.
 */
class SplashRunnable(val action: Int, val activity: SplashActivity) : Runnable {
    override fun run() {
        val agreed = PreferenceUtils.getBoolean(activity, "agree_privacy")
        val next = if (agreed) HomeActivity::class.java else PrivacyActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }

    companion object {
        const val OPEN_NEXT: Int = 9
    }
}
