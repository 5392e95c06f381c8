/*
 * Routes one click to a screen, a browser page, the store page or a fullscreen request, picking
 * the branch by the action code given at construction. Each branch casts the target to the type it
 * needs, so action and target must be paired to match, or the click throws ClassCastException.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.download.GeneralEvent
import app.web.menu.WebMenuPopup
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverGuideActivity
import org.greenrobot.eventbus.EventBus

/**
 * Click listener that opens a screen or a page; [action] picks it, [target] is the screen (or
 * popup) it belongs to.
 */
class NavigationClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // SEND_MESSAGE behaves exactly as a click on a MultiActionClickListener built with
            // OPEN_WA, receiving the same target and view.
            SEND_MESSAGE -> MultiActionClickListener(MultiActionClickListener.OPEN_WA, target).onClick(v)
            OPEN_STATUS_SAVER -> {
                val activity = target as HomeActivity
                activity.startActivity(Intent(activity, PermissionActivity::class.java))
            }
            OPEN_PRIVACY_POLICY -> {
                val context = target as Context
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url)))
                )
            }
            RATE_APP -> openStorePage(target as Context)
            OPEN_GUIDE -> {
                val activity = target as StatusSaverActivity
                activity.startActivity(Intent(activity, StatusSaverGuideActivity::class.java))
            }
            else -> {
                // Any code not matched above lands here, FULL_SCREEN (10) included; the event is
                // posted before the cast, so with a target that is not a WebMenuPopup the event
                // still goes out and then the cast throws.
                EventBus.getDefault().post(GeneralEvent(true))
                (target as WebMenuPopup).dismiss()
            }
        }
    }

    companion object {
        const val SEND_MESSAGE: Int = 1
        const val OPEN_STATUS_SAVER: Int = 2
        const val OPEN_PRIVACY_POLICY: Int = 3
        const val RATE_APP: Int = 4
        const val OPEN_GUIDE: Int = 5
        const val FULL_SCREEN: Int = 10

        /** Opens this package's page in the app store. */
        fun openStorePage(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            context.startActivity(intent)
        }
    }
}
