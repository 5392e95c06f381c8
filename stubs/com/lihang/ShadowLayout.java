/*
 * Stand-in for com.lihang.ShadowLayout, a library no registry here serves: a FrameLayout that
 * holds its child and takes clicks; the shadow itself is not drawn.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
  public ShadowLayout(Context context) {
    this(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }
}
