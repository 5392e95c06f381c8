/*
 * Removes the model from the adapter, reports the reduced count to the listener if one is set,
 * then redraws the whole list.
 */
package com.wa.scan.web.dual.app.view.fragment

import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel

class SavedDeleteRefresh(private val adapter: StatusAdapter, private val model: DirectoryModel) {
    fun refresh(success: Boolean) {
        adapter.items.remove(this.model)
        adapter.onItemListener?.onCountChanged(adapter.itemCount)

        adapter.notifyDataSetChanged()
    }
}
