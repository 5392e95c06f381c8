package listeners

import android.webkit.DownloadListener
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity

/**
 * Downloads of the web client come as blob: URLs, which only the page can read: a script fetches
 * the blob and hands it as a data URL to the bridge's getBase64FromBlobData, which saves it.
 */
class WhatsWebDownloadListener(val activity: WhatsWebActivity) : DownloadListener {
    override fun onDownloadStart(
        url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        if (!url.startsWith("blob:")) return
        val script = "javascript:(function(){var x=new XMLHttpRequest();x.open('GET','" + url + "',true);" +
            "x.responseType='blob';x.onload=function(){if(this.status==200){var r=new FileReader();" +
            "r.onloadend=function(){Android.getBase64FromBlobData(r.result);};r.readAsDataURL(this.response);}};" +
            "x.send();})()"
        activity.binding.webView.evaluateJavascript(script, null)
    }
}
