/*
 * Holds typed fields for the privacy screen's root, its agree button and its policy text; getRoot
 * returns the root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Privacy screen: the agree button and the policy link.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView policyText;

  /**
   * Stores the three views as given; nothing here checks them.
   */
  public ActivityPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeButton, @NonNull TextView policyText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
