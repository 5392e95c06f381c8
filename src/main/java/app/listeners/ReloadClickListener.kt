package app.listeners

import android.view.View
import app.web.menu.LoadingDialog
import app.web.menu.WebMenuPopup
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity

/**
 * Reload item of the web menu: shows the loading dialog, reloads the page and closes the menu.
 */
class ReloadClickListener(val action: Int, val dialog: LoadingDialog, val popup: WebMenuPopup) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.show()
        (popup.activity as WhatsWebActivity).binding.webView.reload()
        popup.dismiss()
    }

    companion object {
        const val RELOAD_PAGE: Int = 3
    }
}
