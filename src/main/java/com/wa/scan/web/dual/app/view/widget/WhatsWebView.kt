package com.wa.scan.web.dual.app.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.wa.scan.web.dual.app.WebBridge

/**
 * The web client's WebView: JavaScript and DOM storage on, and [scriptScheduler] registered as the
 * page's "Android" JavaScript interface.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class WhatsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    val scriptScheduler = WebBridge(this)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(scriptScheduler, "Android")
    }
}
