/*
 * Holds the guide layout's views. Its root is a NestedScrollView, so the guide content can scroll,
 * and it also holds a Button and an ImageView.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Status saver guide: its two closing views.
 */
public final class ActivityStatusGuideBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button gotItButton;

  @NonNull
  public final ImageView guideImage;

  /**
   * Only stores the views it is given; because the root is a NestedScrollView, a caller cannot
   * pass any other layout type here.
   */
  public ActivityStatusGuideBinding(@NonNull NestedScrollView rootView, @NonNull Button gotItButton, @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
