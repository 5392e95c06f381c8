/*
 * Creates, when the class loads, one channel whose id and name are both the package name; below
 * API 26 channel stays null, and nothing here registers it with NotificationManager.
 */
package keyboard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class NotificationChannelHelper {

  public final static NotificationChannelHelper INSTANCE = new NotificationChannelHelper(AppUtils.getApplication().getPackageName()
      , AppUtils.getApplication().getPackageName());

  public NotificationChannel channel;

  public NotificationChannelHelper(String channelId, String channelName) {
    if (Build.VERSION.SDK_INT >= 26) {
      channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
  }
}
