/*
 * Builds the settings screen's view binding by hand from the inflated layout, then wires the back,
 * share and rate controls to shared listener classes and shows the stored theme mode. initView
 * reads every control through binding, so it relies on the views that createBinding passes into
 * ActivitySettingsBinding. The mode label is filled once, when initView runs, from
 * PreferenceUtils.getThemeMode, so a change made elsewhere shows only when the view is set up
 * again.
 */
package com.wa.scan.web.dual.app.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.NavigationClickListener
import androidx.viewbinding.ViewBindings
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivitySettingsBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import app.ui.listener.ClickHandler
import app.listeners.MultiActionClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.utils.PreferenceUtils

class SettingsActivity : BaseVmActivity<ActivitySettingsBinding>() {

    override fun createBinding(): ActivitySettingsBinding {
        // Inflated with no parent, so the root gets no layout params from a container. The root
        // must be a ConstraintLayout or the cast in the return throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)

        // Fails the same way a generated view binding does when a required child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every listed ID is looked up so that a missing view throws here, but only the four kept
        // in locals are passed to the binding; the other lookups just check that those views
        // exist.
        val shareButton = findRequiredView<ImageView>(2131296540)
        findRequiredView<ImageView>(2131296541)
        val backButton = findRequiredView<ImageView>(2131296563)
        findRequiredView<RelativeLayout>(2131296751)
        findRequiredView<TextView>(2131296916)
        findRequiredView<TextView>(2131296917)
        findRequiredView<TextView>(2131296918)
        findRequiredView<TextView>(2131296919)
        val modeText = findRequiredView<TextView>(2131296920)
        findRequiredView<TextView>(2131296921)
        findRequiredView<TextView>(2131296922)
        findRequiredView<TextView>(2131296923)
        findRequiredView<TextView>(2131296924)
        findRequiredView<TextView>(2131296925)
        findRequiredView<TextView>(2131296926)
        val rateButton = findRequiredView<TextView>(2131296927)
        findRequiredView<View>(2131296977)
        return ActivitySettingsBinding(view as ConstraintLayout, shareButton, backButton, modeText, rateButton)
    }

    override fun initView() {
        // Each listener is given this activity plus a number or named constant, and what each
        // value does is decided inside those listener classes.
        binding.backButton.setOnClickListener(ClickHandler(4, this))
        binding.shareButton.setOnClickListener(MultiActionClickListener(MultiActionClickListener.OPEN_SETTINGS, this))
        binding.rateButton.setOnClickListener(NavigationClickListener(NavigationClickListener.RATE_APP, this))
        // Maps the stored AppCompatDelegate night mode to a label; for example, MODE_NIGHT_YES
        // shows mode_dark. Any other stored value returns from initView early and leaves the label
        // as the layout set it, which skips nothing else because this is the last step.
        binding.modeText.text = when (PreferenceUtils.getThemeMode(this)) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> getString(R.string.mode_system)
            AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.mode_light)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.mode_dark)
            else -> return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {
    }

}
