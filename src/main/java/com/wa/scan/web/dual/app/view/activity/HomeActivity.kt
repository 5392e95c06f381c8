/*
 * Sets up the home screen's card and banner click listeners and, on every resume, runs a
 * praise-prompt timer stored in the "web_status" shared preferences. The first resume with no
 * "praise_time" saved records the current time. Later resumes measure the time since then and show
 * HomeDialog once that span reaches three full days. PreferenceUtils.preferences is created here
 * if it is still null, so this activity does not need it to be set elsewhere first.
 */
package com.wa.scan.web.dual.app.view.activity

import app.listeners.NavigationClickListener
import com.wa.scan.web.dual.app.databinding.ActivityHomeBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.web.menu.HomeDialog
import app.download.GeneralEvent
import app.listeners.ActionClickListener
import app.listeners.HomeClickListener
import app.listeners.MultiActionClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.utils.PreferenceUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * Functional desktop
 */
class HomeActivity : BaseVmActivity<ActivityHomeBinding>() {

    companion object {
        internal const val DEFAULT_CODE = 0
    }

    override fun createBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {

    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        if (PreferenceUtils.preferences == null) {
            PreferenceUtils.preferences = getSharedPreferences("web_status", MODE_PRIVATE)
        }
        // -1L marks "never saved"; any stored value is an epoch-millisecond timestamp.
        var praiseTime = PreferenceUtils.preferences!!.getLong("praise_time", -1L)

        if (praiseTime == -1L) {
            // First visit: remember when the praise timer started
            val saveTime = System.currentTimeMillis()
            if (PreferenceUtils.preferences == null) {
                PreferenceUtils.preferences = getSharedPreferences("web_status", MODE_PRIVATE)
            }
            // commit writes synchronously, so the timestamp is stored before onResume goes on.
            PreferenceUtils.preferences!!.edit().putLong("praise_time", saveTime).commit()
        } else {
            // From here praiseTime holds elapsed milliseconds, not the saved timestamp.
            praiseTime = currentTime - praiseTime
            val praiseDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = praiseTime }

            // Day of month of the elapsed time, taken in UTC as a rough day count
            if (praiseDate.get(Calendar.DAY_OF_MONTH) > 3) {
                // This method does not change praise_time after the first save, so the same check
                // runs again on each resume.
                HomeDialog(this@HomeActivity).show()
            }
        }
    }

    override fun initView() {
        binding.apply {
            contentHome.settingsCard.setOnClickListener(HomeClickListener(this@HomeActivity, HomeClickListener.OPEN_APP))
            contentHome.scanCard.setOnClickListener(MultiActionClickListener(MultiActionClickListener.OPEN_DIRECT_CHAT, this@HomeActivity))
            contentHome.toolsCard.setOnClickListener(NavigationClickListener(NavigationClickListener.OPEN_STATUS_SAVER, this@HomeActivity))
            contentHome.webCard.setOnClickListener(ActionClickListener(ActionClickListener.OPEN_FEEDBACK, this@HomeActivity))
            contentHome.bannerImage.setOnClickListener(HomeClickListener(this@HomeActivity, 1))
        }
    }
}
