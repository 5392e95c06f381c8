/*
 * Logs content-change callbacks from Android's ContentObserver. Each onChange overload writes its
 * own tag plus selfChange, and the multi-URI overload also logs every URI it receives.
 */
package app.observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import logging.Logger

class DirectoryContentObserver(handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        Logger.log("onChange0---- $selfChange")
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Logger.log("onChange1---- $selfChange")

    }

    override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
        Logger.log("onChange2---- $selfChange")

    }

    /**
     * Because this override replaces the base one, the multi-URI change is logged here and is not
     * forwarded to the single-URI overloads above.
     */
    override fun onChange(selfChange: Boolean, uris: MutableCollection<Uri>, flags: Int) {
        Logger.log("onChange3---- " + selfChange)
        for (uri in uris) {
            Logger.log("onChange3---- $uri")
        }
    }
}
