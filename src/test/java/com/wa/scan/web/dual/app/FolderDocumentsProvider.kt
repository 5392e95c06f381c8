package com.wa.scan.web.dual.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import org.robolectric.Robolectric
import java.io.File

/**
 * Host stand-in: the system's external-storage documents provider, which Robolectric lacks. It
 * serves one real folder as the messenger's .Statuses folder; its documents are that folder's
 * files, with their names, sizes, times and MIME types. Robolectric's ContentResolver calls the
 * pre-O query form, which DocumentsProvider refuses, so this answers the document URIs itself:
 * the children of a tree document, and one document to read.
 */
class FolderDocumentsProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"
        const val TREE_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media"
        const val STATUSES_ID = "$TREE_ID/.Statuses"
        lateinit var folder: File
        /** Every cursor handed out, for the tests to see that each was closed. */
        val cursors = mutableListOf<Cursor>()

        fun register(statuses: File) {
            folder = statuses
            cursors.clear()
            val info = ProviderInfo().apply {
                authority = AUTHORITY
                exported = true
                grantUriPermissions = true
            }
            Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(info)
        }
    }

    private val columns = arrayOf(
        Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED,
        Document.COLUMN_SIZE, Document.COLUMN_MIME_TYPE
    )

    private fun fileOf(id: String): File = when {
        id == STATUSES_ID -> folder
        id.startsWith("$STATUSES_ID/") -> File(folder, id.removePrefix("$STATUSES_ID/"))
        else -> throw java.io.FileNotFoundException(id)
    }

    private fun idOf(file: File) = if (file == folder) STATUSES_ID else "$STATUSES_ID/${file.name}"

    private fun MatrixCursor.add(file: File) {
        val mime = when {
            file.isDirectory -> Document.MIME_TYPE_DIR
            file.name.endsWith(".jpg") -> "image/jpeg"
            file.name.endsWith(".mp4") -> "video/mp4"
            else -> "application/octet-stream"
        }
        val row = mapOf(
            Document.COLUMN_DOCUMENT_ID to idOf(file), Document.COLUMN_DISPLAY_NAME to file.name,
            Document.COLUMN_LAST_MODIFIED to file.lastModified(), Document.COLUMN_SIZE to file.length(),
            Document.COLUMN_MIME_TYPE to mime
        )
        addRow(columnNames.map { row[it] }.toTypedArray())
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val file = fileOf(DocumentsContract.getDocumentId(uri))
        return MatrixCursor(projection ?: columns).apply {
            if (uri.lastPathSegment == "children") file.listFiles()?.sorted()?.forEach { add(it) } else add(file)
        }.also { cursors.add(it) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
