/*
 * Shows saved statuses in a two-column grid and shows a bottom bar only while that grid is empty.
 * initView creates the adapter and its listener, then calls loadStatuses. loadStatuses collects
 * the view model's saved-status flow and puts each emitted list into the adapter. The view model
 * is taken from the host activity, so other fragments in that activity share the same instance.
 */
package com.wa.scan.web.dual.app.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.databinding.FragmentSavedBinding
import com.wa.scan.web.dual.app.model.DirectoryModel
import app.ui.listener.ItemCountListener
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.base.BaseVmFragment
import com.wa.scan.web.dual.app.viewmodel.StatusViewModel
import kotlinx.coroutines.flow.collectLatest

class SavedFragment : BaseVmFragment<FragmentSavedBinding, StatusViewModel>() {
    companion object {
        /**
         * Compared with item counts, not positions: a count of 0 shows the bottom bar, and any
         * other count hides it.
         */
        const val DEFAULT_POSITION = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSavedBinding = FragmentSavedBinding.inflate(layoutInflater)

    /**
     * Must run after initView has set the adapter, because the cast throws on a null adapter.
     * launchWhenResumed pauses collection while the fragment is below RESUMED. collectLatest
     * cancels the work for an older list once a newer list arrives.
     */
    fun loadStatuses() {
        (binding.recyclerView.adapter as StatusAdapter).items.clear()
        lifecycleScope.launchWhenResumed {
            mViewModel.loadSavedStatusesFlow()
                .collectLatest { value ->
                    val adapter =
                        (binding.recyclerView.adapter as StatusAdapter)
                    // The adapter's list is replaced by the emitted one rather than merged, so
                    // nothing from an earlier emission stays.
                    adapter.items = value

                    // The size is reported before redrawing so the bottom bar matches the new
                    // list; an empty emission gives 0 and shows the bar.
                    adapter.onItemListener?.onCountChanged(value.size)
                    adapter.notifyDataSetChanged()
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

            }

            override fun onDelete(directoryModel: DirectoryModel) {
                // Deletion runs in this fragment's lifecycle scope and receives the fragment, the
                // tapped item and the adapter.
                lifecycleScope.launchWhenResumed {
                    SavedDeleteCoroutine(
                        this@SavedFragment,
                        directoryModel,
                        adapter
                    ).delete()
                }
            }


            override fun onCountChanged(size: Int) {
                binding.bottomBar.visibility = if (size == DEFAULT_POSITION) View.VISIBLE else View.GONE
            }

            override fun onPreview(directoryModel: DirectoryModel, position: Int) {
                val intent = Intent(activity, PreviewActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("position", position)
                // The whole current list is sent together with the tapped index under these two
                // keys.
                bundle.putParcelableArrayList("directoryModels", adapter.items)
                intent.putExtras(bundle)
                activity?.startActivity(intent)
            }
        }

        // Called last, after the listener is attached, so the first count report reaches it.
        loadStatuses()
    }

    /**
     * Scoped to the activity with a no-argument factory, so each fragment of that activity gets
     * the same StatusViewModel.
     */
    override fun createViewModel(): StatusViewModel =
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(StatusViewModel::class.java)

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume from the adapter's count; a null adapter gives null, which is
        // not equal to 0, so the bar is hidden.
        binding.bottomBar.visibility = if (binding.recyclerView.adapter?.itemCount == DEFAULT_POSITION) View.VISIBLE else View.GONE
    }
}
