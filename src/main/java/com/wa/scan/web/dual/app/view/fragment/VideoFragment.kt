/*
 * Shows only video/mp4 statuses in a two-column grid, with a bottom bar for the empty case.
 * loadStatuses chooses its source by Android version. On Android 11 and later it watches a fixed
 * document tree URI through the view model; on older versions it collects a status flow from the
 * view model. In both cases each emission clears the adapter and adds back the matching items one
 * at a time. Items can be downloaded or previewed. The view model comes from the host activity and
 * is shared with the activity's other fragments.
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
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.databinding.FragmentVideoBinding
import com.wa.scan.web.dual.app.model.DirectoryModel
import app.ui.listener.ItemCountListener
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.base.BaseVmFragment
import com.wa.scan.web.dual.app.viewmodel.StatusViewModel
import kotlinx.coroutines.flow.collectLatest

class VideoFragment : BaseVmFragment<FragmentVideoBinding, StatusViewModel>() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentVideoBinding = FragmentVideoBinding.inflate(layoutInflater)

    /**
     * The list is cleared here and again at each emission, whose items are then appended item by
     * item, so items from an earlier emission do not stay in the adapter.
     */
    fun loadStatuses() {
        (binding.recyclerView.adapter as StatusAdapter).items.clear()
        // VERSION_CODES.R is API level 30; devices below it take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the statuses folder is read through its document tree URI
            val link =
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
            lifecycleScope.launchWhenResumed {
                // Each emission is treated as the full listing, so the clear keeps the adapter
                // equal to the latest one; for example, three images and two mp4 files leave two
                // items.
                mViewModel.watchUri(
                    Uri.parse(
                        link
                    )
                ).collectLatest { value ->
                    (binding.recyclerView.adapter as StatusAdapter).items.clear()
                    value.forEach {
                        // Only an exact mime type match is kept, so any other video type is
                        // skipped.
                        if (it.mimeType == "video/mp4")
                            (binding.recyclerView.adapter as StatusAdapter).addItem(it)
                    }
                }
            }
        } else
            lifecycleScope.launchWhenResumed {
                // Applies the same clear-and-filter as the branch above, but reads from the view
                // model's flow instead of a URI.
                mViewModel.loadWhatsAppStatusesFlow()
                    .collectLatest { value ->
                        (binding.recyclerView.adapter as StatusAdapter).items.clear()
                        value.forEach {
                            if (it.mimeType == "video/mp4")
                                (binding.recyclerView.adapter as StatusAdapter).addItem(it)
                        }
                    }
            }
    }

    override fun initView() {
        val adapter = StatusAdapter()
        val layoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        adapter.onItemListener = object : ItemCountListener {
            override fun onDownload(directoryModel: DirectoryModel) {
                // The download runs in this fragment's lifecycle scope and is paused while the
                // fragment is below RESUMED.
                lifecycleScope.launchWhenResumed { VideoDownloadCoroutine(this@VideoFragment, directoryModel).download() }
            }

            override fun onDelete(directoryModel: DirectoryModel) {

            }


            override fun onCountChanged(size: Int) {
                binding.bottomBar.visibility = if (size == DEFAULT_POSITION) View.VISIBLE else View.GONE
            }

            override fun onPreview(directoryModel: DirectoryModel, position: Int) {
                val intent = Intent(activity, PreviewActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("position", position)
                // The whole current list of mp4 items is sent together with the tapped index under
                // these two keys.
                bundle.putParcelableArrayList("directoryModels", adapter.items)
                intent.putExtras(bundle)
                activity?.startActivity(intent)
            }
        }

        // Called after the listener is attached and the adapter is set, because loadStatuses casts
        // the adapter and throws if it is null.
        loadStatuses()
    }

    /**
     * Scoped to the activity with a no-argument factory, so this fragment shares the
     * StatusViewModel instance with the activity's other fragments.
     */
    override fun createViewModel(): StatusViewModel =
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(StatusViewModel::class.java)

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume; a null adapter gives null, which is not equal to 0, so the
        // bar is hidden.
        binding.bottomBar.visibility = if (binding.recyclerView.adapter?.itemCount == DEFAULT_POSITION) View.VISIBLE else View.GONE
    }
}
