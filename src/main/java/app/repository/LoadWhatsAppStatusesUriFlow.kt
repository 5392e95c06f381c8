/*
 * Lists the children of a storage-access tree with a content resolver query and emits them as
 * directory models. Each row's document URI is rebuilt from its ID. Its MIME type comes from the
 * provider instead of being guessed from the name. Rows whose filename already has a download
 * record are marked as downloaded.
 */
package app.repository

import android.net.Uri
import android.provider.DocumentsContract
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun LoadWhatsAppStatusesUriFlow(
    treeUri: Uri,
    collector: FlowCollector<ArrayList<DirectoryModel>?>
) {
    // The children URI uses the document ID carried in treeUri as the parent whose entries are
    // listed.
    val childrenUri =
        DocumentsContract.buildChildDocumentsUriUsingTree(
            treeUri,
            DocumentsContract.getDocumentId(treeUri)
        )
    val cursor = App.context.contentResolver.query(
        childrenUri,
        arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE
        ),
        null,
        null,
        null
    )
    // A null cursor leads to emitting null rather than an empty list; a cursor is closed once read.
    val list = cursor?.use {
        ArrayList<DirectoryModel>().apply {
            // Column indexes 0 to 4 follow the projection order above, so any reordering of the
            // projection must also reorder these reads.
            while (it.moveToNext()) {
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                    treeUri,
                    it.getString(0)
                )
                val displayName = it.getString(1)
                val lastModified = it.getLong(2)
                val length = it.getLong(3)
                val mimeType = it.getString(4)


                // Dropping .nomedia rows means the emitted list can be shorter than the cursor's
                // row count.
                if (displayName == ".nomedia") {
                    continue
                }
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
