/*
 * Dispatches a click to one of several actions by integer flag, casting the stored object to the
 * activity or fragment that flag expects. Some branches open or close screens. One checks that
 * WhatsApp is installed and then opens a chat with the entered number and message. Another sorts a
 * permission list into normal and special sets for PermissionBuilder. Any value outside the six
 * constants reaches the last branch, which enables advanced mode on an AdvancedDialogFragment. A
 * flag paired with an object of the wrong type fails with ClassCastException when clicked.
 */
package app.listeners

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.LanguageActivity
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.activity.SettingsActivity
import com.wa.scan.web.dual.app.view.dialog.AdvancedDialogFragment
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder
import app.download.AdvancedToggledEvent
import app.utils.PreferenceUtils
import logging.Logger
import app.callbacks.ActivityCallback
import app.web.menu.SettingsDialog
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Общий [View.OnClickListener] для нескольких экранов.
 *
 * По флагу [action] выбирается действие, [activity] — объект, к которому оно относится.
 *
 * @param action Флаг, по которому выбирается действие.
 * @param activity Активити или фрагмент, к которому относится обработчик.
 */
class MultiActionClickListener(val action: Int, val activity: Any) :
    View.OnClickListener {
    /**
     * The clicked view is ignored; the result depends only on the flag and object set at
     * construction.
     */
    override fun onClick(v: View?) {
        when (action) {
            OPEN_DIRECT_CHAT -> (activity as HomeActivity).startActivity(
                Intent(
                    activity,
                    DirectChatActivity::class.java
                )
            )

            // An empty or null phone number goes straight to a toast. Otherwise the installed
            // packages are scanned for WhatsApp. Only the found case returns early, so both other
            // outcomes share the toast code at the end.
            OPEN_WA -> {
                val chatActivity = activity as DirectChatActivity
                val phone = chatActivity.binding.phoneInput.text?.toString()
                val message = chatActivity.binding.messageInput.text?.toString()
                val resources: Resources
                val messageId: Int
                if (phone.isNullOrEmpty()) {
                    resources = App.context.resources
                    messageId = 2131886138
                } else {
                    // The package manager may be null; in that case the package list stays empty
                    // and the not-installed toast is shown.
                    val packageManager: PackageManager? = chatActivity.packageManager
                    var packages: List<PackageInfo>? = null
                    if (packageManager != null) {
                        packages = packageManager.getInstalledPackages(
                            PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
                        )
                    }
                    val packageNames = ArrayList<String>()
                    if (packages != null) {
                        for (info in packages) {
                            val packageName = info.packageName
                            // Each installed package name is logged as it is collected.
                            Logger.log("packName: " + packageName + " ")
                            packageNames.add(packageName)
                        }
                    }
                    // Open the chat only when WhatsApp is installed
                    if (packageNames.contains("com.whatsapp")) {
                        // The country code and number are concatenated as they are, without
                        // encoding; only the message passes through Uri.encode, so "hi there"
                        // becomes "hi%20there".
                        val mobileNum = chatActivity.currentCountryCode + phone
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setPackage("com.whatsapp")
                            intent.data = Uri.parse(
                                "https://api.whatsapp.com/send?text=" + Uri.encode(message) + "&phone=" + mobileNum
                            )
                            chatActivity.startActivity(intent)
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                        return
                    }
                    resources = App.context.resources
                    messageId = 2131886141
                }
                // The toast text comes from whichever string resource id the branch above chose.
                val text = resources.getText(messageId).toString()
                Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
            }

            SELECT_LANGUAGE -> (activity as LanguageActivity).finish()

            // Only external-storage read access is requested. Each permission is sorted into the
            // special set when PermissionX lists it as special, and into the normal set otherwise.
            CHECK_PERMISSIONS -> {
                val permissionActivity = activity as PermissionActivity
                val permissions = listOf("android.permission.READ_EXTERNAL_STORAGE")
                val normalPermissions = LinkedHashSet<String>()
                val specialPermissions = LinkedHashSet<String>()
                val sdkInt = Build.VERSION.SDK_INT
                val targetSdkVersion = permissionActivity.applicationInfo.targetSdkVersion
                // Special permissions are requested separately from normal ones
                for (permission in permissions) {
                    if (allSpecialPermissions.contains(permission)) {
                        specialPermissions.add(permission)
                        continue
                    }
                    normalPermissions.add(permission)
                }
                // Background location is moved to the normal set on API 29, or on API 30 when the
                // app targets below 30. For example, sdk 30 with target 29 moves it, while sdk 30
                // with target 30 keeps it special.
                if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                    && (sdkInt == 29 || (sdkInt == 30 && targetSdkVersion < 30))
                ) {
                    specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
                    normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
                }
                // The notification permission is treated as normal only when both the device SDK
                // and the app's target SDK are 33 or higher.
                if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && sdkInt >= 33 && targetSdkVersion >= 33) {
                    specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
                    normalPermissions.add("android.permission.POST_NOTIFICATIONS")
                }
                // The builder is created with the activity and a null fragment. The callback is
                // tagged OPEN_STATUS_FOLDER so the permission result is routed back to the
                // permission screen.
                val builder = PermissionBuilder(permissionActivity, null, normalPermissions, specialPermissions)
                // request locks the current orientation, runs the permission tasks in turn and
                // hands the result to the callback.
                builder.request(ActivityCallback(ActivityCallback.OPEN_STATUS_FOLDER, permissionActivity))
            }

            CLOSE_PREVIEW -> (activity as PreviewActivity).finish()
            OPEN_SETTINGS -> SettingsDialog(activity as SettingsActivity).show()
            else -> {
                val fragment = activity as AdvancedDialogFragment
                // The preference is written before the event is posted, so subscribers that read
                // it see the new value.
                PreferenceUtils.putBoolean(fragment.context, "isAdvanced", true)
                EventBus.getDefault().post(AdvancedToggledEvent(true))
                fragment.dismiss()
            }
        }
    }

    /**
     * Each of the six values 0 through 5 has its own branch; any other flag is treated as the
     * advanced-mode confirmation.
     */
    companion object {
        const val SELECT_LANGUAGE: Int = 0x2
        const val OPEN_DIRECT_CHAT: Int = 0x1
        const val OPEN_SETTINGS: Int = 0x5
        const val CHECK_PERMISSIONS: Int = 0x3
        const val OPEN_WA: Int = 0x0
        const val CLOSE_PREVIEW: Int = 0x4
    }
}
