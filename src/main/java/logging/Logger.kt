package logging

import android.util.Log

/** The app's log, under one tag. */
object Logger {
    private const val TAG = "WebDual"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
