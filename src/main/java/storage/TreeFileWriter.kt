package storage

import android.os.Environment
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.model.DirectoryModel
import java.io.File
import java.lang.reflect.Field

object TreeFileWriter {
    /** DisplayDensityFixer's cache of the DisplayMetrics fields of the system Resources. */
    @JvmField
    var fields: ArrayList<Field>? = null

    /**
     * Copies the status behind the model's documentUri into the app's Downloads/Statuses folder
     * under its filename; false when nothing could be read or written.
     */
    fun write(model: DirectoryModel): Boolean {
        val folder = File(App.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Statuses")
        if (!folder.isDirectory && !folder.mkdirs()) return false
        return try {
            val input = App.context.contentResolver.openInputStream(model.documentUri) ?: return false
            input.use { source ->
                File(folder, model.filename).outputStream().use { source.copyTo(it) }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
