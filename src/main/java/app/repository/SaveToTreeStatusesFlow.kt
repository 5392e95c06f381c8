/*
 * Writes a status into saved storage and adds a download record if none has its filename. It then
 * marks the model as downloaded and emits true.
 */
package app.repository

import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector
import app.model.DirectoryEntity
import logging.Logger

internal suspend fun SaveToTreeStatusesFlow(model: DirectoryModel, collector: FlowCollector<Boolean>) {
    // A failed write throws before any database change, so callers get an error, never a false
    // emission.
    if (!storage.TreeFileWriter.write(model)) {
        throw kotlin.Exception("saveToTreeStatuses failed")
    }

    // Record the saved file once
    val savedEntity = app.db.DatabaseHolder.downloadDao.findByFilename(model.filename)
    if (savedEntity == null) {
        app.db.DatabaseHolder.downloadDao.insert(
            DirectoryEntity(
                id = 0,
                documentUri = model.documentUri.toString(),
                filename = model.filename,
                mimeType = model.mimeType,
                lastModified = model.lastModified,
                size = model.size
            )
        )
    } else {
        Logger.log("saveDirectory----${savedEntity}")
    }
    // The flag is set even when a record already existed.
    model.isDownload = true
    collector.emit(true)
}
