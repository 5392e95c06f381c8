/*
 * Reads the default display's width in pixels.
 */
package keyboard;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

  /**
   * 获取手机屏幕宽度
   *
   * @return 屏幕宽度, 无法获取 WindowManager 时返回 -1
   */
  public static int getScreenWidth() {
    WindowManager wm = (WindowManager) AppUtils.getApplication().getSystemService(Context.WINDOW_SERVICE);
    if (null == wm) {
      return -1;
    }
    Point outSize = new Point();
    // getSize reports the area available to the app, which can exclude system decoration, so the
    // width may be below the physical panel width.
    wm.getDefaultDisplay().getSize(outSize);
    return outSize.x;
  }

}
