/*
 * Binds the views of the latest_version_update layout to typed fields, so callers can reach them
 * without their own findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up each required child in a fixed order and fails on the first one that is absent, so
 * a constructed instance always holds every view.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class LatestVersionUpdateBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it from the inflated view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  /**
   * Same object as rootView, because bind takes it from the root by cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout clUpdate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvForceUpdate;

  @NonNull
  public final TextView tvVersion;

  private LatestVersionUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdate,
      @NonNull ConstraintLayout clUpdate, @NonNull ImageView ivClose,
      @NonNull TextView tvForceUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clUpdate = clUpdate;
    this.ivClose = ivClose;
    this.tvForceUpdate = tvForceUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout parameters and the
    // addView below does the attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.latest_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestVersionUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.btnUpdate. That does no harm, because this
      // step cannot break out.
      ConstraintLayout clUpdate = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvForceUpdate;
      TextView tvForceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new LatestVersionUpdateBinding((ConstraintLayout) rootView, btnUpdate, clUpdate,
          ivClose, tvForceUpdate, tvVersion);
    }
    // Reached only through a break, so id is the first lookup that failed. For example, a missing
    // ivClose gives a name of the form com.obmetra.dunamis.busapp:id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
