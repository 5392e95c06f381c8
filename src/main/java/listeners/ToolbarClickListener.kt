package listeners

import android.view.View
import app.web.menu.WebMenuPopup
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity

/**
 * Toolbar buttons of [WhatsWebActivity]: [SHOW_MENU] opens the web menu below the button, any
 * other action switches keyboard blocking.
 */
class ToolbarClickListener(val activity: WhatsWebActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            SHOW_MENU -> WebMenuPopup(activity).showAsDropDown(v ?: activity.binding.toolbarButton)
            else -> activity.setKeyboardBlocked(!activity.keyboardBlocked)
        }
    }

    companion object {
        const val SHOW_MENU: Int = 0
    }
}
