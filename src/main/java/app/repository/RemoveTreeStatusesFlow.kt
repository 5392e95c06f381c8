/*
 * Deletes a saved status whose name matches the model's filename in the Statuses folder. It
 * removes the download record and then the file, and emits whether the file was deleted.
 */
package app.repository

import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector
import android.os.Environment
import java.io.File
import app.db.DatabaseHolder

internal suspend fun RemoveTreeStatusesFlow(
    model: DirectoryModel,
    collector: FlowCollector<Boolean>
) {
    val downloadsDir = App.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val statusesDir = File(downloadsDir, "Statuses")

    var isRemove = false


    statusesDir.listFiles()?.let { files ->

        for (i in files.indices) {
            val f = files[i]
            val name = f.name

            // Only the first match is handled. If no name matches, or the folder cannot be listed,
            // the record stays and false is emitted.
            if (name == model.filename) {
                DatabaseHolder.downloadDao.delete(
                    DatabaseHolder.downloadDao.findByFilename(model.filename)
                )
                // The record is removed first, so a failed file delete still loses the record
                // while reporting false.
                isRemove = f.delete()
                break
            }
        }
    }
    collector.emit(isRemove)
}
