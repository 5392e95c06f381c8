/*
 * Turns a click into one of seven actions chosen by the integer flag given at construction. The
 * stored object is cast to whatever screen or dialog that flag expects. Each branch acts only on
 * that object: it shows or dismisses a dialog, opens system settings or another screen, or flips a
 * stored preference. Any value outside the seven constants falls to the last branch, which expects
 * a WebMenuPopup. If a flag is paired with an object of the wrong type, the click throws
 * ClassCastException.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.NotificationTask
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.PrivacyActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverGuideActivity
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import com.wa.scan.web.dual.app.view.dialog.AdvancedDialogFragment
import app.utils.PreferenceUtils
import app.web.menu.HomeDialog
import app.web.menu.LoadingDialog
import app.web.menu.WebMenuPopup

/**
 * Общий обработчик нажатий для экранов и диалогов.
 *
 * По флагу [action] выбирается действие, [activity] — объект, к которому оно относится.
 *
 * @param action Флаг, по которому выбирается действие.
 * @param activity Активити или диалог, к которому относится обработчик.
 */
class ActionClickListener(val action: Int, val activity: Any) : View.OnClickListener {
    /**
     * The clicked view is not used; only the flag and object given at construction decide the
     * outcome.
     */
    override fun onClick(v: View?) {
        when (action) {
            OPEN_FEEDBACK -> HomeDialog(activity as HomeActivity).show()
            CANCEL_DIALOG -> (activity as HomeDialog).dismiss()
            // The loading dialog is dismissed only while it is showing, so a second click after it
            // closes does nothing.
            CANCEL_DIALOG_LOADING -> {
                val dialog = activity as LoadingDialog
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            GRANT_PERMISSION -> {
                val context: Context = activity as PermissionActivity
                // The component string is this app's package name, a slash and the
                // NotificationTask class name; it is passed both as a direct extra and inside a
                // Bundle under the show-fragment-args key.
                val component = App.context.packageName + "/" + NotificationTask::class.java.name
                val args = Bundle()
                args.putString(":settings:fragment_args_key", component)
                // Open the notification listener settings, falling back to the settings app screen
                try {
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(":settings:fragment_args_key", component)
                    intent.putExtra(":settings:show_fragment_args", args)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    try {
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.component = ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                        )
                        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                        context.startActivity(intent)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }

            AGREE_AND_GO -> {
                val privacyActivity = activity as PrivacyActivity
                // The agreement flag is saved before HomeActivity starts; finish then removes the
                // privacy screen from the back stack.
                PreferenceUtils.putBoolean(App.context, "agree_privacy", true)
                privacyActivity.startActivity(Intent(privacyActivity, HomeActivity::class.java))
                privacyActivity.finish()
            }

            CLOSE_ACTIVITY -> (activity as StatusSaverGuideActivity).finish()
            DARK_MODE -> {
                // The stored flag is read, then its negation is written, so false becomes true and
                // the next click turns it back to false.
                val enabled = PreferenceUtils.getBoolean((activity as WhatsWebActivity), "darkEnabled")
                // First switch the value
                PreferenceUtils.putBoolean(activity, "darkEnabled", !enabled)
                // Then start the activity again
                activity.startActivity(Intent(activity, WhatsWebActivity::class.java))
            }

            else -> {
                // The popup's host activity supplies the fragment manager; the popup is dismissed
                // after the fragment is shown.
                val popup = activity as WebMenuPopup
                val fragment = AdvancedDialogFragment()
                fragment.show(popup.activity.supportFragmentManager, "AdvancedDialogFragment")
                popup.dismiss()
            }
        }
    }

    /**
     * Each of the seven values 0 through 6 has its own branch, so the else branch runs only for
     * other flags.
     */
    companion object {
        const val CANCEL_DIALOG: Int = 0x5
        const val CLOSE_ACTIVITY: Int = 0x3
        const val GRANT_PERMISSION: Int = 0x1
        const val OPEN_FEEDBACK: Int = 0x0
        const val AGREE_AND_GO: Int = 0x2
        const val DARK_MODE: Int = 0x4
        const val CANCEL_DIALOG_LOADING: Int = 0x6
    }
}
