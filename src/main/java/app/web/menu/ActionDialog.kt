/*
 * A plain dialog whose content and close handling are set up once, when it is first created.
 */
package app.web.menu

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity

/** Explains the direct chat screen; close dismisses it. */
class ActionDialog(activity: DirectChatActivity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_action)
        // Must follow setContentView, which supplies the views searched here.
        findViewById<View>(R.id.dialog_close).setOnClickListener { dismiss() }
    }
}
