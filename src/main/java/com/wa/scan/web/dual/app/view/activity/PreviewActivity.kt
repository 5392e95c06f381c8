/*
 * Displays a horizontal pager of media items passed in the launching intent, with one
 * PreviewFragment per DirectoryModel, opening at the requested position. The title text and save
 * button visibility come from the item at that position. Share, save and back clicks go to
 * listener objects, and share and save receive the same list. EventBus events move the pager one
 * page forward or back, or lock the screen orientation, and onConfigurationChanged resets pager
 * dimensions on rotation. CollectMediaJob runs a save flow for one item on the IO dispatcher, and
 * for each emitted value it posts a DownloadEvent for JPEG or MP4 items and shows a toast.
 */
package com.wa.scan.web.dual.app.view.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.adapter.PreviewAdapter
import com.wa.scan.web.dual.app.databinding.ActivityPreviewBinding
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import com.wa.scan.web.dual.app.view.fragment.PreviewFragment
import com.wa.scan.web.dual.app.viewmodel.PreviewViewModel
import kotlinx.coroutines.Dispatchers
import app.download.BaseEvent
import app.download.DownloadEvent
import event.PageChangedEvent
import app.download.RotationChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.listeners.MultiActionClickListener
import app.listeners.PreviewClickListener
import app.listeners.PreviewShareClickListener
import org.greenrobot.eventbus.ThreadMode
import app.repository.FlowTransform
import app.repository.SaveToTreeStatusesFlow

class PreviewActivity : BaseVmActivity<ActivityPreviewBinding>() {

