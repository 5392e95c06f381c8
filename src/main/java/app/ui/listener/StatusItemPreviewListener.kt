/*
 * Sends a preview click, with the item and the position it was built with, to onItemListener;
 * ignored when no listener is set.
 */
package app.ui.listener

import android.view.View
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel

class StatusItemPreviewListener(val adapter: StatusAdapter, val directoryModel: DirectoryModel, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemListener?.onPreview(directoryModel, position)
    }
}
