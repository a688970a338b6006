/*
 * Binds the message_send_dialog layout to a holder with an edit field, a button and a Spinner
 * under a RelativeLayout root. inflate builds the tree and hands it to bind. bind resolves
 * message, send and spinner1 in that order and throws on the first one absent, naming its id.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import helper.BusAppButton;
import helper.BusAppEditText;

public final class MessageSendDialogBinding implements ViewBinding {
  /**
   * Held as a RelativeLayout. bind casts the inflated root to that type, so the layout root must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BusAppEditText from the helper package; the lookup casts to that class at assignment.
   */
  @NonNull
  public final BusAppEditText message;

  @NonNull
  public final BusAppButton send;

  @NonNull
  public final Spinner spinner1;

  private MessageSendDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull BusAppEditText message, @NonNull BusAppButton send, @NonNull Spinner spinner1) {
    this.rootView = rootView;
    this.message = message;
    this.send = send;
    this.spinner1 = spinner1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_send_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSendDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.message;
      BusAppEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      BusAppButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only when message and send are both present, so a missing spinner is reported only
      // if the two earlier views exist.
      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      return new MessageSendDialogBinding((RelativeLayout) rootView, message, send, spinner1);
    }
    // getResourceName converts the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
