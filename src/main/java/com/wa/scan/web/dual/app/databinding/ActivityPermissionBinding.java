/*
 * Holds typed fields for the permission screen's root, its two buttons and its content container;
 * getRoot returns the root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Permission gate: the two permission buttons and the content area.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button grantButton;

  /**
   * ActivityCallback sets this to GONE when the storage request comes back fully granted below
   * Android 11.
   */
  @NonNull
  public final Button denyButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Stores the given views as they are, with no checks of its own.
   */
  public ActivityPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button grantButton, @NonNull Button denyButton, @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.grantButton = grantButton;
    this.denyButton = denyButton;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
