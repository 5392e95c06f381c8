/*
 * Finds and keeps the web client layout's views: a toolbar row, six ImageView buttons and the
 * custom WhatsWebView. A caller either calls inflate, which creates activity_whatsweb and then
 * calls bind, or calls bind on a view that is already inflated. bind looks up each child by id in
 * a fixed order and builds the binding only when all are found. Otherwise it reports the first id
 * that was missing.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;
import com.wa.scan.web.dual.app.view.widget.WhatsWebView;

/**
 * Web client screen: the toolbar and its buttons, the exit button of fullscreen and the web view.
 */
public final class ActivityWhatswebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView whatsWebButton;

  @NonNull
  public final ImageView toolbarButton;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView handlerButton;

  @NonNull
  public final ImageView secondToolbarButton;

  @NonNull
  public final ImageView exitFullScreenButton;

  @NonNull
  public final WhatsWebView webView;

  public ActivityWhatswebBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout toolbar, @NonNull ImageView whatsWebButton, @NonNull ImageView toolbarButton, @NonNull ImageView actionButton, @NonNull ImageView handlerButton, @NonNull ImageView secondToolbarButton, @NonNull ImageView exitFullScreenButton, @NonNull WhatsWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.whatsWebButton = whatsWebButton;
    this.toolbarButton = toolbarButton;
    this.actionButton = actionButton;
    this.handlerButton = handlerButton;
    this.secondToolbarButton = secondToolbarButton;
    this.exitFullScreenButton = exitFullScreenButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityWhatswebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatswebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and added afterwards by hand; with attachToParent
    // true the caller must pass a non-null parent for addView to work.
    View root = inflater.inflate(R.layout.activity_whatsweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root cannot miss a view unless the layout file lacks one of the
    // ids bind expects.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ActivityWhatswebBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so once a break leaves the block it names
    // the view that was missing.
    int id = 0;
    // Each failed lookup breaks out of this labeled block to the throw below; only the return at
    // its end leaves without error.
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.whats_web_button;
      ImageView whatsWebButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsWebButton == null) {
        break missingId;
      }
      id = R.id.toolbar_button;
      ImageView toolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton == null) {
        break missingId;
      }
      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.handler_button;
      ImageView handlerButton = ViewBindings.findChildViewById(rootView, id);
      if (handlerButton == null) {
        break missingId;
      }
      id = R.id.second_toolbar_button;
      ImageView secondToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (secondToolbarButton == null) {
        break missingId;
      }
      id = R.id.exit_full_screen_button;
      ImageView exitFullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exitFullScreenButton == null) {
        break missingId;
      }
      id = R.id.web_view;
      // The lookup is typed as WhatsWebView, so the layout must declare that custom class under
      // web_view, not a plain WebView.
      WhatsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // rootView is cast to ConstraintLayout, so binding a root of any other type throws
      // ClassCastException even when every child is present.
      return new ActivityWhatswebBinding((ConstraintLayout) rootView, toolbar, whatsWebButton, toolbarButton, actionButton, handlerButton, secondToolbarButton, exitFullScreenButton, webView);
    }
    // getResourceName gives the id's full "package:type/entry" name. For example, if only the web
    // view is absent, the seven earlier lookups succeed, id is R.id.web_view, and the message ends
    // with id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
