/*
 * Gives the language screen typed fields for the three views of activity_language. inflate creates
 * the layout and passes its root to bind. bind looks up language_list, back_button and done_button
 * in that order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first one absent.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;

/**
 * Language screen: the list, back and done.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as TextView, so the layout may give done_button any TextView subclass.
   */
  @NonNull
  public final TextView doneButton;

  public ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView languageList, @NonNull ImageView backButton, @NonNull TextView doneButton) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.backButton = backButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the layout root is returned; attaching is then done by hand
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id = 0;
    // id is overwritten before each lookup, so on break it still holds the id that failed: with
    // only done_button absent, the message names done_button.
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, languageList, backButton, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
