/*
 * A dialog built in onCreate from dialog_home, with both buttons wired to the shared listener
 * classes instead of inline lambdas.
 */
package app.web.menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener
import app.listeners.NavigationClickListener
import com.wa.scan.web.dual.app.R

/** Asks the user to rate the app: rate opens the store page, close dismisses. */
class HomeDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home)
        findViewById<View>(R.id.dialog_close).setOnClickListener(ActionClickListener(ActionClickListener.CANCEL_DIALOG, this))
        // Passes the dialog's context, which RATE_APP casts to Context before opening the store
        // page.
        findViewById<View>(R.id.dialog_rate).setOnClickListener(NavigationClickListener(NavigationClickListener.RATE_APP, context))
    }
}
