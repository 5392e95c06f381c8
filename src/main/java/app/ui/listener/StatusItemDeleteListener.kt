/*
 * Sends a delete click for one status item to the adapter's onItemListener; nothing happens while
 * that listener is null.
 */
package app.ui.listener

import android.view.View
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel

class StatusItemDeleteListener(val adapter: StatusAdapter, val directoryModel: DirectoryModel, position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemListener?.onDelete(directoryModel)
    }
}
