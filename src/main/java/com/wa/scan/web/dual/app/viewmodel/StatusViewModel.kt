package com.wa.scan.web.dual.app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.wa.scan.web.dual.app.model.DirectoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StatusViewModel(
) : ViewModel() {
    companion object {
        @JvmStatic
        fun watchUri(uri: Uri): Flow<Uri> {
            return flow { emit(uri) }
                .flowOn(Dispatchers.IO)
                .catch { }
        }
    }

    /**
     * Emits true once; false appears only if upstream throws.
     */
    fun observeDirectory(directoryModel: DirectoryModel): Flow<Boolean> {
        return flow { emit(true) }
            .flowOn(Dispatchers.IO)
            .catch { emit(false) }
    }
}
