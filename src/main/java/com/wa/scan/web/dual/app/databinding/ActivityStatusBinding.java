/*
 * Holds the status saver layout's views: its ConstraintLayout root, two ImageView buttons, a
 * TabLayout and a ViewPager2. The binding has no inflate or bind method, so another part of the
 * app builds it from views it has already found.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Status saver: title bar buttons, tabs and the pager of lists.
 */
public final class ActivityStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the five views as given, in the order they are passed; nothing checks them, and all are
   * declared non-null.
   */
  public ActivityStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView settingsButton, @NonNull ImageView refreshButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.refreshButton = refreshButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * The root is what an activity passes to setContentView when it uses this binding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
