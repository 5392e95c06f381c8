/*
 * Keeps one Application for the process; the first one passed to init triggers ActivityTracker
 * lifecycle registration and a DisplayDensityFixer run on a cached executor. getApplication falls
 * back to reflection on ActivityThread and routes the result through init, while getProcessName
 * tries /proc, then ActivityManager, then reflection, using getApplication for the later two.
 */
package keyboard;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class AppUtils {

  public static final class Lock {
  }

  public interface Callback {
    void onStart();

    void onEnd();
  }

  /**
   * Replaced only when init receives a different instance.
   */
  @SuppressLint("StaticFieldLeak")
  public static Application application;

  /**
   * A null argument only logs; passing the current instance again changes nothing.
   */
  public static void init(@Nullable Application app) {
    if (null == app) {
      Log.e("Utils", "app is null.");
      return;
    }
    if (application == null) {
      // Stored before the task is queued, so the task's own getApplication call returns this
      // instance instead of reflecting again.
      application = app;

      app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);

      DisplayDensityFixer task = new DisplayDensityFixer();
      ExecutorService exe;
      // Locked so concurrent callers share one executor in the cache instead of each creating one.
      synchronized (ThreadPools.cache) {
        Map<Integer, ExecutorService> map = ThreadPools.cache.get(-2);
        if (map == null) {
          map = new ConcurrentHashMap<>();
          exe = ThreadPools.ExecutorFactory.newExecutor();
          map.put(5, exe);

          ThreadPools.cache.put(-2, map);
        } else {
          exe = map.get(5);
          if (null == exe) {
            exe = ThreadPools.ExecutorFactory.newExecutor();
            map.put(5, exe);
          }
        }
      }
      exe.execute(task);
      return;
    }
    // Switching Applications clears the tracked activities and moves the lifecycle registration to
    // the new instance.
    if (!application.equals(app)) {
      ActivityTracker.INSTANCE.activityList.clear();
      application.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
      application = app;
      app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }
  }

  /**
   * 返回 Application, 尚未初始化时通过反射 ActivityThread 获取
   */
  public static Application getApplication() {
    if (application != null) return application;

    Application app = null;
    try {
      Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
      Object activityThread = ActivityTracker.currentActivityThread();
      if (activityThread != null) {
        Method method = activityThreadClass.getMethod("getApplication");
        Object obj = method.invoke(activityThread);
        if (obj != null) {
          app = (Application) obj;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // If reflection found nothing, init returns early and application stays null, so the throw
    // below is reached.
    init(app);

    if (application != null) {

      String processName = getProcessName();

      Log.i("Utils", processName + " reflect app success.");
      return application;
    }

    throw new NullPointerException("reflect failed.");
  }

  /**
   * Returns an empty string when every step fails.
   */
  static String getProcessName() {

    // step1: 从 /proc/<pid>/cmdline 读取进程名
    String currentProcessName = "";
    try {
      File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
      BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
      // An empty file makes readLine return null, and the exception drops through to the next
      // step; trim also strips trailing NUL characters, since they sort below the space character.
      currentProcessName = mBufferedReader.readLine().trim();
      mBufferedReader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!TextUtils.isEmpty(currentProcessName)) {
      return currentProcessName;
    }

    // step2.1: 从 ActivityManager 的运行进程列表中查找当前进程
    try {
      // getApplication can throw here; each step's own catch absorbs that.
      ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
      if (null != manager) {
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null && processInfoList.size() != 0) {
          int mypid = android.os.Process.myPid();
          for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // The first running process with a matching pid and a non-null name wins.
            if (info.pid == mypid && info.processName != null) {
              currentProcessName = info.processName;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
    }

    if (!TextUtils.isEmpty(currentProcessName)) {
      return currentProcessName;
    }

    // step2.2: 通过反射 mLoadedApk.mActivityThread.getProcessName() 获取
    currentProcessName = "";
    try {
      Application app = getApplication();
      // Reads mLoadedApk, then its mActivityThread, then calls getProcessName on that; any missing
      // member or null link throws, is printed, and leaves the name empty.
      Field mLoadedApk = app.getClass().getField("mLoadedApk");
      mLoadedApk.setAccessible(true);
      Object apk = mLoadedApk.get(app);

      Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
      mActivityThreadField.setAccessible(true);
      Object activityThread = mActivityThreadField.get(apk);

      Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
      currentProcessName = (String) getProcessName.invoke(activityThread);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return currentProcessName;
  }

}
