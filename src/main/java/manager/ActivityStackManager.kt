package manager

import android.app.Activity
import java.util.Stack

/**
 * Keeps the activities that are alive, in the order they were created.
 */
class ActivityStackManager {
    companion object {
        @JvmStatic
        var instance: ActivityStackManager? = null

        @JvmStatic
        var activityStack: Stack<Activity>? = null
    }
}
