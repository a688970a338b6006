/*
 * Binds the finish_layout tree to typed fields: its ConstraintLayout root, an ImageView, a
 * LinearLayout and two TextViews. inflate produces the tree and passes its root to bind. bind
 * looks up the four child ids in sequence and constructs the binding once all are present, or
 * throws a NullPointerException naming the first absent one. The object only holds view references
 * and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class FinishLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, but exposed publicly, whereas rootView is reachable only through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout clFinishTrip;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final LinearLayout llSyncing;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDoNotClose;

  private FinishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFinishTrip, @NonNull ImageView imgFinish,
      @NonNull LinearLayout llSyncing, @NonNull TextView tvCount, @NonNull TextView tvDoNotClose) {
    this.rootView = rootView;
    this.clFinishTrip = clFinishTrip;
    this.imgFinish = imgFinish;
    this.llSyncing = llSyncing;
    this.tvCount = tvCount;
    this.tvDoNotClose = tvDoNotClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finish_layout, parent, false);
    // When attachToParent is true, the root is added as the parent's last child; when it is false,
    // the caller decides where the root goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Taken from the root by cast rather than by lookup, so it needs no id check. This also
      // means a root that is not a ConstraintLayout throws ClassCastException before any child is
      // searched.
      ConstraintLayout clFinishTrip = (ConstraintLayout) rootView;

      id = R.id.imgFinish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.llSyncing;
      LinearLayout llSyncing = ViewBindings.findChildViewById(rootView, id);
      if (llSyncing == null) {
        break missingId;
      }

      // If tvCount is missing, the views found earlier are discarded and the exception names
      // tvCount.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDoNotClose;
      TextView tvDoNotClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotClose == null) {
        break missingId;
      }

      return new FinishLayoutBinding((ConstraintLayout) rootView, clFinishTrip, imgFinish,
          llSyncing, tvCount, tvDoNotClose);
    }
    // Example: "Missing required view with ID: com.obmetra.dunamis.busapp:id/llSyncing".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
