package app.ui.listener

import com.wa.scan.web.dual.app.model.DirectoryModel

/** What a StatusAdapter reports of its items. */
interface ItemCountListener {
    fun onDownload(directoryModel: DirectoryModel)
    fun onDelete(directoryModel: DirectoryModel)
    fun onCountChanged(size: Int)
    fun onPreview(directoryModel: DirectoryModel, position: Int)
}
