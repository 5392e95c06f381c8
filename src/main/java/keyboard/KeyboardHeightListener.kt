/*
 * Watches layout passes for a change in keyboard height and, on each change, re-runs the login
 * detection script in the activity's web view and hands the page the new height.
 */
package keyboard

import android.view.ViewTreeObserver
import android.view.Window
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import utils.AssetUtils

class KeyboardHeightListener(
    private val window: Window,
    private val lastHeights: IntArray,
    private val activity: WhatsWebActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val keyboardHeight = KeyboardUtils.getKeyboardHeight(window)
        if (lastHeights[0] != keyboardHeight) {
            // Re-inject the login detection script and pass the new keyboard height to the page
            val webView = activity.binding.webView
            val script = AssetUtils.read(webView.context, "detect_web_login.js")
            webView.evaluateJavascript(script, null)
            val javascriptInjection = "javascript:keyboardHeight($keyboardHeight)"
            webView.evaluateJavascript(javascriptInjection, null)
            // Stored after injecting, so later passes at the same height, say 300 then 300, skip
            // the injection.
            lastHeights[0] = keyboardHeight
        }
    }
}
