/*
 * Holds typed fields for the settings screen's root, its two image buttons, the night mode label
 * and the rate control; getRoot returns the root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Settings screen: share (theme), back, the night mode text and rate.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView backButton;

  /**
   * SettingsDialog.choose writes the chosen mode's label string here when an option is picked.
   */
  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView rateButton;

  /**
   * Stores the five views as given, without checks.
   */
  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shareButton, @NonNull ImageView backButton, @NonNull TextView modeText, @NonNull TextView rateButton) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.backButton = backButton;
    this.modeText = modeText;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
