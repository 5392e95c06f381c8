/*
 * Application entry point that, in onCreate, starts watching for status file changes, applies
 * locale and night-mode settings, and starts Flurry analytics. attachBaseContext runs first and
 * swaps in the context returned by LocaleHelper.wrapContext, so the context stored in the
 * companion and the resources read in onCreate both come from that wrapped context. On API 30 and
 * up, changes are observed through a ContentObserver on the external MediaStore files table; below
 * that, only the PathFileObserver for StatusPaths.statusPath is started.
 */
package com.wa.scan.web.dual.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.LocaleList
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import app.observer.DirectoryContentObserver
import app.observer.PathFileObserver
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import locale.ActivityCallbacks
import locale.ConfigChangeListener
import locale.LocaleHelper
import paths.StatusPaths
import app.utils.PreferenceUtils
import java.util.Locale

class App : Application() {
    private val statusFileObserver = PathFileObserver(StatusPaths.statusPath)
    private val businessAndroidXObserver = PathFileObserver(StatusPaths.businessAndroidXStatusPath)
    private val androidBObserver = PathFileObserver(StatusPaths.androidBStatusPath)
    private val androidXObserver = PathFileObserver(StatusPaths.androidXStatusPath)
    private val businessAndroidBObserver = PathFileObserver(StatusPaths.businessAndroidBStatusPath)
    private val businessStatusFileObserver = PathFileObserver(StatusPaths.businessStatusPath)
    /**
     * Assigned only on API 30 and up; reading it on older devices throws
     * UninitializedPropertyAccessException.
     */
    lateinit var whatsAppStatusesContentObserver: DirectoryContentObserver


    companion object ContextProvider {
        lateinit var context: Context
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned
         * context.
         */
        fun getAppContext() = context
    }

    override fun onCreate() {
        super.onCreate()
        context = baseContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A dedicated looper thread receives the observer's onChange callbacks, which keeps
            // them off the main thread.
            val handlerThread = HandlerThread("fileObserver")
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            whatsAppStatusesContentObserver = DirectoryContentObserver(handler)
            // Passing true also registers for descendant URIs, so changes to any row under the
            // external files URI are reported.
            contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("external"),
                true,
                whatsAppStatusesContentObserver
            )
        } else {
            statusFileObserver.startWatching()
        }
        LocaleHelper.application = this

        registerComponentCallbacks(ConfigChangeListener())

        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.setDefault(configuration.locales)
        } else {
            Locale.setDefault(configuration.locale)
        }

        registerActivityLifecycleCallbacks(ActivityCallbacks())
        // Dark theme
        when (PreferenceUtils.getThemeMode(ContextProvider.getAppContext())) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        FlurryAgent.Builder()
            .withDataSaleOptOut(false)
            .withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(this, "YOUR_FLURRY_API_KEY")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LocaleHelper.wrapContext(base))
    }
}
