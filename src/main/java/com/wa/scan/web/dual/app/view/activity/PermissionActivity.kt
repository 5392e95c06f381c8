/*
 * Shows a permission screen with two buttons, hiding each one once its kind of access is already
 * held, and moves on to StatusSaverActivity as soon as both are hidden. On Android 11 (API 30) and
 * later, the second button's access counts as held when a non-empty "whatsAppUri" string is stored
 * in preferences. On earlier versions it counts as held when READ_EXTERNAL_STORAGE is granted.
 * onActivityResult stores that string when a result with request code 100 returns, and onResume
 * repeats the checks so the screen forwards itself on return. Clicks are routed to listener
 * objects built from an action constant and this activity.
 */
package com.wa.scan.web.dual.app.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivityPermissionBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import org.greenrobot.eventbus.Subscribe
import app.ui.listener.ClickHandler
import app.listeners.ActionClickListener
import app.listeners.MultiActionClickListener
import org.greenrobot.eventbus.ThreadMode
import utils.PermissionUtils
import app.utils.PreferenceUtils

class PermissionActivity : BaseVmActivity<ActivityPermissionBinding>() {

    /**
     * Inflates the layout by numeric resource id with no parent, then looks up each required
     * child. Any absent child throws a NullPointerException that names the resource, so a layout
     * mismatch fails when the binding is created rather than on a later click.
     */
    override fun createBinding(): ActivityPermissionBinding {
        val view = layoutInflater.inflate(2131492897, null, false)
        // Built only when a view is actually absent, so getResourceName never runs on the normal
        // path.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val grantButton = ViewBindings.findChildViewById<Button>(view, 2131296360)
            ?: throw missingView(2131296360)
        val denyButton = ViewBindings.findChildViewById<Button>(view, 2131296361)
            ?: throw missingView(2131296361)
        val contentContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131296477)
            ?: throw missingView(2131296477)
        // These six lookups discard their results. They only make creation fail if the layout
        // lacks those views.
        ViewBindings.findChildViewById<ImageView>(view, 2131296527) ?: throw missingView(2131296527)
        ViewBindings.findChildViewById<ImageView>(view, 2131296528) ?: throw missingView(2131296528)
        ViewBindings.findChildViewById<TextView>(view, 2131296896) ?: throw missingView(2131296896)
        ViewBindings.findChildViewById<TextView>(view, 2131296897) ?: throw missingView(2131296897)
        ViewBindings.findChildViewById<TextView>(view, 2131296898) ?: throw missingView(2131296898)
        ViewBindings.findChildViewById<TextView>(view, 2131296899) ?: throw missingView(2131296899)
        ViewBindings.findChildViewById<TextView>(view, 2131296900) ?: throw missingView(2131296900)
        ViewBindings.findChildViewById<TextView>(view, 2131296901) ?: throw missingView(2131296901)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return ActivityPermissionBinding(view as ConstraintLayout, grantButton, denyButton, contentContainer)
    }

    override fun initView() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.main_bg)
        immersionBar.statusBarDarkFont(true)
        if (!OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later()
        }
        // init() applies the colour and font settings chained above, so it has to come after them.
        immersionBar.init()
        binding.grantButton.setOnClickListener(
            ActionClickListener(ActionClickListener.GRANT_PERMISSION, this)
        )
        binding.contentContainer.setOnClickListener(
            ClickHandler(3, this)
        )
        binding.denyButton.setOnClickListener(MultiActionClickListener(MultiActionClickListener.CHECK_PERMISSIONS, this))
        // On API 30+, any non-empty stored "whatsAppUri" hides denyButton. A null or "" value
        // leaves the button visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val uriString = PreferenceUtils.getString(this, "whatsAppUri")
            if (!uriString.isNullOrEmpty()) {
                binding.denyButton.visibility = View.GONE
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.denyButton.visibility = View.GONE
            }
        }
        // grantButton depends only on PermissionUtils.isGranted, independent of the denyButton
        // check above.
        if (PermissionUtils.isGranted(this)) {
            binding.grantButton.visibility = View.GONE
        }
        // Forwards only when both buttons ended up GONE. For example, with storage granted but
        // isGranted false, grantButton stays visible and the screen remains.
        if (binding.grantButton.visibility == View.GONE &&
            binding.denyButton.visibility == View.GONE
        ) {
            val intent = Intent(this, StatusSaverActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
    /**
     * Results arriving with any other request code are ignored by onActivityResult.
     */
    val requestCode = 100

    /**
     * Acts only when data is non-null, the result is RESULT_OK and the code is 100. A cancelled
     * result stores nothing, so onResume keeps denyButton visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == this.requestCode) {
                data.data?.let {
                    // Keeps read and write access to the returned URI across restarts. Android
                    // throws SecurityException here if the grant offered no persistable
                    // permission.
                    contentResolver.takePersistableUriPermission(
                        it, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    val savedUri = it.toString()
                    // Creates the "web_status" store when PreferenceUtils has none yet, which the
                    // !! on the write below depends on.
                    if (PreferenceUtils.preferences == null) {
                        PreferenceUtils.preferences = getSharedPreferences("web_status", MODE_PRIVATE)
                    }
                    // commit writes synchronously, and Android delivers onActivityResult before
                    // onResume, so the value is stored before onResume checks it.
                    PreferenceUtils.preferences!!.edit().putString("whatsAppUri", savedUri).commit()
                }
            }
        }
    }


    /**
     * Receives GeneralEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {}

    /**
     * Repeats the initView checks so a grant made while away hides its button on return, and
     * forwards to StatusSaverActivity as initView does once both are hidden.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val uriString = PreferenceUtils.getString(this, "whatsAppUri")
            if (!uriString.isNullOrEmpty()) {
                binding.denyButton.visibility = View.GONE
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.denyButton.visibility = View.GONE
            }
        }
        if (PermissionUtils.isGranted(this)) {
            binding.grantButton.visibility = View.GONE
        }
        // Unless initView has already forwarded (isFinishing).
        if (!isFinishing && binding.grantButton.visibility == View.GONE &&
            binding.denyButton.visibility == View.GONE
        ) {
            // Same forwarding as initView: StatusSaverActivity opens, and finish removes this
            // screen from the back stack.
            startActivity(Intent(this, StatusSaverActivity::class.java))
            finish()
        }
    }

    companion object { const val defaultValue = 0 }
}
