/*
 * Binds the location_count_latitude layout, an ImageView and ten TextViews, to a holder of typed
 * fields. inflate creates the tree and defers to bind. bind resolves the eleven children one after
 * another in the order they appear below, and stops at the first one that is absent. Because every
 * lookup must succeed before the constructor runs, no field of a returned holder is null. The
 * failing id is kept in a single local, so the thrown message can name that view.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class LocationCountLatitudeBinding implements ViewBinding {
  /**
   * Root of the tree, taken by cast in bind, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCurrentDbCount;

  @NonNull
  public final TextView tvDbCount;

  @NonNull
  public final TextView tvServerCount;

  @NonNull
  public final TextView tvTotalLoc;

  @NonNull
  public final TextView tvTotalLocCount;

  @NonNull
  public final TextView tvTotalLocCountWithoutNull;

  @NonNull
  public final TextView tvTotalLocWithoutNull;

  @NonNull
  public final TextView tvTotalLon;

  @NonNull
  public final TextView tvTotalLonWithoutNull;

  /**
   * Private, so instances come only from bind, which passes views it has already checked to be
   * non-null.
   */
  private LocationCountLatitudeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvClose, @NonNull TextView tvCurrentDbCount,
      @NonNull TextView tvDbCount, @NonNull TextView tvServerCount, @NonNull TextView tvTotalLoc,
      @NonNull TextView tvTotalLocCount, @NonNull TextView tvTotalLocCountWithoutNull,
      @NonNull TextView tvTotalLocWithoutNull, @NonNull TextView tvTotalLon,
      @NonNull TextView tvTotalLonWithoutNull) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvClose = tvClose;
    this.tvCurrentDbCount = tvCurrentDbCount;
    this.tvDbCount = tvDbCount;
    this.tvServerCount = tvServerCount;
    this.tvTotalLoc = tvTotalLoc;
    this.tvTotalLocCount = tvTotalLocCount;
    this.tvTotalLocCountWithoutNull = tvTotalLocCountWithoutNull;
    this.tvTotalLocWithoutNull = tvTotalLocWithoutNull;
    this.tvTotalLon = tvTotalLon;
    this.tvTotalLonWithoutNull = tvTotalLonWithoutNull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationCountLatitudeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which produces a detached root with no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationCountLatitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so attaching happens only through the addView call below,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.location_count_latitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationCountLatitudeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. When several views are missing, only the first in this
      // sequence is reported.
      id = R.id.ivClose;
      // The generic lookup casts at assignment, so a view of the wrong class under this id raises
      // a ClassCastException rather than the missing-view error.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvCurrentDbCount;
      TextView tvCurrentDbCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDbCount == null) {
        break missingId;
      }

      id = R.id.tvDbCount;
      TextView tvDbCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDbCount == null) {
        break missingId;
      }

      id = R.id.tvServerCount;
      TextView tvServerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvServerCount == null) {
        break missingId;
      }

      id = R.id.tvTotalLoc;
      TextView tvTotalLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLoc == null) {
        break missingId;
      }

      id = R.id.tvTotalLocCount;
      TextView tvTotalLocCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLocCount == null) {
        break missingId;
      }

      id = R.id.tvTotalLocCountWithoutNull;
      TextView tvTotalLocCountWithoutNull = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLocCountWithoutNull == null) {
        break missingId;
      }

      id = R.id.tvTotalLocWithoutNull;
      TextView tvTotalLocWithoutNull = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLocWithoutNull == null) {
        break missingId;
      }

      id = R.id.tvTotalLon;
      TextView tvTotalLon = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLon == null) {
        break missingId;
      }

      id = R.id.tvTotalLonWithoutNull;
      TextView tvTotalLonWithoutNull = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLonWithoutNull == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null, so every argument is a real view.
      return new LocationCountLatitudeBinding((ConstraintLayout) rootView, ivClose, tvClose,
          tvCurrentDbCount, tvDbCount, tvServerCount, tvTotalLoc, tvTotalLocCount,
          tvTotalLocCountWithoutNull, tvTotalLocWithoutNull, tvTotalLon, tvTotalLonWithoutNull);
    }
    // For example, a layout without tvServerCount passes the first four lookups, breaks at the
    // fifth, and reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
