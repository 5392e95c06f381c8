/*
 * Holds typed fields for the preview screen's root, its three title bar buttons, its title and its
 * pager; getRoot returns the root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Preview screen: title bar buttons, title and the pager of previews.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView titleText;

  /**
   * PreviewShareClickListener uses currentItem as the index into its list; an index with no item
   * there shares nothing.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Stores the given views unchanged; no lookups or checks happen here.
   */
  public ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView saveButton, @NonNull ImageView shareButton, @NonNull TextView titleText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
