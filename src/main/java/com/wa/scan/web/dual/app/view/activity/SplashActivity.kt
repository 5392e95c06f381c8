/*
 * Shows the splash layout, schedules a SplashRunnable built with OPEN_NEXT to run after
 * delayMillis, and styles the status bar through ImmersionBar. The runnable is posted through
 * versionText, so it runs on the main thread by way of that view's message queue.
 */
package com.wa.scan.web.dual.app.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.listeners.SplashRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.ImmersionBar
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivitySplashBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseVmActivity<ActivitySplashBinding>() {

    /**
     * Three seconds, in milliseconds, between initView posting the runnable and the runnable
     * running.
     */
    private val delayMillis = 3000L

    override fun createBinding(): ActivitySplashBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // Fails the same way a generated view binding does when a required child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only versionText is kept for the binding; the other two lookups just make a missing view
        // throw here.
        findRequiredView<ImageView>(2131296544)
        findRequiredView<TextView>(2131296928)
        val versionText = findRequiredView<TextView>(2131296929)
        return ActivitySplashBinding(view as ConstraintLayout, versionText)
    }

    override fun initView() {
        binding.versionText.postDelayed(SplashRunnable(SplashRunnable.OPEN_NEXT, this), delayMillis)

        // The colour and dark-font options are stored on the builder and only take effect when
        // init() runs at the end, so any new option must be set before that call. Dark icons keep
        // the status bar readable on the white background.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(android.R.color.white)
        immersionBar.statusBarDarkFont(true)
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later()
        }
        immersionBar.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {
    }

}
