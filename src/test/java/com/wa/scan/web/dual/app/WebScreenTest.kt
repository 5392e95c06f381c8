/*
 * Drives the web client screen under Robolectric. Each test starts a fresh WhatsWebActivity, acts
 * on its buttons, menu popup and sheets, and reads back what the shadow WebView recorded as
 * loaded, reloaded or evaluated. The page's side is played by calling the scriptScheduler bridge
 * and the WebChromeClient callbacks directly, the way page scripts and the WebView would. The
 * repeating script loops are driven by idling the main looper one second at a time, and the last
 * evaluated script is compared after each step, so a test that needs one loop's output first
 * removes the other loop's callback. Stored flags such as isAdvanced, darkEnabled and
 * keyboardEnabled change what a newly started screen does, so they are reset before every test.
 */
package com.wa.scan.web.dual.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import app.download.LoginEvent
import app.utils.PreferenceUtils
import app.web.menu.LoadingDialog
import app.web.menu.WebMenuPopup
import com.wa.scan.web.dual.app.TestSupport.app
import com.wa.scan.web.dual.app.TestSupport.nextStarted
import com.wa.scan.web.dual.app.TestSupport.start
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import com.wa.scan.web.dual.app.view.dialog.AdvancedDialogFragment
import keyboard.KeyboardHeightListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import utils.AssetUtils

