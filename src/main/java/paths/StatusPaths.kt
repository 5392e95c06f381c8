package paths

import android.os.Environment
import java.io.File

/** The messenger's (and its business edition's) .Statuses folders on the shared storage. */
object StatusPaths {
    private val root: String get() = Environment.getExternalStorageDirectory().absolutePath

    val statusPath: String get() = root + "/WhatsApp/Media/.Statuses"
    val businessStatusPath: String get() = root + "/WhatsApp Business/Media/.Statuses"
    val androidXStatusPath: String get() = root + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    val androidBStatusPath: String get() = root + "/Android/data/com.whatsapp/WhatsApp/Media/.Statuses"
    val businessAndroidXStatusPath: String get() = root + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
    val businessAndroidBStatusPath: String get() = root + "/Android/data/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"

    /** The first of the messenger's status folders that exists, else the old location. */
    val whatsAppStatusesPath: String
        get() = listOf(androidXStatusPath, statusPath).firstOrNull { File(it).isDirectory } ?: statusPath
}
