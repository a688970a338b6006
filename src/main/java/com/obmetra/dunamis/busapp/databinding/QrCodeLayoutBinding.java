/*
 * Binds the qr_code_layout layout, whose root is a LinearLayout, exposing a dismiss control typed
 * as a TextView and an ImageView. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds the two children in order and throws, naming the first missing id, before any
 * object is built.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class QrCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final ImageView imgQrcode;

  private QrCodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDismiss,
      @NonNull ImageView imgQrcode) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.imgQrcode = imgQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent argument only shapes layout params, and attaching is
    // done manually below.
    View root = inflater.inflate(R.layout.qr_code_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnDismiss is found by id and stored as a TextView. Its field type follows the type used
      // in this lookup.
      id = R.id.btnDismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.imgQrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      // Both children were found. The cast throws ClassCastException if the root handed to bind is
      // not a LinearLayout.
      return new QrCodeLayoutBinding((LinearLayout) rootView, btnDismiss, imgQrcode);
    }
    // id still holds whichever of R.id.btnDismiss or R.id.imgQrcode failed. It is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
