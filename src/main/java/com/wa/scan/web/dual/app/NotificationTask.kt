package com.wa.scan.web.dual.app

import android.service.notification.NotificationListenerService

/**
 * The notification listener whose access the permission screen asks for; the system binds it
 * once the user enables it.
 */
class NotificationTask : NotificationListenerService()
