/*
 * Bridges page JavaScript in a WhatsWebView to native code, so the page can save a base64 data URI
 * as a file and can report that a user is present. Two self-rescheduling Runnables re-inject asset
 * scripts into the page every second. Once the page calls hasUser, both pending loops are
 * cancelled and a LoginEvent is posted.
 */
package com.wa.scan.web.dual.app

import android.annotation.SuppressLint
import android.util.Base64
import android.webkit.JavascriptInterface
import app.download.LoginEvent
import com.wa.scan.web.dual.app.view.widget.WhatsWebView
import mime.MimeExtensions
import utils.AssetUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class WebBridge(val webView: WhatsWebView) {
    // Note: this running on secondary thread!
    @SuppressLint("SimpleDateFormat")
    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        val format =
            SimpleDateFormat("yyyyMMddHHmmssSSSS")
        // Example: for "data:image/png;base64,AAAA", split[0] is "data:image/png;base64", and the
        // two strips below reduce it to "image/png" before the extension lookup; a MIME type
        // missing from the map throws NullPointerException at the !!.
        val split = base64Data.split(",".toRegex()).toTypedArray()
        var type = split[0]
        val extensions = MimeExtensions.mimeToExtension
        if (type.endsWith(";base64")) {
            type = type.substring(0, type.indexOf(";base64"))
        }
        if (type.startsWith("data:")) {
            type = type.substring(5)
        }
        val extension = extensions[type.lowercase(Locale.getDefault())]!!
        // The millisecond timestamp keeps names distinct between saves; an existing file with the
        // same name is overwritten, because the stream is opened with append set to false.
        val fileName = "whatsapp_" + format.format(Date()) + "." + extension
        val root = App.getAppContext().getExternalFilesDir("whatsweb")
        val targetPathName = StringBuilder()
            .append(root?.absolutePath)
            .append(File.separator)
            .append(fileName).toString()
        val targetFile = File(targetPathName)

        // The data URI header is matched literally
        val pattern =
            Pattern.compile(Pattern.quote(split[0]))
        // Removes only the first literal occurrence of the header and passes the rest to
        // Base64.decode.
        val payload = pattern.matcher(base64Data).replaceFirst("")
        val document: ByteArray = Base64.decode(payload, Base64.DEFAULT)

        val fos = FileOutputStream(targetFile, false)
        fos.write(document)
        fos.flush()
        fos.close()
    }

    inner class LoginDetector : Runnable {
        override fun run() {
            webView.evaluateJavascript(
                AssetUtils.read(webView.context, "detect_web_login.js"),
                null
            )

            webView.evaluateJavascript("javascript:detectLogin()", null)
            // Dropping any pending copy before scheduling the next run one second later keeps
            // repeated posts from multiplying the loop.
            webView.removeCallbacks(this)
            webView.postDelayed(this, 1000)
        }
    }

    inner class ActionInjector : Runnable {
        override fun run() {
            webView.evaluateJavascript(
                AssetUtils.read(webView.context, "action.js"),
                null
            )

            webView.removeCallbacks(this)
            webView.postDelayed(this, 1000)
        }
    }

    /**
     * Called from the page once a user is present: stops both loops and hands a LoginEvent to
     * EventBus.getDefault().post.
     */
    @JavascriptInterface
    fun hasUser() {
        webView.removeCallbacks(loginDetector)
        webView.removeCallbacks(actionInjector)
        EventBus.getDefault().post(LoginEvent())
    }

    val loginDetector = LoginDetector()
    val actionInjector = ActionInjector()
}
