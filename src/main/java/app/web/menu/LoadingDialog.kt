package app.web.menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener
import com.wa.scan.web.dual.app.R

/** A progress dialog shown while the page reloads; its close view dismisses it. */
class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        findViewById<View>(R.id.dialog_close).setOnClickListener(
            ActionClickListener(ActionClickListener.CANCEL_DIALOG_LOADING, this)
        )
    }
}
