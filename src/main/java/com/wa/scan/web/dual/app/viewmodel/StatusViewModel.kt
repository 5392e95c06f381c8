package com.wa.scan.web.dual.app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.repository.LoadTreeStatusesFlow
import app.repository.LoadWhatsAppStatusesFlow
import app.repository.LoadWhatsAppStatusesUriFlow
import app.repository.SaveToTreeStatusesFlow
import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StatusViewModel(
) : ViewModel() {
    /**
     * Emits the statuses listed under the tree [uri]; nothing when the provider gives no cursor.
     */
    fun watchUri(uri: Uri): Flow<ArrayList<DirectoryModel>> {
        return flow<ArrayList<DirectoryModel>?> { LoadWhatsAppStatusesUriFlow(uri, this) }.filterNotNull()
            .flowOn(Dispatchers.IO)
            .catch { }
    }

    /** Statuses of the messenger's status folder read as files (below Android 11). */
    fun loadWhatsAppStatusesFlow(): Flow<ArrayList<DirectoryModel>> {
        return flow<ArrayList<DirectoryModel>?> { LoadWhatsAppStatusesFlow(this) }.filterNotNull().flowOn(Dispatchers.IO).catch { }
    }

    /** The statuses saved in the app's Downloads/Statuses folder. */
    fun loadSavedStatusesFlow(): Flow<ArrayList<DirectoryModel>> {
        return flow<ArrayList<DirectoryModel>?> { LoadTreeStatusesFlow(this) }.filterNotNull().flowOn(Dispatchers.IO).catch { }
    }

    /**
     * Saves the status; emits true once saved, false if saving throws.
     */
    fun observeDirectory(directoryModel: DirectoryModel): Flow<Boolean> {
        return flow<Boolean> { SaveToTreeStatusesFlow(directoryModel, this) }
            .flowOn(Dispatchers.IO)
            .catch { emit(false) }
    }
}
