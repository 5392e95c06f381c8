/*
 * Drives the privacy, home, drawer, language and settings screens under Robolectric by clicking
 * their real views, then checks what each click starts, stores or shows. Every test launches
 * activities through TestSupport.start and reads the intent each click starts through nextStarted,
 * so each expected screen is checked right after its click. Two tests change process-wide state:
 * the default time zone and the AppCompat night mode. tearDown puts both back so later tests are
 * not affected.
 */
package com.wa.scan.web.dual.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.utils.PreferenceUtils
import app.web.menu.HomeDialog
import app.web.menu.SettingsDialog
import com.wa.scan.web.dual.app.TestSupport.app
import com.wa.scan.web.dual.app.TestSupport.nextStarted
import com.wa.scan.web.dual.app.TestSupport.start
import com.wa.scan.web.dual.app.adapter.LanguageAdapter
import com.wa.scan.web.dual.app.view.activity.DirectChatActivity
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.LanguageActivity
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.PrivacyActivity
import com.wa.scan.web.dual.app.view.activity.SettingsActivity
import com.wa.scan.web.dual.app.view.activity.WhatsWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Privacy, home, drawer, language and settings, through their real views. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The expected store page for both the home dialog's rate row and the settings rate button. It
     * is compared with the intent's data Uri, so the scheme and the id must match exactly.
     */
    private val storePage = Uri.parse("market://details?id=com.wa.scan.web.dual.app")
    /**
     * Captured when the test instance is built, before any test changes it, so tearDown can
     * restore the zone that praisePromptFollowsTheStoredTime replaces.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Runs before every test, so each one starts from TestSupport's fresh preference state rather
     * than values an earlier test stored.
     */
    @Before
    fun setUp() = TestSupport.freshPreferences()

    @After
    fun tearDown() {
        // Night mode is held process-wide by AppCompatDelegate, and the settings test leaves it at
        // MODE_NIGHT_YES. Resetting it here keeps later tests from inflating in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Undoes the New York zone set by the praise test.
        TimeZone.setDefault(zone)
    }

    /**
     * Fails unless the next started intent targets exactly cls by class name. The intent is
     * returned so callers can check more of it, as the language test does with
     * FLAG_ACTIVITY_CLEAR_TASK.
     */
    private fun assertOpened(cls: Class<*>): Intent {
        // The !! turns a click that started nothing into an immediate failure.
        val intent = nextStarted()!!
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    private fun latestHomeDialog(): HomeDialog {
        // The cast throws if the latest dialog is of another type, so this also proves which
        // dialog a click opened. It serves the rate dialog, the praise prompt and the drawer's
        // dialog item.
        val dialog = ShadowDialog.getLatestDialog() as HomeDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test
    fun privacyAgreeStoresConsentAndPolicyOpensInBrowser() {
        val privacy = start(PrivacyActivity::class.java).get()
        // The policy link must hand the URL from R.string.privacy_policy_url to an ACTION_VIEW
        // intent, not to an in-app screen.
        privacy.binding.policyText.performClick()
        val browse = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(privacy.getString(R.string.privacy_policy_url), browse.dataString)

        // Agreeing must store agree_privacy, start HomeActivity and finish the privacy screen,
        // checked in that order below.
        privacy.binding.agreeButton.performClick()
        assertTrue(PreferenceUtils.getBoolean(app, "agree_privacy"))
        assertOpened(HomeActivity::class.java)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun homeCardsOpenTheirScreensAndBannerOpensDrawer() {
        val home = start(HomeActivity::class.java).get()
        val cards = home.binding.contentHome
        // Each card is paired with the activity its click starts, one click and one check at a
        // time.
        cards.settingsCard.performClick()
        assertOpened(WhatsWebActivity::class.java)
        cards.scanCard.performClick()
        assertOpened(DirectChatActivity::class.java)
        cards.toolsCard.performClick()
        assertOpened(PermissionActivity::class.java)

        // The web card starts no activity. It shows a HomeDialog whose rate row opens the store
        // page and whose close row dismisses the dialog.
        cards.webCard.performClick()
        val dialog = latestHomeDialog()
        dialog.findViewById<View>(R.id.dialog_rate).performClick()
        assertEquals(storePage, nextStarted()!!.data)
        dialog.findViewById<View>(R.id.dialog_close).performClick()
        assertFalse(dialog.isShowing)

        cards.bannerImage.performClick()
        // The drawer slides in while frames are drawn.
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        // 20 rounds of 50 ms give the drawer 1000 ms of simulated time. The isDrawerOpen check
        // after the loop depends on these drawn frames.
        repeat(20) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            home.window.decorView.draw(canvas)
        }
        assertTrue(home.binding.drawerLayout.isDrawerOpen(home.binding.navigationView))
    }

    @Test
    fun praisePromptFollowsTheStoredTime() {
        // West of UTC: the elapsed time is still read in UTC (a minute is "January 1", not "December 31").
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // The store HomeActivity keeps praise_time in, opened by name with mode 0 (MODE_PRIVATE).
        val prefs = app.getSharedPreferences("web_status", 0)
        // Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
        val day = 24L * 3600 * 1000
        // First visit: the time is stored and nothing shows.
        start(HomeActivity::class.java)
        // -1 is the default when the key is absent, so a positive value proves the first start
        // stored a time.
        assertTrue(prefs.getLong("praise_time", -1) > 0)
        // The elapsed time is read as a date: 1 day is "January 2", 31 days "February 1": no prompt.
        for (elapsed in listOf(60_000L, day, 31 * day)) {
            // commit writes synchronously, so the start on the next line reads the backdated
            // value.
            prefs.edit().putLong("praise_time", System.currentTimeMillis() - elapsed).commit()
            start(HomeActivity::class.java)
            // getShownDialogs accumulates every dialog shown, so an empty list also proves that no
            // earlier start in this loop showed the prompt.
            assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        }
        // 3.5 days is "January 4", past the 3rd: the prompt shows.
        prefs.edit().putLong("praise_time", System.currentTimeMillis() - 7 * day / 2).commit()
        // 7 × day / 2 is 302,400,000 ms, which is noon on the fourth day when read as a UTC date.
        start(HomeActivity::class.java)
        // Called only for its checks: the latest dialog must be a HomeDialog that is showing.
        latestHomeDialog()
    }

    @Test
    fun drawerItemsOpenLanguageSettingsAndFeedback() {
        // Each drawer item is found inside the navigation view and clicked, and the screen or
        // dialog it opens is checked in turn.
        val nav = start(HomeActivity::class.java).get().binding.navigationView
        nav.findViewById<View>(R.id.langNavigationItem).performClick()
        assertOpened(LanguageActivity::class.java)
        nav.findViewById<View>(R.id.settingNavigationItem).performClick()
        assertOpened(SettingsActivity::class.java)
        nav.findViewById<View>(R.id.navigationNavigationItem).performClick()
        // This drawer item opens the same HomeDialog rather than an activity.
        latestHomeDialog()
    }

    @Test
    fun languageChoiceIsStoredAppliedAndShownAgain() {
        val screen = start(LanguageActivity::class.java).get()
        // None chosen yet: the system's language.
        assertEquals("en", screen.resources.configuration.locales[0].language)
        val list: RecyclerView = screen.binding.languageList
        val adapter = list.adapter as LanguageAdapter
        // Four languages are offered, and the loop requires every row to be bound with a flag
        // drawable.
        assertEquals(4, adapter.itemCount)
        for (position in 0 until 4) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so all
            // four rows must fit on the screen for the !! to hold.
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertNotNull((row.findViewById<android.widget.ImageView>(R.id.image_language_flag)).drawable)
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Idling between the clicks lets the first selection settle, so the check below shows
        // single choice: row 1 clicked after row 0 leaves only row 1 checked.
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(false, true, false, false), adapter.languages.map { it.isChecked })

        screen.binding.doneButton.performClick()
        // The value stored under the country key is the displayed Spanish name from resources, not
        // a language code. The app's locale then becomes es.
        assertEquals(app.getString(R.string.language_spanish), PreferenceUtils.getString(app, "country"))
        assertEquals("es", app.resources.configuration.locales[0].language)
        // A change of the system's configuration keeps the chosen language.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        // Simulates the system switching to French. The app must apply the stored es locale again
        // instead of taking fr.
        app.onConfigurationChanged(app.resources.configuration)
        assertEquals("es", app.resources.configuration.locales[0].language)
        val restart = assertOpened(HomeActivity::class.java)
        // The restart clears the task, so activities inflated in the old locale do not remain
        // beneath Home.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)

        // Screens started later carry the stored locale, and the language screen shows it checked.
        val home = start(HomeActivity::class.java).get()
        assertEquals("es", home.resources.configuration.locales[0].language)
        val again = start(LanguageActivity::class.java).get()
        assertTrue((again.binding.languageList.adapter as LanguageAdapter).languages[1].isChecked)
        // The button text comes from the Spanish resources, which proves the language screen
        // itself is inflated in the stored locale.
        assertEquals("Hecho", again.binding.doneButton.text.toString())
        again.binding.backButton.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun settingsShowsStoresAndAppliesTheNightMode() {
        // Light mode is stored first, so the settings screen must show the mode_light label on
        // start.
        PreferenceUtils.putInt(app, PreferenceUtils.THEME_MODE, AppCompatDelegate.MODE_NIGHT_NO)
        val settings = start(SettingsActivity::class.java).get()
        assertEquals(app.getString(R.string.mode_light), settings.binding.modeText.text)
        settings.binding.rateButton.performClick()
        assertEquals(storePage, nextStarted()!!.data)

        // The share button opens the SettingsDialog that picks the theme. Choosing dark must store
        // MODE_NIGHT_YES, apply it to AppCompatDelegate at once and update the label.
        settings.binding.shareButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SettingsDialog
        dialog.findViewById<View>(R.id.mode_dark).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferenceUtils.getThemeMode(app))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(app.getString(R.string.mode_dark), settings.binding.modeText.text)

        // The next start of the app applies the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Calling the application's onCreate again stands in for a new process start after the
        // mode was reset to NO. It must read the stored mode and apply YES.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        val again = start(SettingsActivity::class.java).get()
        // The back button finishes the settings screen.
        again.binding.backButton.performClick()
        assertTrue(again.isFinishing)
    }
}
