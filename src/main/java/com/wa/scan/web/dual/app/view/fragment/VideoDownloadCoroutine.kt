/*
 * Collects the view model's directory flow for one DirectoryModel and redraws the video list
 * through VideoDownloadRefresh on each emitted value; download suspends until that flow completes.
 */
package com.wa.scan.web.dual.app.view.fragment

import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.flow.collectLatest

class VideoDownloadCoroutine(
    private val fragment: VideoFragment,
    private val model: DirectoryModel
) {
    suspend fun download() {
        val statusViewModel = this.fragment.mViewModel
        val downloadFlow = statusViewModel.observeDirectory(this.model)
        downloadFlow.collectLatest { VideoDownloadRefresh(fragment).refresh(it) }
    }
}
