/*
 * Binds the logout_sync_layout layout to a holder with two TextViews under a ConstraintLayout
 * root. inflate builds the view tree and passes the root to bind. bind looks up tvCount, then
 * tvDoNotClose, and throws a NullPointerException naming the first one absent, so a returned
 * holder always has both.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class LogoutSyncLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDoNotClose;

  private LogoutSyncLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvDoNotClose) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvDoNotClose = tvDoNotClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutSyncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the explicit addView below, never by the inflater.
    View root = inflater.inflate(R.layout.logout_sync_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutSyncLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCount;
      // The lookup's generic return is cast to TextView here, so a view of another class under
      // this id throws a ClassCastException at this point.
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDoNotClose;
      TextView tvDoNotClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotClose == null) {
        break missingId;
      }

      // Casting the root fails if the layout root is not a ConstraintLayout.
      return new LogoutSyncLayoutBinding((ConstraintLayout) rootView, tvCount, tvDoNotClose);
    }
    // id holds the last lookup attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
