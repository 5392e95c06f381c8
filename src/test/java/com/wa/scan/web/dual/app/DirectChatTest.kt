/*
 * Drives the direct-chat and country-picker screens under Robolectric. The telephony shadow's
 * network country decides the starting country, and a picked country comes back as an activity
 * result. Sending a message first checks that a number was typed and that the messenger's package
 * is installed, then opens a view intent.
 */
package com.wa.scan.web.dual.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.telephony.TelephonyManager
import androidx.recyclerview.widget.RecyclerView
import app.web.menu.ActionDialog
import com.wa.scan.web.dual.app.TestSupport.app
import com.wa.scan.web.dual.app.TestSupport.nextStarted
import com.wa.scan.web.dual.app.TestSupport.start
import com.wa.scan.web.dual.app.adapter.CountryAdapter
import com.wa.scan.web.dual.app.view.activity.CountryActivity
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Direct chat and the country picker; the messenger is the host, installed through the package manager. */
@RunWith(RobolectricTestRunner::class)
class DirectChatTest {
    /**
     * Each test starts from TestSupport's fresh preferences, so no value stored by an earlier test
     * carries over.
     */
    @Before
    fun setUp() = TestSupport.freshPreferences()

    /**
     * Sets the network country ISO that the telephony shadow reports; the chat screen reads it at
     * start to choose its country.
     */
    private fun networkCountry(iso: String) {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso(iso)
    }

    @Test
    fun countryIsFoundAtStartOrTheHeaderStaysAsLaidOut() {
        // Each case pairs an ISO code with the expected name and calling code; for "de" the header
        // shows Germany, the status line shows "+49" and currentCountryCode is "49".
        for ((iso, name, code) in listOf(Triple("de", "Germany", "49"), Triple("ci", "Coted'Ivoire", "225"), Triple("ch", "Switzerland", "41"))) {
            networkCountry(iso)
            val chat = start(DirectChatActivity::class.java).get()
            assertEquals(name, chat.binding.nameText.text.toString())
            assertEquals("+$code", chat.binding.statusText.text.toString())
            assertEquals(code, chat.currentCountryCode)
            assertNotNull(chat.binding.avatarImage.drawable)
        }

        // An ISO code with no matching country leaves the header at the choose_country text and
        // the country code null.
        networkCountry("xx")
        val unknown = start(DirectChatActivity::class.java).get()
        assertEquals(app.getString(R.string.choose_country), unknown.binding.nameText.text.toString())
        assertNull(unknown.currentCountryCode)
    }

    @Test
    fun pickedCountryComesBackToTheChat() {
        networkCountry("de")
        val chat = start(DirectChatActivity::class.java).get()
        chat.binding.inputContainer.performClick()
        // Tapping the input container must start the picker for a result, using the chat's own
        // requestCode.
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(CountryActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(chat.requestCode, pick.requestCode)

        val picker = start(CountryActivity::class.java, pick.intent).get()
        val list: RecyclerView = picker.binding.countryList
        val adapter = list.adapter as CountryAdapter
        val all = adapter.itemCount
        assertTrue(all > 200)
        // Both "FRA" and "france" leave only France, so the search is expected to ignore letter
        // case; clearing the text restores the full list.
        picker.binding.searchInput.setText("FRA")
        assertEquals(listOf("France"), adapter.countries.map { it.n })
        picker.binding.searchInput.setText("")
        assertEquals(all, adapter.itemCount)
        picker.binding.searchInput.setText("france")
        // Runs pending main-thread work so the filtered list is laid out before its first row is
        // looked up and clicked.
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Hands the picker's result back to the chat, which must then show France with calling
        // code 33.
        shadowOf(chat).receiveResult(pick.intent, result.resultCode, result.resultIntent)
        assertEquals("France", chat.binding.nameText.text.toString())
        assertEquals("+33", chat.binding.statusText.text.toString())
        assertEquals("33", chat.currentCountryCode)

        // A picker started without the chat's intent still finishes on back, with RESULT_CANCELED.
        val back = start(CountryActivity::class.java).get()
        back.binding.backButton.performClick()
        assertTrue(back.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
    }

    @Test
    fun sendOpensTheMessengerOrSaysWhy() {
        networkCountry("de")
        val chat = start(DirectChatActivity::class.java).get()
        chat.binding.messageInput.setText("Hi there & bye")
        // No number typed.
        chat.binding.sendButton.performClick()
        // With no number typed, sending shows a toast instead of starting anything.
        assertEquals(app.getString(0x7f12003a), ShadowToast.getTextOfLatestToast())
        // A number, but no messenger installed.
        chat.binding.phoneInput.setText("1701234567")
        // With a number typed but the messenger's package absent, the attach button shows a
        // different toast and starts no activity.
        chat.binding.attachButton.performClick()
        assertEquals(app.getString(0x7f12003d), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        // The messenger installed: the chat opens there.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        chat.binding.sendButton.performClick()
        val open = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.whatsapp", open.`package`)
        // The phone parameter joins the calling code to the typed number: 49 and 1701234567 give
        // 491701234567. The message is percent-encoded, with each space as %20 and & as %26.
        assertEquals("https://api.whatsapp.com/send?text=Hi%20there%20%26%20bye&phone=491701234567", open.dataString)

        chat.binding.moreButton.performClick()
        // The more button must open an ActionDialog, which its dialog_close view dismisses.
        val help = ShadowDialog.getLatestDialog() as ActionDialog
        assertTrue(help.isShowing)
        help.findViewById<android.view.View>(R.id.dialog_close).performClick()
        assertFalse(help.isShowing)
        chat.binding.closeButton.performClick()
        assertTrue(chat.isFinishing)
    }
}
