/*
 * Shows the image statuses in a two-column grid and handles taps on them. initView builds the
 * StatusAdapter, wires its listener and then calls loadStatuses. loadStatuses collects a list flow
 * from the activity-scoped StatusViewModel and refills the adapter with only the image/jpeg
 * entries on each emission. The bottom bar is shown whenever the adapter is empty; the adapter's
 * count callback drives it, and onResume checks it again. A preview opens PreviewActivity with the
 * whole current list and the tapped position.
 */
package com.wa.scan.web.dual.app.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.databinding.FragmentImageBinding
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.base.BaseVmFragment
import com.wa.scan.web.dual.app.viewmodel.StatusViewModel
import kotlinx.coroutines.flow.collectLatest
import app.ui.listener.ItemCountListener

class ImageFragment : BaseVmFragment<FragmentImageBinding, StatusViewModel>() {

    /**
     * Scoping to requireActivity() keeps the ViewModel alive beyond this fragment, so any fragment
     * of the same activity that asks for StatusViewModel gets this same instance;
     * NewInstanceFactory needs a no-argument constructor.
     */
    override fun createViewModel(): StatusViewModel {
        return ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[StatusViewModel::class.java]
    }

    override fun initView() {
        val imageAdapter = StatusAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(this.activity, 2)
        binding.recyclerView.adapter = imageAdapter
        imageAdapter.onItemListener = (object : ItemCountListener {
            override fun onPreview(model: DirectoryModel, position: Int) {
                val intent = Intent(this@ImageFragment.activity, PreviewActivity::class.java)
                val bundle = Bundle()
                // PreviewActivity receives the full item list and the tapped index, under the keys
                // position and directoryModels, so it can start on the tapped item and page
                // through every loaded one.
                bundle.putInt("position", position)
                bundle.putParcelableArrayList("directoryModels", imageAdapter.items)
                intent.putExtras(bundle)
                this@ImageFragment.activity?.startActivity(intent)
            }

            override fun onDelete(model: DirectoryModel) {
            }

            override fun onDownload(model: DirectoryModel) {
                // The download block runs only while the fragment is resumed; it suspends while
                // the fragment is paused and is cancelled when the lifecycle is destroyed.
                lifecycleScope.launchWhenResumed {
                        ImageDownloadCoroutine(this@ImageFragment, model).download()
                }
            }

            override fun onCountChanged(count: Int) {

                // Zero items shows the bottom bar and any other count hides it, e.g. 0 gives
                // VISIBLE and 3 gives GONE.
                if (count == 0) {
                    binding.bottomBar.visibility = (View.VISIBLE)
                } else {
                    binding.bottomBar.visibility = (View.GONE)

                }
            }

        })

        loadStatuses()
    }

    fun loadStatuses() {
        (binding.recyclerView.adapter as StatusAdapter).items.clear()
        // The list is cleared before collecting starts, so a reload begins empty. Each emission
        // clears it again and its matching items are then appended one by one.
        lifecycleScope.launchWhenResumed {
            // Android 11 and later: statuses are read through a document tree URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val link = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
                val treeUri = Uri.parse(link)
                // collectLatest cancels the block still working on an older list once a newer list
                // arrives, so only the latest emission finishes filling the adapter.
                mViewModel.watchUri(treeUri).collectLatest { items ->
                    (binding.recyclerView.adapter as StatusAdapter).items.clear()
                    // The mime match is exact, so entries of any other type, such as image/png or
                    // video/mp4, are left out of this grid.
                    val filtered = items.filter { it.mimeType == "image/jpeg" }
                    filtered.forEach { item ->
                        (binding.recyclerView.adapter as StatusAdapter).addItem(
                            item
                        )
                    }
                }
            } else {
                // Before Android 11 the ViewModel supplies the list itself; the clearing and
                // filtering below match the tree URI branch.
                mViewModel.loadWhatsAppStatusesFlow().collectLatest { items ->
                    (binding.recyclerView.adapter as StatusAdapter).items.clear()

                    val filtered = items.filter { it.mimeType == "image/jpeg" }
                    filtered.forEach { item ->
                        (binding.recyclerView.adapter as StatusAdapter).addItem(
                            item
                        )
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // onCountChanged fires only when the adapter changes, so the bar state is worked out again
        // whenever the fragment returns; a null adapter gives null == 0, which is false, and hides
        // the bar.
        if (binding.recyclerView.adapter?.itemCount == 0) {
            binding.bottomBar.visibility = (View.VISIBLE)
        } else {
            binding.bottomBar.visibility = (View.GONE)
        }


    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentImageBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentImageBinding.inflate(inflater, parent, false)
    }


}
