package app.listeners

import android.view.View
import android.view.WindowManager
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity

/**
 * Обработчик нажатий для [WhatsWebActivity].
 *
 * По флагу [action] либо закрывает экран, либо выходит из полноэкранного режима.
 *
 * @param activity Активити, к которому относится обработчик.
 * @param action Флаг, по которому выбирается действие.
 */
class WhatsWebClickListener(val activity: WhatsWebActivity, val action: Int) :
    View.OnClickListener {
    /**
     * Any action other than BACK restores the title bar, hides the exit button and clears the
     * fullscreen flag, keeping all three changes together.
     */
    override fun onClick(v: View?) {
        when (action) {
            BACK -> activity.finish()
            else -> {
                activity.binding.toolbar.visibility =
                    View.VISIBLE
                activity.binding.exitFullScreenButton.visibility =
                    View.GONE
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    companion object {
        const val BACK: Int = 0x0
    }
}
