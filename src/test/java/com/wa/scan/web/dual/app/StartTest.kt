package com.wa.scan.web.dual.app

import app.utils.PreferenceUtils
import com.wa.scan.web.dual.app.TestSupport.app
import com.wa.scan.web.dual.app.view.activity.HomeActivity
import com.wa.scan.web.dual.app.view.activity.PrivacyActivity
import com.wa.scan.web.dual.app.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app's start, as the README's start command runs it: Robolectric is the host. It creates App
 * from the manifest, starts the launcher activity as a tap on the icon does, lets the 3 s splash
 * pass, and prints and draws (target/screens/) each screen reached. It clicks nothing else.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before
    fun setUp() = TestSupport.freshPreferences()

    private fun launch(run: String): Class<*> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        println("$run: ${splash.javaClass.simpleName}")
        TestSupport.screenshot(splash, "$run-1-splash")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        val next = TestSupport.nextStarted()!!
        val cls = Class.forName(next.component!!.className)
        val screen = Robolectric.buildActivity(cls.asSubclass(android.app.Activity::class.java), next).setup().get()
        println("$run: ${screen.javaClass.simpleName}")
        TestSupport.screenshot(screen, "$run-2-" + screen.javaClass.simpleName)
        return cls
    }

    @Test
    fun firstRunGoesFromSplashToPrivacy() {
        assertEquals(PrivacyActivity::class.java, launch("first-run"))
    }

    @Test
    fun runAfterConsentGoesFromSplashToHome() {
        PreferenceUtils.putBoolean(app, "agree_privacy", true)
        assertEquals(HomeActivity::class.java, launch("after-consent"))
    }
}
