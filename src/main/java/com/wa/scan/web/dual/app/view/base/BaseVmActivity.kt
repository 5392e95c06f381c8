package com.wa.scan.web.dual.app.view.base

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import manager.ActivityStackManager
import locale.LocaleHelper
import java.util.Stack
import org.greenrobot.eventbus.EventBus

abstract class BaseVmActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    var viewModel: ViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Make sure the manager exists, then track this activity on its stack
        if (ActivityStackManager.instance == null) {
            ActivityStackManager.instance = ActivityStackManager()
        }
        if (ActivityStackManager.activityStack == null) {
            ActivityStackManager.activityStack = Stack()
        }
        // The contains check keeps a repeated onCreate on the same instance from pushing it onto
        // the stack twice.
        if (!ActivityStackManager.activityStack!!.contains(this)) {
            ActivityStackManager.activityStack!!.add(this)
        }

        // Register this activity's @Subscribe methods with the event bus
        EventBus.getDefault().register(this)

        // The binding exists before createViewModel runs, so an override may read binding.
        // The default createViewModel returns null.
        binding = createBinding()


        viewModel = createViewModel()


        setContentView(binding.root)

        // Style the status bar, then push the content below it
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(2131034163)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()


        // The root's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        // initView runs last, after the content view, bar styling and top margin are in place.
        initView()
    }

    abstract fun createBinding(): VB

    open fun createViewModel(): ViewModel? {
        return null
    }


    abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        if (ActivityStackManager.instance == null) {
            ActivityStackManager.instance = ActivityStackManager()
        }
        // activityStack is created only in onCreate. The !! throws if it is still null.
        ActivityStackManager.activityStack!!.remove(this)
        finish()

        // Unregister this activity from the event bus
        EventBus.getDefault().unregister(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

}
