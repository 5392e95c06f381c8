/*
 * Binds the home content layout, which is included as content_home. bind finds four card views and
 * a banner ImageView by id in a fixed order and builds the binding only when all five exist. The
 * root must be a ConstraintLayout.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;

/**
 * The cards and banner of the home screen, included as content_home.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View settingsCard;

  @NonNull
  public final View scanCard;

  @NonNull
  public final View toolsCard;

  @NonNull
  public final View webCard;

  @NonNull
  public final ImageView bannerImage;

  public ContentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View settingsCard, @NonNull View scanCard, @NonNull View toolsCard, @NonNull View webCard, @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.settingsCard = settingsCard;
    this.scanCard = scanCard;
    this.toolsCard = toolsCard;
    this.webCard = webCard;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so a break leaves id set to the missing view. For
    // example, a layout without tools_card stops after scan_card and reports tools_card.
    int id = 0;
    missingId: {
      id = R.id.settings_card;
      // The cards are typed as plain View, so the layout may use any view class for them.
      View settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }
      id = R.id.scan_card;
      View scanCard = ViewBindings.findChildViewById(rootView, id);
      if (scanCard == null) {
        break missingId;
      }
      id = R.id.tools_card;
      View toolsCard = ViewBindings.findChildViewById(rootView, id);
      if (toolsCard == null) {
        break missingId;
      }
      id = R.id.web_card;
      View webCard = ViewBindings.findChildViewById(rootView, id);
      if (webCard == null) {
        break missingId;
      }
      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      // The cast requires the included root to be a ConstraintLayout; any other root type throws
      // here.
      return new ContentHomeBinding((ConstraintLayout) rootView, settingsCard, scanCard, toolsCard, webCard, bannerImage);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
