package app.listeners

import android.view.View
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity
import app.web.menu.ActionDialog

/**
 * Обработчик нажатий для [DirectChatActivity].
 *
 * По флагу [action] либо закрывает экран, либо показывает [ActionDialog].
 *
 * @param activity Активити, к которому относится обработчик.
 * @param action Флаг, по которому выбирается действие.
 */
class DirectChatClickListener(val activity: DirectChatActivity, val action: Int) :
    View.OnClickListener {
    /**
     * Any action other than BACK_BUTTON shows a new ActionDialog on each click, so unknown flags
     * still do something.
     */
    override fun onClick(v: View?) {
        when (action) {
            BACK_BUTTON -> activity.finish()
            else -> {
                ActionDialog(activity).show()
            }
        }
    }

    companion object {
        const val BACK_BUTTON: Int = 0
    }
}
