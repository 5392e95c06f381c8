/*
 * Deletes one saved status: RemoveTreeStatusesFlow emits results on the IO dispatcher,
 * FlowTransform handles upstream exceptions, and each result updates the list through
 * SavedDeleteRefresh in the caller's context.
 */
package com.wa.scan.web.dual.app.view.fragment

import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel
import app.repository.FlowTransform
import app.repository.RemoveTreeStatusesFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SavedDeleteCoroutine(
    private val fragment: SavedFragment,
    private val model: DirectoryModel,
    private val adapter: StatusAdapter
) {
    suspend fun delete() {
        // Reading the view model fails fast when it has not been initialised yet
        val statusViewModel = this.fragment.mViewModel
        // The flow builder hands its collector to RemoveTreeStatusesFlow, and flowOn moves only
        // this upstream work to IO.
        val deleteFlow = flow { RemoveTreeStatusesFlow(model, this) }.flowOn(Dispatchers.IO)
        val guardedFlow = deleteFlow.catch(FlowTransform())
        // The catch step covers upstream failures only, so an exception thrown inside refresh
        // still propagates out of delete.
        guardedFlow.collectLatest { SavedDeleteRefresh(adapter, model).refresh(it) }
    }
}