/**
 * The web client screen. The page is the host: Robolectric's WebView records what is loaded and
 * evaluated, and the test calls the bridge as the page's scripts would.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    /**
     * Runs before each test so that stored flags and cached FileProvider folders left by an
     * earlier test in the same process cannot change how a new screen starts.
     */
    @Before
    fun setUp() = TestSupport.freshPreferences()

    /**
     * Builds the screen through create, start and resume with its default intent; callers that
     * need the activity itself call get().
     */
    private fun screen() = start(WhatsWebActivity::class.java)

    /**
     * The shadow keeps only the most recent evaluateJavascript argument, so an assertion sees just
     * the last script of whichever step ran last.
     */
    private fun lastScript(screen: WhatsWebActivity) = shadowOf(screen.binding.webView).lastEvaluatedJavascript

    /**
     * Advances the main looper clock by one second, running every callback the script loops posted
     * within it, so each loop can be checked one tick at a time.
     */
    private fun second() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** Stops the login loop, so that what the advanced loop evaluates is the last script. */
    private fun stopLoginLoop(screen: WhatsWebActivity) =
        screen.binding.webView.removeCallbacks(screen.binding.webView.scriptScheduler.loginDetector)

    /**
     * Counts LoginEvent posts on the default EventBus; it is registered only around the call under
     * test, so events from other steps are not counted.
     */
    class LoginListener {
        var logins = 0

        @Subscribe
        fun onLogin(event: LoginEvent) {
            logins++
        }
    }

    /**
     * Checks the WebView setup, that the login loop repeats detectLogin(), and that hasUser() both
     * posts one login and stops that loop.
     */
    @Test
    fun webClientLoadsAndTheLoginLoopRunsUntilTheUserIsThere() {
        val screen = screen().get()
        val web = screen.binding.webView
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.settings.domStorageEnabled)
        // The bridge the page reaches under the name Android is the very scriptScheduler object
        // that the test calls below.
        assertSame(web.scriptScheduler, shadowOf(web).getJavascriptInterface("Android"))

        screen.binding.handlerButton.performClick()
        // The handler button loads the web client page and swaps in a desktop user agent string.
        assertEquals("https://web.whatsapp.com//", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.userAgentString.contains("Macintosh"))

        // The loop evaluates the script and detectLogin() again every second.
        web.evaluateJavascript("marker", null)
        // The loop's evaluation replaces the marker within one second, which shows the loop is
        // still scheduled.
        second()
        assertEquals("javascript:detectLogin()", lastScript(screen))

        val listener = LoginListener()
        EventBus.getDefault().register(listener)
        // Calling hasUser() as the page would must post exactly one LoginEvent.
        web.scriptScheduler.hasUser()
        EventBus.getDefault().unregister(listener)
        assertEquals(1, listener.logins)
        web.evaluateJavascript("marker", null)
        second()
        second()
        // Two more seconds pass and the marker is still the last script, so the login loop did not
        // run again after hasUser().
        assertEquals("marker", lastScript(screen))

        // The keyboard listener is kept on the content view; a new height goes to the page.
        val content = screen.findViewById<View>(android.R.id.content)
        assertTrue(content.getTag(-8) is KeyboardHeightListener)
        // A separate listener is built and its onGlobalLayout called directly, so a height reaches
        // the page without a real layout pass; in this run the height sent is 0.
        KeyboardHeightListener(screen.window, intArrayOf(-1), screen).onGlobalLayout()
        assertEquals("javascript:keyboardHeight(0)", lastScript(screen))

        screen.binding.whatsWebButton.performClick()
        // The whats-web button closes this screen.
        assertTrue(screen.isFinishing)
    }

    /**
     * With the xhdpi qualifier, menu_width resolves to a density-scaled pixel size, and the popup
     * width is compared in those pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun menuReloadsGoesFullscreenAndOpensTheModeSheet() {
        val screen = screen().get()
        // Opens the toolbar menu and checks it shows at the configured width; it is called before
        // each item because every item click dismisses the popup.
        fun menu(): WebMenuPopup {
            screen.binding.toolbarButton.performClick()
            val popup = shadowOf(app).latestPopupWindow as WebMenuPopup
            assertTrue(popup.isShowing)
            assertEquals(screen.resources.getDimensionPixelSize(R.dimen.menu_width), popup.width)
            return popup
        }

        var popup = menu()
        // The messages item reloads the page once, shows a LoadingDialog and dismisses the menu;
        // the dialog's close view then hides it.
        popup.contentView.findViewById<View>(R.id.menu_layout_messages).performClick()
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(loading.isShowing)
        assertEquals(1, shadowOf(screen.binding.webView).reloadInvocations)
        assertFalse(popup.isShowing)
        loading.findViewById<View>(R.id.dialog_close).performClick()
        assertFalse(loading.isShowing)

        popup = menu()
        // The icon item enters fullscreen by hiding the toolbar, showing the exit button and
        // setting FLAG_FULLSCREEN; the exit button undoes all three.
        popup.contentView.findViewById<View>(R.id.menu_items_icon).performClick()
        assertFalse(popup.isShowing)
        assertEquals(View.GONE, screen.binding.toolbar.visibility)
        assertEquals(View.VISIBLE, screen.binding.exitFullScreenButton.visibility)
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        screen.binding.exitFullScreenButton.performClick()
        assertEquals(View.VISIBLE, screen.binding.toolbar.visibility)
        assertEquals(View.GONE, screen.binding.exitFullScreenButton.visibility)
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)

        popup = menu()
        popup.contentView.findViewById<View>(R.id.menu_items).performClick()
        // The sheet is shown through a fragment transaction, which only commits once the looper
        // runs.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("AdvancedDialogFragment") is AdvancedDialogFragment)
    }

    /**
     * Choosing advanced stores isAdvanced and ICONTYPE 1 and starts evaluating action.js. Choosing
     * default stores DEFAULT_MODE, reloads once and stops that script.
     */
    @Test
    fun advancedModeIsStoredAndRunsOrStopsTheScript() {
        // The expected script is read from the same asset the screen evaluates, so the check
        // compares content rather than a copy written here.
        val action = AssetUtils.read(app, "action.js")
        val screen = screen().get()
        // Without this, the login loop's detectLogin() could be the last script and hide the
        // advanced loop's output.
        stopLoginLoop(screen)
        // Shows a new sheet each time, checks that the row marked as selected matches the stored
        // flag, clicks a row, and checks that the sheet removed itself.
        fun choose(row: Int) {
            val sheet = AdvancedDialogFragment()
            sheet.show(screen.supportFragmentManager, "AdvancedDialogFragment")
            ShadowLooper.idleMainLooper()
            // The stored mode is the one marked.
            val marked = if (PreferenceUtils.getBoolean(app, "isAdvanced")) R.id.cb_advanced else R.id.cb_default
            assertEquals(R.mipmap.layout_r_select, shadowOf(sheet.requireView().findViewById<ImageView>(marked).drawable).createdFromResId)
            sheet.requireView().findViewById<View>(row).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(sheet.isAdded)
        }

        choose(R.id.ly_advanced)
        assertTrue(PreferenceUtils.getBoolean(app, "isAdvanced"))
        assertEquals(1, PreferenceUtils.preferences!!.getInt(PreferenceUtils.ICONTYPE, -1))
        // One second later, the advanced loop has evaluated action.js.
        second()
        assertEquals(action, lastScript(screen))

        choose(R.id.ly_default)
        assertFalse(PreferenceUtils.getBoolean(app, "isAdvanced"))
        assertEquals(AdvancedDialogFragment.DEFAULT_MODE, PreferenceUtils.preferences!!.getInt(PreferenceUtils.ICONTYPE, -1))
        // Only the switch to default has reloaded the page, and the marker surviving the next
        // second shows the advanced loop no longer runs.
        assertEquals(1, shadowOf(screen.binding.webView).reloadInvocations)
        screen.binding.webView.evaluateJavascript("marker", null)
        second()
        assertEquals("marker", lastScript(screen))

        // Stored advanced mode runs the script from the start.
        PreferenceUtils.putBoolean(app, "isAdvanced", true)
        // A second screen in the same test reads the stored flag when it starts, with no sheet
        // involved.
        val next = screen().get()
        stopLoginLoop(next)
        second()
        assertEquals(action, lastScript(next))
    }

    /**
     * The screen is single-top, so the restart that the action button requests returns as
     * onNewIntent on the same activity. There the stored darkEnabled flag picks the script and the
     * toolbar colour.
     */
    @Test
    fun darkModeFlipsAndComesBackThroughOnNewIntent() {
        val info = app.packageManager.getActivityInfo(ComponentName(app, WhatsWebActivity::class.java), 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
        val controller = screen()
        val screen = controller.get()
        // Two rounds: the first click turns dark on, giving dark() and a black toolbar; the second
        // turns it off, giving light() and a white toolbar.
        for ((dark, script, color) in listOf(Triple(true, "javascript:dark()", Color.BLACK), Triple(false, "javascript:light()", Color.WHITE))) {
            screen.binding.actionButton.performClick()
            assertEquals(dark, PreferenceUtils.getBoolean(app, "darkEnabled"))
            // The click starts the screen again instead of changing it in place, and the test
            // delivers that intent itself with newIntent.
            val again = nextStarted()!!
            assertEquals(WhatsWebActivity::class.java.name, again.component!!.className)
            controller.newIntent(again)
            assertEquals(script, lastScript(screen))
            assertEquals(color, (screen.binding.toolbar.background as ColorDrawable).color)
        }
    }

    @Test
    fun keyboardBlockingTogglesAndIsAppliedAtStart() {
        val screen = screen().get()
        // FLAG_ALT_FOCUSABLE_IM is the window flag that the second toolbar button toggles and
        // stores as keyboardEnabled.
        val blocked = { a: Activity -> a.window.attributes.flags and WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM != 0 }
        assertFalse(blocked(screen))
        screen.binding.secondToolbarButton.performClick()
        assertTrue(blocked(screen))
        assertTrue(PreferenceUtils.getBoolean(app, "keyboardEnabled"))
        // A newly started screen applies the stored flag to its own window, while the first screen
        // keeps its state until it is toggled again.
        assertTrue(blocked(screen().get()))
        screen.binding.secondToolbarButton.performClick()
        assertFalse(blocked(screen))
        assertFalse(PreferenceUtils.getBoolean(app, "keyboardEnabled"))
    }

    @Test
    fun blobDownloadIsSavedWithTheExtensionOfItsType() {
        val screen = screen().get()
        val web = screen.binding.webView
        val blob = "blob:https://web.whatsapp.com/1234"
        // The shadow keeps the registered DownloadListener, so the test fires a download as the
        // WebView would; for a blob URL the screen asks the page to read the blob and call back
        // with a data URL.
        shadowOf(web).downloadListener.onDownloadStart(blob, "", "", "image/png", 10)
        assertTrue(lastScript(screen).contains("'$blob'"))
        assertTrue(lastScript(screen).contains("Android.getBase64FromBlobData"))

        // A real 2x2 PNG gives bytes that must come through the base64 round trip unchanged.
        val bytes = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The data URL's MIME type, image/png, chooses the .png extension of the saved file.
        web.scriptScheduler.getBase64FromBlobData("data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP))
        val folder = app.getExternalFilesDir("whatsweb")!!
        // single() fails unless exactly one file was written.
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.startsWith("whatsapp_") && saved.name.endsWith(".png"))
        assertArrayEquals(bytes, saved.readBytes())

        // A MIME type with no known extension throws instead of saving, and the folder still holds
        // only the first file.
        assertThrows(NullPointerException::class.java) {
            web.scriptScheduler.getBase64FromBlobData("data:application/x-unknown;base64,AAAA")
        }
        assertEquals(1, folder.listFiles()!!.size)
    }

    /**
     * Records the page's answer: grant keeps the granted resources and deny sets a flag.
     */
    class Request(private val asked: Array<String>) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.EMPTY
        override fun getResources() = asked
        override fun grant(resources: Array<String>) {
            granted = resources
        }

        override fun deny() {
            denied = true
        }
    }

    @Test
    fun pagePermissionRequestsAreAskedAndAnswered() {
        // A new screen for each request: the platform takes one permission request at a time.
        var screen = screen().get()
        var chrome = shadowOf(screen.binding.webView).webChromeClient
        // Replaces both the screen and its chrome client, since the captured chrome belongs to the
        // previous screen.
        fun next() {
            screen = screen().get()
            chrome = shadowOf(screen.binding.webView).webChromeClient
        }
        val granted = PackageManager.PERMISSION_GRANTED
        val denied = PackageManager.PERMISSION_DENIED
        val video = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        val both = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // Neither permission held: both are asked for; both granted grants the page.
        val call = Request(video)
        // Video and audio capture need CAMERA and RECORD_AUDIO; with neither held, both are
        // requested together under videoRequestCode.
        chrome.onPermissionRequest(call)
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(screen.videoRequestCode, asked.requestCode)
        assertArrayEquals(both, asked.requestedPermissions)
        // The result is delivered by hand because no permission dialog is answered in this
        // environment.
        screen.onRequestPermissionsResult(screen.videoRequestCode, both, intArrayOf(granted, granted))
        assertArrayEquals(video, call.granted)

        // One of the two refused: the page is not granted.
        next()
        val refused = Request(video)
        chrome.onPermissionRequest(refused)
        // One denial between the two results leaves the page ungranted and shows a toast.
        screen.onRequestPermissionsResult(screen.videoRequestCode, both, intArrayOf(granted, denied))
        assertNull(refused.granted)
        assertEquals("Permission not granted, can't use video.", ShadowToast.getTextOfLatestToast())

        // Microphone held, camera missing: only the camera is asked for; refusing denies the page.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        next()
        val camera = Request(video)
        chrome.onPermissionRequest(camera)
        // With RECORD_AUDIO granted to the app, only CAMERA is requested, and under
        // cameraRequestCode instead.
        assertEquals(screen.cameraRequestCode, shadowOf(screen).lastRequestedPermission.requestCode)
        screen.onRequestPermissionsResult(screen.cameraRequestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(denied))
        assertTrue(camera.denied)
        assertEquals("Permission not granted, can't use camera", ShadowToast.getTextOfLatestToast())

        // Microphone held: an audio request and any other resource are granted at once.
        val audio = Request(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // These requests are granted on the spot with no permission request from the screen.
        chrome.onPermissionRequest(audio)
        assertArrayEquals(audio.resources, audio.granted)
        val midi = Request(arrayOf(PermissionRequest.RESOURCE_MIDI_SYSEX))
        chrome.onPermissionRequest(midi)
        assertArrayEquals(midi.resources, midi.granted)
    }

    /**
     * Runs the chooser twice: an OK result with data hands the page an array holding that one URI,
     * and a cancel hands it null.
     */
    @Test
    fun fileChooserHandsThePickedFileOrNullToThePage() {
        val screen = screen().get()
        val chrome = shadowOf(screen.binding.webView).webChromeClient
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        // The URI is only passed through and never resolved, so no such content needs to exist.
        val picked = Uri.parse("content://media/external/images/1")
        val received = mutableListOf<Array<Uri>?>()
        for (result in listOf(Intent().setData(picked), null)) {
            chrome.onShowFileChooser(screen.binding.webView, { received.add(it) }, params)
            // The screen starts the chooser for a result, and the shadow returns that request so
            // the test can answer it with receiveResult.
            val chooser = shadowOf(screen).nextStartedActivityForResult
            assertEquals(screen.fileChooserRequestCode, chooser.requestCode)
            val code = if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
            shadowOf(screen).receiveResult(chooser.intent, code, result)
        }
        assertArrayEquals(arrayOf(picked), received[0])
        assertNull(received[1])
    }
}
