/*
 * Tracks the app's activities through lifecycle callbacks. It adds each activity when it is
 * created and removes it when it is destroyed, so the list holds them in creation order, oldest
 * first. The list only fills once INSTANCE is registered with the Application.
 */
package keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the live activities of the app, newest last.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  public static final ActivityTracker INSTANCE = new ActivityTracker();

  /**
   * The list is not synchronized; the lifecycle callbacks that change it run on the main thread.
   */
  public final LinkedList<Activity> activityList = new LinkedList<>();

  /**
   * ActivityThread.currentActivityThread() by reflection, or null where it cannot be had.
   */
  public static Object currentActivityThread() {
    try {
      // Any failure, such as the class or method being absent, yields null rather than throwing.
      return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Removing first keeps each activity in the list only once and moves an activity reported
    // again to the end.
    activityList.remove(activity);
    activityList.addLast(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // remove does nothing if the activity was never added, for example when it was created before
    // registration.
    activityList.remove(activity);
  }
}
