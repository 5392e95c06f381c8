/*
 * Binds activity_home, whose root is the drawer, and nests a ContentHomeBinding for the included
 * content_home layout. bind finds the navigation view and the include's root by id, hands that
 * root to ContentHomeBinding.bind and builds this binding from the results. A missing view ends in
 * a NullPointerException naming it.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;
import com.wa.scan.web.dual.app.view.widget.CustomNavigationView;

/**
 * Home screen: the drawer, its navigation view and the cards of content_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same object as rootView, set from it in the constructor and exposed under the drawer's name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomNavigationView navigationView;

  /**
   * Built by ContentHomeBinding.bind from the view found under content_home; the included layout's
   * own views are reached through it.
   */
  @NonNull
  public final ContentHomeBinding contentHome;

  public ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull CustomNavigationView navigationView, @NonNull ContentHomeBinding contentHome) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.navigationView = navigationView;
    this.contentHome = contentHome;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the drawer root; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.navigation_view;
      CustomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }
      id = R.id.content_home;
      View contentHomeView = ViewBindings.findChildViewById(rootView, id);
      if (contentHomeView == null) {
        break missingId;
      }
      // Only reached when both lookups succeed; anything ContentHomeBinding.bind throws leaves
      // this method too.
      ContentHomeBinding contentHome = ContentHomeBinding.bind(contentHomeView);
      return new ActivityHomeBinding((DrawerLayout) rootView, navigationView, contentHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
