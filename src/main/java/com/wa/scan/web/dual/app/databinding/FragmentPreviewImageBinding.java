/*
 * Implements ViewBinding with no view fields; getRoot returns null rather than an inflated layout.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPreviewImageBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
