/*
 * Gives the country screen typed fields for the views of activity_country. inflate creates the
 * layout and passes its root to bind; bind looks each required view up by id and builds the
 * binding only when every one is found, otherwise it throws. getRoot returns that root.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;

/**
 * Country picker: the list, back and the search field.
 */
public final class ActivityCountryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText searchInput;

  public ActivityCountryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView countryList, @NonNull ImageView backButton, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.backButton = backButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root; attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    int id = 0;
    // id holds the id being tried, so a break leaves it naming the view not found. Views are
    // checked in field order, so with country_list and search_input both absent the message names
    // country_list.
    missingId: {
      id = R.id.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityCountryBinding((ConstraintLayout) rootView, countryList, backButton, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
