/*
 * Handles clicks for several screens through a single listener. The integer kind picks the action,
 * and target is cast to the type that action expects. Most actions finish an activity, start
 * another one, or post an event on EventBus's default bus. A kind paired with the wrong target
 * type throws ClassCastException when the view is clicked, not when the listener is built.
 */
package app.ui.listener

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.download.RotationChangedEvent
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.bean.Country
import com.wa.scan.web.dual.app.event.CountryEvent
import com.wa.scan.web.dual.app.view.activity.CountryActivity
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.SettingsActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverGuideActivity
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Country item click
                target as Country
                // Subscribers receive the country's n, cc and c values as they are; nothing here
                // validates them.
                EventBus.getDefault().post(CountryEvent(target.n, target.cc, target.c))
            }
            1 -> {
                // Country activity back button
                target as CountryActivity
                target.finish()
            }
            2 -> {
                // DirectChat activity - select country
                target as DirectChatActivity
                val intent = Intent(target, CountryActivity::class.java)
                // Uses the activity's own requestCode so that its result handler can match the
                // reply from the country list.
                target.startActivityForResult(intent, target.requestCode)
            }
            3 -> {
                // Permission activity buttons
                target as PermissionActivity
                // Moves on only when both buttons are GONE; finishing removes this screen, so Back
                // will not return to it.
                if (target.binding.grantButton.visibility == View.GONE &&
                    target.binding.denyButton.visibility == View.GONE
                ) {
                    val intent = Intent(target, StatusSaverActivity::class.java)
                    target.startActivity(intent)
                    target.finish()
                } else {
                    // While either button is still visible, the click only shows a short toast
                    // built from a string resource.
                    Toast.makeText(App.context, App.context.resources.getText(2131886294).toString(), Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // Settings activity back button
                target as SettingsActivity
                target.finish()
            }
            5 -> {
                // StatusSaver activity back button
                target as StatusSaverActivity
                target.finish()
            }
            6 -> {
                // StatusSaverGuide activity back button
                target as StatusSaverGuideActivity
                target.finish()
            }
            7 -> {
                // WhatsWeb activity load button
                target as WhatsWebActivity
                // The user agent is replaced with a desktop browser string on the same WebView
                // that is asked to load the page.
                target.binding.webView.loadUrl("https://web.whatsapp.com//")
                Toast.makeText(App.context, "loadWhatsapp...", Toast.LENGTH_SHORT).show()
                target.binding.webView.settings.userAgentString =
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36"
            }
            else -> {
                // PreviewFragment rotation button
                target as Ref.BooleanRef
                // Every kind other than 0 to 7 lands here. The shared BooleanRef is flipped in
                // place so the next click flips it back: false becomes true, and true is posted.
                target.element = !target.element
                EventBus.getDefault().post(RotationChangedEvent(target.element))
            }
        }
    }
}
