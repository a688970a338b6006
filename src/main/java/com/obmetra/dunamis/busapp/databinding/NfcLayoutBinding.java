/*
 * Binds the nfc_layout layout, a Button and three TextViews, to a holder of typed fields. inflate
 * builds the tree and defers to bind. bind resolves btnOkay, tvInfo, tvSettings and tvTitle in
 * that order. It stops at the first one missing and throws a NullPointerException with its
 * resource name, so no field of a returned holder is null.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class NfcLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it from the inflated view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTitle;

  private NfcLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOkay,
      @NonNull TextView tvInfo, @NonNull TextView tvSettings, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.tvInfo = tvInfo;
    this.tvSettings = tvSettings;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens only through the addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.nfc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOkay;
      // The generic lookup casts to Button at this assignment. Another view class under this id
      // gives a ClassCastException rather than the missing-view error.
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four views have been confirmed non-null before construction.
      return new NfcLayoutBinding((ConstraintLayout) rootView, btnOkay, tvInfo, tvSettings,
          tvTitle);
    }
    // For example, if only tvSettings is absent, the first two lookups pass, the third breaks out,
    // and the message names tvSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
