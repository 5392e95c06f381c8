package app.listeners

import android.content.Intent
import android.view.View
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity

/**
 * Обработчик нажатий для [HomeActivity].
 *
 * По флагу [action] либо открывает [WhatsWebActivity], либо открывает боковое меню.
 *
 * @param activity Активити, к которому относится обработчик.
 * @param action Флаг, по которому выбирается действие.
 */
class HomeClickListener(val activity: HomeActivity, val action: Int) : View.OnClickListener {
    /**
     * Any action other than OPEN_APP opens the drawer, so the binding must be an
     * ActivityHomeBinding with both drawerLayout and navigationView.
     */
    override fun onClick(v: View?) {
        when (action) {
            OPEN_APP -> activity.startActivity(Intent(activity, WhatsWebActivity::class.java))
            else -> activity.binding.drawerLayout
                .openDrawer(activity.binding.navigationView)
        }
    }

    companion object {
        const val OPEN_APP: Int = 0x0
    }
}
