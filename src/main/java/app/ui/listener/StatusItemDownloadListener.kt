package app.ui.listener

import android.view.View
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel

class StatusItemDownloadListener(val adapter: StatusAdapter, val directoryModel: DirectoryModel, position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Routes to onDownload; with no onItemListener set, the click does nothing.
        adapter.onItemListener?.onDownload(directoryModel)
    }
}
