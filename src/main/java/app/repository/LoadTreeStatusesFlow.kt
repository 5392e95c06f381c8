/*
 * Lists the files in the app's saved Statuses folder and emits them as directory models, with both
 * trailing flags set to true. If the folder cannot be listed, nothing is emitted.
 */
package app.repository

import android.os.Environment
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal suspend fun LoadTreeStatusesFlow(collector: FlowCollector<ArrayList<DirectoryModel>?>) {
    // Saved statuses live in the app's own Downloads/Statuses folder
    val downloadsDir = App.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val statusesDir = File(downloadsDir, "Statuses")
    val list = statusesDir.listFiles()?.let {

        ArrayList<DirectoryModel>().apply {
            for (index in it.indices) {
                val file = it[index]
                // The !! throws if no URI can be made for any one file, which ends the whole load.
                val documentUri = keyboard.FileUriUtils.getFileUri(file)!!
                val displayName = file.name
                val lastModified = file.lastModified()
                val length = file.length()
                // The type is guessed from the name: any name containing jpg, such as a.jpg, is an
                // image, and everything else is treated as video.
                val mimeType = if (displayName.contains("jpg")) "image/jpeg" else "video/mp4"
                val model = DirectoryModel(
                    documentUri,
                    displayName,
                    mimeType,
                    lastModified,
                    length,
                    true,
                    true
                )
                add(model)
            }
        }
    }
    list?.let { collector.emit(it) }
}
