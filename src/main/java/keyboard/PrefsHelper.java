/*
 * Wraps a SharedPreferences file opened by name in private mode through AppUtils.getApplication,
 * which throws when no Application can be found.
 */
package keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * <p>description：SharedPreferences封装
 */
@SuppressLint("ApplySharedPref")
public final class PrefsHelper {

  public static final HashMap<String, PrefsHelper> cache = new HashMap<>();

  public final SharedPreferences prefs;

  public PrefsHelper(String prefs) {
    this.prefs = AppUtils.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE);
  }
}
