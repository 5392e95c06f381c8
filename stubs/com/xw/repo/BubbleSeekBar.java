/*
 * Stand-in for com.xw.repo.BubbleSeekBar, a library no registry here serves: a plain SeekBar of
 * 0 to 100 whose listener's c(progress) is called when the user moves it. No bubble is drawn.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

  public interface OnProgressChangedListener {
    void a();

    void b();

    /** The user moved the bar to progress (0 to 100). */
    void c(int progress);
  }

  private OnProgressChangedListener onProgressChangedListener;

  public BubbleSeekBar(Context context) {
    this(context, null);
  }

  public BubbleSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.seekBarStyle);
    setMax(100);
    setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && onProgressChangedListener != null) {
          onProgressChangedListener.c(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  public OnProgressChangedListener getOnProgressChangedListener() {
    return onProgressChangedListener;
  }

  public void setOnProgressChangedListener(OnProgressChangedListener listener) {
    onProgressChangedListener = listener;
  }

  public void setProgress(float progress) {
    setProgress(Math.round(progress));
  }
}
