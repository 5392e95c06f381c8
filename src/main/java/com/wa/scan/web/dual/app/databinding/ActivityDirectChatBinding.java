/*
 * Gives the direct chat screen typed fields for the ten views of activity_direct_chat it needs.
 * inflate creates the layout and passes its root to bind, which looks each view up by id in a
 * fixed order and builds the binding only when all ten are found. A missing view stops the lookups
 * at once and ends in a NullPointerException naming it. The root view itself is returned by
 * getRoot.
 */
package com.wa.scan.web.dual.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.wa.scan.web.dual.app.R;

/**
 * Direct chat: the country header, the inputs and the buttons.
 */
public final class ActivityDirectChatBinding implements ViewBinding {
  /**
   * The same view bind receives, cast to the layout's root type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as plain View, so any kind of view with id input_container passes the lookup.
   */
  @NonNull
  public final View inputContainer;

  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText messageInput;

  /**
   * Takes the views in the order bind finds them; called directly, it does no checks of its own.
   */
  public ActivityDirectChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull View inputContainer, @NonNull ImageView attachButton, @NonNull ImageView sendButton, @NonNull ImageView moreButton, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView statusText, @NonNull EditText phoneInput, @NonNull EditText messageInput) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inputContainer = inputContainer;
    this.attachButton = attachButton;
    this.sendButton = sendButton;
    this.moreButton = moreButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.statusText = statusText;
    this.phoneInput = phoneInput;
    this.messageInput = messageInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root rather than the
    // parent; the manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_direct_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static ActivityDirectChatBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each failed lookup breaks out with id still set to the view just tried, so only the first
    // missing view in this order is reported: with phone_input and message_input both absent, the
    // message names phone_input.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.input_container;
      View inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }
      id = R.id.attach_button;
      ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }
      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityDirectChatBinding((ConstraintLayout) rootView, closeButton, inputContainer, attachButton, sendButton, moreButton, avatarImage, nameText, statusText, phoneInput, messageInput);
    }
    // getResourceName yields the full package:id/name form, which becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
