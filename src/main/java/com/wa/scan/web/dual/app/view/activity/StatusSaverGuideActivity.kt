/*
 * Builds the status-saver guide screen's binding by hand from a layout whose root is a
 * NestedScrollView, and gives its two clickable views their listeners. Most of the buttons, images
 * and texts are looked up only to check that they exist; just the got-it button and the guide
 * image are kept and wired in initView.
 */
package com.wa.scan.web.dual.app.view.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivityStatusGuideBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.BaseEvent
import app.ui.listener.ClickHandler
import app.listeners.ActionClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatusSaverGuideActivity : BaseVmActivity<ActivityStatusGuideBinding>() {

    override fun createBinding(): ActivityStatusGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_status_guide, null, false)

        // Fails the same way a generated view binding does when a required child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only gotItButton and guideImage are passed on; the other lookups exist just to reject a
        // layout that lacks any of these views, with a NullPointerException naming the resource.
        findRequiredView<Button>(2131296363)
        findRequiredView<Button>(2131296364)
        findRequiredView<Button>(2131296365)
        findRequiredView<Button>(2131296366)
        val gotItButton = findRequiredView<Button>(2131296367)
        findRequiredView<ImageView>(2131296545)
        findRequiredView<ImageView>(2131296546)
        findRequiredView<ImageView>(2131296547)
        findRequiredView<ImageView>(2131296548)
        val guideImage = findRequiredView<ImageView>(2131296566)
        findRequiredView<RelativeLayout>(2131296753)
        findRequiredView<TextView>(2131296879)
        findRequiredView<TextView>(2131296880)
        findRequiredView<TextView>(2131296881)
        findRequiredView<TextView>(2131296882)
        findRequiredView<TextView>(2131296931)
        // The cast requires the layout root to be a NestedScrollView; any other root type throws
        // ClassCastException here.
        return ActivityStatusGuideBinding(view as NestedScrollView, gotItButton, guideImage)
    }

    override fun initView() {
        // The button's listener is built with CLOSE_ACTIVITY and the image's with the number 6.
        // Both listeners receive this activity, and what each value does is decided inside those
        // listener classes.
        binding.gotItButton.setOnClickListener(ActionClickListener(ActionClickListener.CLOSE_ACTIVITY, this))
        binding.guideImage.setOnClickListener(ClickHandler(6, this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
    }

}
