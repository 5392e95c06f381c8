/*
 * Redraws the whole image list, then posts a RefreshEvent on the default EventBus; the cast throws
 * if the list's adapter is missing or not a StatusAdapter.
 */
package com.wa.scan.web.dual.app.view.fragment

import com.wa.scan.web.dual.app.adapter.StatusAdapter
import app.download.RefreshEvent
import org.greenrobot.eventbus.EventBus

class ImageDownloadRefresh(private val fragment: ImageFragment) {
    fun refresh(success: Boolean) {
        val adapter = fragment.binding.recyclerView.adapter as StatusAdapter

        adapter.notifyDataSetChanged()

        EventBus.getDefault().post(RefreshEvent())
    }
}