    /**
     * Same fail-fast pattern as the other screens. The RelativeLayout lookup is kept only to
     * enforce its presence; the binding receives the root, three buttons, the title and the pager.
     */
    override fun createBinding(): ActivityPreviewBinding {
        val view = layoutInflater.inflate(2131492898, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131296560)
            ?: throw missingView(2131296560)
        val saveButton = ViewBindings.findChildViewById<ImageView>(view, 2131296561)
            ?: throw missingView(2131296561)
        val shareButton = ViewBindings.findChildViewById<ImageView>(view, 2131296562)
            ?: throw missingView(2131296562)
        ViewBindings.findChildViewById<RelativeLayout>(view, 2131296750) ?: throw missingView(2131296750)
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131296909)
            ?: throw missingView(2131296909)
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131296986)
            ?: throw missingView(2131296986)
        return ActivityPreviewBinding(view as ConstraintLayout, backButton, saveButton, shareButton, titleText, pager)
    }

    /**
     * Sets a black status bar with light icons, then builds the pager from the intent extras. The
     * back button is wired even when there is no intent.
     */
    override fun initView() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.black)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()

        if (intent != null) {
            val extras = intent.extras
            // This is -1 when extras lack "position" and null when there are no extras at all.
            // Only null is turned into 0 below, so -1 passes through; getOrNull(-1) then yields
            // null and the title stays as laid out.
            val position = extras?.getInt("position", -1)
            // A null list yields no fragments, so the pager is empty and both listeners receive
            // null.
            val directoryModels = extras?.getParcelableArrayList<DirectoryModel>("directoryModels")
            val fragments = arrayListOf<PreviewFragment>()
            // Fragments are added in list order, so pager page i shows list item i. Each fragment
            // gets its model under the "directoryModel" key.
            directoryModels?.forEach { model ->
                val previewFragment = PreviewFragment()
                previewFragment.arguments = Bundle().apply { putParcelable("directoryModel", model) }
                fragments.add(previewFragment)
            }
            // Title and save button follow the model at position; an empty list leaves them as
            // laid out.
            directoryModels?.let { models ->
                val currentModel = models.getOrNull(position ?: 0) ?: return@let
                // Any mimeType other than exactly "image/jpeg" gets the video title; for example,
                // "image/png" shows preview_video.
                binding.titleText.text = getString(
                    if (currentModel.mimeType == "image/jpeg") R.string.preview_image else R.string.preview_video
                )
                if (currentModel.isFromSaved) {
                    binding.saveButton.visibility = View.GONE
                }
            }
            binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.pager.adapter = PreviewAdapter(this, fragments)
            // Passing false jumps straight to the page without a scroll animation.
            binding.pager.setCurrentItem(position ?: 0, false)
            binding.shareButton.setOnClickListener(
                PreviewShareClickListener(PreviewShareClickListener.SHARE_CURRENT, this, directoryModels)
            )
            binding.saveButton.setOnClickListener(
                PreviewClickListener(PreviewClickListener.SAVE_STATUS, this, directoryModels)
            )
        }
        binding.backButton.setOnClickListener(MultiActionClickListener(MultiActionClickListener.CLOSE_PREVIEW, this))
    }


    /**
     * Landscape sets the pager height to MATCH_PARENT, and portrait sets the width to
     * MATCH_PARENT. Each branch reads the display size through the application context's
     * WindowManager for the other dimension.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.pager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.pager.layoutParams.width = 0 *
                (App.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let { display ->
                    Point().also {
                        display.getSize(it)
                    }
                }.x
        } else {
            binding.pager.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.pager.layoutParams.height = 0 *
                (App.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let { display ->
                    Point().also {
                        display.getSize(it)
                    }
                }.x
        }
    }

    /**
     * NewInstanceFactory builds PreviewViewModel through its no-argument constructor. Because the
     * provider is scoped to this activity, the same instance is returned across configuration
     * changes.
     */
    override fun createViewModel(): ViewModel {
        return ViewModelProvider(this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PreviewViewModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
        // Moves one page relative to the pager's current item; the default setCurrentItem animates
        // the scroll.
        if (event is PageChangedEvent) {
            val currentItem = binding.pager.currentItem
            if (event.isNext) {
                binding.pager.setCurrentItem(currentItem + 1)
            } else {
                // Going back from the first page returns from the whole handler, so nothing after
                // this runs for that event.
                if (currentItem == 0) return
                binding.pager.setCurrentItem(currentItem - 1)
            }
        }

        if (event is RotationChangedEvent) {
            // Fixes the activity to landscape or portrait regardless of the sensor until another
            // event changes it.
            requestedOrientation = if (event.isLandscape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    companion object {
        const val defaultPosition = 0
    }

    /**
     * Saves the list item at position through SaveToTreeStatusesFlow and reports each emitted
     * result via SaveMediaAction.
     */
    class CollectMediaJob(
        private val list: ArrayList<DirectoryModel>?,
        private val position: Int,
        private val activity: PreviewActivity
    ) {
        /**
         * Does nothing when the list or its element is null. position must lie in 0 until size, or
         * get throws IndexOutOfBoundsException. Suspends until the flow completes.
         */
        suspend fun collect() {
            list?.get(position)?.let { model ->
                // the activity's view model has to be a PreviewViewModel
                activity.viewModel as PreviewViewModel
                // The flow builder hands its collector to SaveToTreeStatusesFlow, which emits
                // Booleans. flowOn runs that upstream work on IO while collection stays in the
                // caller's context, and catch with FlowTransform handles only upstream exceptions,
                // not ones thrown while collecting.
                val statusesFlow = flow { SaveToTreeStatusesFlow(model, this) }
                    .flowOn(Dispatchers.IO)
                    .catch(FlowTransform())
                // A new SaveMediaAction is called for each emitted value. invoke does the same
                // work whatever the Boolean is.
                statusesFlow.collect { SaveMediaAction(model)(it) }
            }
        }

        /**
         * Implements the suspend function type, so an instance can be called like a lambda, as
         * collect does.
         */
        class SaveMediaAction(private val model: DirectoryModel) :
            suspend (Boolean) -> Unit {
            override suspend fun invoke(value: Boolean) {
                // Only "image/jpeg" and "video/mp4" post a DownloadEvent carrying the mime type.
                // Any other type posts nothing but still shows the toast below.
                when (model.mimeType) {
                    "image/jpeg" -> {
                        EventBus.getDefault().post(
                            DownloadEvent(model.mimeType)
                        )
                    }
                    "video/mp4" -> {
                        EventBus.getDefault().post(
                            DownloadEvent(model.mimeType)
                        )
                    }
                }
                // The toast always uses the save_image text, including for video items.
                Toast.makeText(
                    App.context,
                    App.context.resources.getText(R.string.save_image).toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
