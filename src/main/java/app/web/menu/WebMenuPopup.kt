/*
 * Builds a dropdown menu popup for the web activity: the layout is inflated, three of its rows get
 * click listeners that each receive this popup and an action code, then the view becomes the
 * popup's content.
 */
package app.web.menu

import androidx.fragment.app.FragmentActivity
import app.listeners.NavigationClickListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.listeners.ReloadClickListener
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import app.listeners.ActionClickListener

class WebMenuPopup(activity: WhatsWebActivity) : PopupWindow(activity)  {

    @JvmField
    val activity: FragmentActivity
    companion object {
        const val NONE = 0
    }
    init {
        this.activity = activity
        // getDimension returns pixels as a float, so toInt truncates, e.g. 180.75 becomes 180.
        width = activity.resources.getDimension(R.dimen.menu_width).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With focusable also set, a tap outside the popup can close it.
        isOutsideTouchable = true
        isFocusable = true
        // There is no parent for a popup, so null is passed and the root's layout params are not
        // applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.menu_chat, null)
        val menuLayoutMessage = view.findViewById<LinearLayout>(R.id.menu_layout_messages)
        val menuLayoutIcon = view.findViewById<LinearLayout>(R.id.menu_items_icon)
        val menuItems = view.findViewById<LinearLayout>(R.id.menu_items)
        // A single loading dialog is made per popup and handed only to the reload listener.
        val loadingDialog = LoadingDialog(activity)
        // Each shared listener class picks its action by the number passed first
        menuLayoutMessage.setOnClickListener(ReloadClickListener(ReloadClickListener.RELOAD_PAGE, loadingDialog, this))
        menuLayoutIcon.setOnClickListener(NavigationClickListener(NavigationClickListener.FULL_SCREEN, this))
        menuItems.setOnClickListener(ActionClickListener(7, this))
        // The transparent drawable lets the inflated layout supply the visible background.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = view

    }
}
