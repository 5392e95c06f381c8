package utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object PermissionUtils {
    /** Whether the user enabled this package's notification listener (NotificationTask). */
    fun isGranted(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
