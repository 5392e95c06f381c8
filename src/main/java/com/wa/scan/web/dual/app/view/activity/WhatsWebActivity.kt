/*
 * Hosts a web page in a WebView and connects it to Android: it wires the toolbar buttons to
 * listeners, queues script tasks from the view's scriptScheduler, and turns web permission and
 * file-chooser requests into runtime permission prompts and activity results. The WebChromeClient
 * stores the pending PermissionRequest or ValueCallback in fields. onRequestPermissionsResult or
 * onActivityResult later completes it, so those fields carry state across the asynchronous round
 * trip. EventBus events on the main thread toggle script injection, show the advanced dialog and
 * enter full screen. onNewIntent re-runs a download-detection script and applies dark or light
 * colours from preferences.
 */
package com.wa.scan.web.dual.app.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivityWhatswebBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import com.wa.scan.web.dual.app.view.dialog.AdvancedDialogFragment

import keyboard.KeyboardHeightListener
import keyboard.KeyboardUtils

import app.ui.listener.ClickHandler
import app.listeners.ActionClickListener
import listeners.ToolbarClickListener
import app.listeners.WhatsWebClickListener
import listeners.WhatsWebDownloadListener

import events.AdvancedDialogEvent
import app.download.AdvancedToggledEvent
import app.download.BaseEvent
import app.download.GeneralEvent

import utils.AssetUtils
import app.utils.PreferenceUtils

