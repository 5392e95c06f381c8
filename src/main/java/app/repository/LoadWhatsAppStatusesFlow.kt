/*
 * Reads the status folder at a fixed path, builds one model per file and emits the list. Files
 * whose names are already in the download table are marked as downloaded. Unlike the saved-folder
 * loader, it emits null when the folder cannot be listed.
 */
package app.repository

import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import paths.StatusPaths
import logging.Logger

internal suspend fun LoadWhatsAppStatusesFlow(collector: FlowCollector<ArrayList<DirectoryModel>?>) {
    val status = File(StatusPaths.whatsAppStatusesPath)
    val list = status.listFiles()?.let {

        ArrayList<DirectoryModel>().apply {
            for (index in it.indices) {
                val file = it[index]
                // The !! throws if no URI can be made for a file, which ends the whole load.
                val documentUri = keyboard.FileUriUtils.getFileUri(file)!!
                val displayName = file.name

                Logger.log("name is $displayName")
                val lastModified = file.lastModified()
                val length = file.length()
                // The .nomedia marker is skipped only after its URI, date and size have been read
                // and logged.
                if (displayName == ".nomedia") {
                    continue
                }
                val mimeType = if (displayName.contains("jpg")) "image/jpeg" else "video/mp4"
                val model = DirectoryModel(
                    documentUri,
                    displayName,
                    mimeType,
                    lastModified,
                    length,
                    false,
                    false
                )

                // Mark statuses that were already saved
                val savedEntity = app.db.DatabaseHolder.downloadDao.findByFilename(model.filename)
                if (savedEntity != null) {
                    model.isDownload = true
                }
                add(model)
            }
        }
    }
    collector.emit(list)
}
