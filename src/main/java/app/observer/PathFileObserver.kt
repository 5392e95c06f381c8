/*
 * Subclasses Android's FileObserver for one path; only code in this module can construct it.
 */
package app.observer

import android.os.FileObserver

class PathFileObserver internal constructor(path: String) : FileObserver(path) {
    override fun onEvent(event: Int, path: String?) {
    }

}
