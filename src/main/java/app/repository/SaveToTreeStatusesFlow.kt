package app.repository

import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector
import app.model.DirectoryEntity
import logging.Logger

/**
 * A failed write throws, so collectors see an exception instead of a false value.
 */
internal suspend fun SaveToTreeStatusesFlow(it: DirectoryModel, collector: FlowCollector<Boolean>) {
    if (!storage.TreeFileWriter.write(it)) {
        throw kotlin.Exception("saveToTreeStatuses failed")
    }

    // Record the saved file once
    val df = app.db.DatabaseHolder.downloadDao.findByFilename(it.filename)
    if (df == null) {
        app.db.DatabaseHolder.downloadDao.insert(
            DirectoryEntity(
                id = 0,
                documentUri = it.documentUri.toString(),
                filename = it.filename,
                mimeType = it.mimeType,
                lastModified = it.lastModified,
                size = it.size
            )
        )
    } else {
        Logger.log("saveDirectory----${df}")
    }
    // The model is marked as downloaded even when a record already existed.
    it.isDownload = true
    collector.emit(true)
}
