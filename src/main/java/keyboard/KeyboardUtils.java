package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

public final class KeyboardUtils {

  /**
   * 软键盘高度: 窗口可见区域之下被遮住的部分, 减去导航栏 (若有).
   *
   * @return 高度 (px), 键盘收起时为 0
   */
  public static int getKeyboardHeight(Window window) {
    View decorView = window.getDecorView();
    Rect visible = new Rect();
    decorView.getWindowVisibleDisplayFrame(visible);
    int hidden = Math.abs(decorView.getBottom() - visible.bottom);
    // Up to the navigation bar's height is taken as the bar itself, not the keyboard.
    int navigationBar = 0;
    int id = decorView.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    if (id != 0) {
      navigationBar = decorView.getResources().getDimensionPixelSize(id);
    }
    return hidden <= navigationBar ? 0 : hidden - navigationBar;
  }
}
