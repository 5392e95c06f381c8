/*
 * Shows the privacy agreement screen. It inflates the layout and checks the required views, routes
 * taps on the policy text and the agree button to listener objects, and sets a white status bar
 * with dark icons. GeneralEvent arrives on the main thread and is ignored.
 */
package com.wa.scan.web.dual.app.view.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.NavigationClickListener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.wa.scan.web.dual.app.databinding.ActivityPrivacyBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import org.greenrobot.eventbus.Subscribe
import app.listeners.ActionClickListener
import org.greenrobot.eventbus.ThreadMode

class PrivacyActivity : BaseVmActivity<ActivityPrivacyBinding>() {
    /**
     * Inflates by numeric resource id and throws a NullPointerException naming any absent child.
     * Only the agree button and policy text reach the binding; the other four lookups only enforce
     * presence.
     */
    override fun createBinding(): ActivityPrivacyBinding {
        val view = layoutInflater.inflate(2131492899, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val agreeButton = ViewBindings.findChildViewById<Button>(view, 2131296362)
            ?: throw missingView(2131296362)
        ViewBindings.findChildViewById<ImageView>(view, 2131296539) ?: throw missingView(2131296539)
        val policyText = ViewBindings.findChildViewById<TextView>(view, 2131296912)
            ?: throw missingView(2131296912)
        ViewBindings.findChildViewById<TextView>(view, 2131296913) ?: throw missingView(2131296913)
        ViewBindings.findChildViewById<TextView>(view, 2131296914) ?: throw missingView(2131296914)
        ViewBindings.findChildViewById<TextView>(view, 2131296915) ?: throw missingView(2131296915)
        return ActivityPrivacyBinding(view as ConstraintLayout, agreeButton, policyText)
    }

    override fun initView() {
        // A tap on the policy text runs NavigationClickListener with OPEN_PRIVACY_POLICY, and the
        // agree button runs ActionClickListener with AGREE_AND_GO, each given this activity.
        binding.policyText.setOnClickListener(NavigationClickListener(NavigationClickListener.OPEN_PRIVACY_POLICY, this))
        binding.agreeButton.setOnClickListener(
            ActionClickListener(ActionClickListener.AGREE_AND_GO, this)
        )
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(android.R.color.white)
        immersionBar.statusBarDarkFont(true)
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later()
        }
        // init() applies the colour and dark-font settings chained above, so it must follow them.
        immersionBar.init()
    }

    /**
     * Receives GeneralEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {}

    companion object { const val defaultValue = 0 }
}