import logging.Logger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhatsWebActivity : BaseVmActivity<ActivityWhatswebBinding>() {

    /**
     * Mirrors the FLAG_ALT_FOCUSABLE_IM state last applied by setKeyboardBlocked. JvmField exposes
     * it to Java callers as a plain field without a getter.
     */
    @JvmField var keyboardBlocked = false

    /**
     * Holds a web permission request while a runtime prompt is open. It is set only after a prompt
     * is launched, and onRequestPermissionsResult grants or denies it, then clears it.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    /**
     * Filled by onShowFileChooser and completed in onActivityResult with the chosen Uri, or with
     * null when nothing was picked.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        const val defaultCode = 0
    }

    //   Permissions
    val writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    val cameraPermission = Manifest.permission.CAMERA
    val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    val cameraAndAudioPermissions = arrayOf(cameraPermission, recordAudioPermission)

    /**
     * These codes tell the callbacks apart: 200 comes back through onActivityResult, and 201 to
     * 204 come back through onRequestPermissionsResult, so they must stay distinct.
     */
    val fileChooserRequestCode = 200
    val cameraRequestCode = 201
    val audioRequestCode = 202
    val videoRequestCode = 203
    val downloadRequestCode = 204

    /**
     * One dialog instance is reused, and the isAdded check in onEvent keeps it from being shown
     * twice.
     */
    val advancedDialog = AdvancedDialogFragment()

    override fun createBinding(): ActivityWhatswebBinding = ActivityWhatswebBinding.inflate(layoutInflater)

    override fun initView() {
        binding.whatsWebButton.setOnClickListener(WhatsWebClickListener(this, WhatsWebClickListener.BACK))
        binding.toolbarButton.setOnClickListener(ToolbarClickListener(this, ToolbarClickListener.SHOW_MENU))
        binding.actionButton.setOnClickListener(ActionClickListener(ActionClickListener.DARK_MODE, this))
        binding.handlerButton.setOnClickListener(ClickHandler(7, this))
        binding.exitFullScreenButton.setOnClickListener(WhatsWebClickListener(this,1))
        binding.secondToolbarButton.setOnClickListener(ToolbarClickListener(this,1))

        // Restores the blocked state from the "keyboardEnabled" key. setKeyboardBlocked writes the
        // same key back and shows a toast, so a toast appears every time initView runs.
        setKeyboardBlocked(PreferenceUtils.getBoolean(this, "keyboardEnabled"))
        if (PreferenceUtils.getBoolean(this, "isAdvanced")) {
            val advancedScheduler = binding.webView.scriptScheduler
            // The action injector is queued on the WebView's handler instead of running inline,
            // and only when "isAdvanced" is stored as true.
            advancedScheduler.webView.post(advancedScheduler.actionInjector)
        }

        val scheduler = binding.webView.scriptScheduler
        // The login detector is queued whatever the "isAdvanced" setting is.
        scheduler.webView.post(scheduler.loginDetector)

        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Only the first requested resource picks the branch. For video, both permissions
                // missing asks for both with 203, only the camera missing asks with 201, only the
                // microphone missing asks with 202, and none missing grants at once. Example:
                // camera granted and microphone denied leads to the 202 prompt.
                if (request.resources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                    if (ContextCompat.checkSelfPermission(
                            App.context,
                            cameraPermission
                        ) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(
                            App.context,
                            recordAudioPermission
                        ) == PackageManager.PERMISSION_DENIED
                    )
                        ActivityCompat.requestPermissions(
                            this@WhatsWebActivity,
                            cameraAndAudioPermissions,
                            videoRequestCode
                        )
                    else if (ContextCompat.checkSelfPermission(
                            App.context, cameraPermission
                        ) == PackageManager.PERMISSION_DENIED
                    )
                        ActivityCompat.requestPermissions(
                            this@WhatsWebActivity,
                            arrayOf(cameraPermission),
                            cameraRequestCode
                        )
                    else if (ContextCompat.checkSelfPermission(
                            App.context,
                            recordAudioPermission
                        ) == PackageManager.PERMISSION_DENIED
                    )
                        ActivityCompat.requestPermissions(
                            this@WhatsWebActivity,
                            arrayOf(recordAudioPermission),
                            audioRequestCode
                        )
                    else {
                        request.grant(request.resources)
                        return
                    }
                } else if (request.resources[0] == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                    // An audio-only request is granted straight away when the microphone is
                    // already allowed; otherwise one prompt is launched.
                    if (ContextCompat.checkSelfPermission(
                            App.context,
                            recordAudioPermission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        request.grant(request.resources)
                        return
                    } else
                        ActivityCompat.requestPermissions(
                            this@WhatsWebActivity,
                            arrayOf(recordAudioPermission),
                            audioRequestCode
                        )
                } else {
                    // Any other resource type is granted without a runtime check. A
                    // RuntimeException from grant is logged and the request is dropped.
                    try {
                        request.grant(request.resources)
                    } catch (ex: RuntimeException) {
                        Logger.w("Granting permissions $ex")
                    }

                    return
                }
                // Reached only after a prompt was launched, so the request waits here until the
                // result arrives.
                pendingPermissionRequest = request
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback is stored before the chooser starts. Returning true tells the
                // WebView that this code will deliver the result later.
                fileChooserCallback = filePathCallback
                // The intent is built from the page's chooser parameters, such as the accepted
                // types.
                val intent = fileChooserParams!!.createIntent()
                startActivityForResult(intent, fileChooserRequestCode)
                return true
            }
        }
        )

        binding.webView.setWebViewClient( object: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // A navigation whose URL contains this host string reloads the current page
                // instead, and returning true cancels it. Every other URL loads inside the
                // WebView.
                if (request.url.toString().contains("www.whatsapp.com")){
                    binding.webView.reload()
                    return  true
                }
                return false
            }
        } )
        // Downloads started by the page go to a listener that holds this activity.
        binding.webView.setDownloadListener(WhatsWebDownloadListener(this))

        // Track the soft keyboard through layout changes of the content view
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            // The flag is cleared only when it is present, and this happens before the layout
            // listener is attached.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView: View = window.findViewById<FrameLayout>(android.R.id.content)
        // A one-element array gives the listener a mutable holder, seeded with the keyboard height
        // measured now.
        val keyboardHeight = intArrayOf(KeyboardUtils.getKeyboardHeight(window))
        val layoutListener = KeyboardHeightListener(window, keyboardHeight, this)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Keep the listener on the view so it can be looked up later
        contentView.setTag(-8, layoutListener)
    }

    /**
     * Setting FLAG_ALT_FOCUSABLE_IM stops the window from interacting with the soft keyboard, and
     * clearing it restores normal input. The new value is saved so initView can restore it next
     * time.
     */
    fun setKeyboardBlocked(enabled: Boolean) {
        keyboardBlocked = enabled
        if (keyboardBlocked) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            Toast.makeText(App.context, "Blocking keyboard...", Toast.LENGTH_SHORT).show()
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            Toast.makeText(App.context, "Unblocking keyboard...", Toast.LENGTH_SHORT).show()
        }
        PreferenceUtils.putBoolean(this, "keyboardEnabled", keyboardBlocked)
    }

    /**
     * Delivered on the main thread, so views and window flags can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
        when (event) {
            is AdvancedToggledEvent -> if (event.enabled) {
                val scheduler = binding.webView.scriptScheduler
                scheduler.webView.post(scheduler.actionInjector)
            } else {
                val scheduler = binding.webView.scriptScheduler
                scheduler.webView.removeCallbacks(scheduler.loginDetector)
                scheduler.webView.removeCallbacks(scheduler.actionInjector)
                binding.webView.reload()
            }
            is AdvancedDialogEvent -> if (event.show && !advancedDialog.isAdded) advancedDialog.show(
                supportFragmentManager,
                "AdvancedDialogFragment"
            )
            is GeneralEvent ->
                if (event.fullScreen) {
                    // Entering full screen hides the toolbar, shows the exit button and sets
                    // FLAG_FULLSCREEN. A GeneralEvent with fullScreen false changes nothing here.
                    binding.toolbar.visibility = View.GONE
                    binding.exitFullScreenButton.visibility = View.VISIBLE
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            else -> {
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each new intent injects the download-detection script again, then calls the page
        // function dark() or light(). That function must already exist in the page.
        val dark = PreferenceUtils.getBoolean(this, "darkEnabled")
        val jsCode = AssetUtils.read(this, "detect_web_download.js")
        binding.webView.evaluateJavascript(jsCode, null)
        if (dark){
            ImmersionBar.with(this).statusBarColor(R.color.black).init()
            binding.toolbar.setBackgroundColor(resources.getColor(R.color.black))
            binding.webView.evaluateJavascript("javascript:dark()", null)
        }
        else{
            ImmersionBar.with(this).statusBarColor(R.color.white).init()
            binding.toolbar.setBackgroundColor(resources.getColor(R.color.white))
            binding.webView.evaluateJavascript("javascript:light()", null)
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == videoRequestCode) {
            // A video result counts only with exactly two entries and both granted; any other
            // shape denies the request.
            if (permissions.size != 2 || grantResults.size != 2 || (grantResults[0] != PackageManager.PERMISSION_GRANTED) || (grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(
                    App.context,
                    "Permission not granted, can't use video.",
                    Toast.LENGTH_SHORT
                ).show()
                pendingPermissionRequest!!.deny()
            } else {
                try {
                    pendingPermissionRequest!!.grant(pendingPermissionRequest!!.resources)
                } catch (ex: java.lang.Exception) {
                    Logger.e("Granting permissions failed $ex")
                }
            }
        } else if (requestCode == cameraRequestCode || requestCode == audioRequestCode) {
            // For camera or microphone, the first result decides. An empty array, as happens when
            // the prompt is dismissed, counts as denied.
            if (grantResults.isEmpty() || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                val permsString = if (requestCode == cameraRequestCode) "camera" else "microphone"
                Toast.makeText(
                    App.context,
                    "Permission not granted, can't use $permsString",
                    Toast.LENGTH_SHORT
                ).show()
                pendingPermissionRequest!!.deny()
            } else {
                try {
                    pendingPermissionRequest!!.grant(pendingPermissionRequest!!.resources)
                } catch (ex: java.lang.Exception) {
                    Logger.e("Granting permissions failed $ex")
                }
            }
        } else if (requestCode == downloadRequestCode) {
            // Only a refusal is handled here; a granted download permission does nothing further
            // in this method.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    App.context,
                    "Permission not granted, can't download files ",
                    Toast.LENGTH_SHORT
                ).show()
                pendingPermissionRequest = null
            }
        } else {
            Logger.w(
                "Got permission result with unknown request code" + requestCode + "-" + permissions.contentToString()
            )
        }
        // The request is cleared for every request code, so a later result cannot act on a stale
        // request.
        pendingPermissionRequest = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == fileChooserRequestCode) {
            // On cancel or empty data the callback receives null. This ends the WebView's chooser
            // session, which must be completed before the page can open another chooser.
            if (resultCode == RESULT_CANCELED || intent!!.data == null) {
                if (fileChooserCallback == null) return
                fileChooserCallback!!.onReceiveValue(null)
                return
            }
            val fileUri = intent!!.data
            // Only intent.data is read, so the callback gets a one-element array holding at most
            // one Uri.
            val result = if (fileUri != null) arrayOf(fileUri) else null
            if (fileChooserCallback != null) fileChooserCallback!!.onReceiveValue(result)
        } else Logger.w("Got activity result with unknown request code $requestCode - $intent")
    }

}
