/*
 * Holds the splash layout's views, the ConstraintLayout root and one TextView, and returns the
 * root as the binding's root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Splash screen: the root and the version text that schedules the next screen.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView versionText;

  /**
   * Only stores the two views it is given and checks nothing, so the caller must pass views taken
   * from the splash layout.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
