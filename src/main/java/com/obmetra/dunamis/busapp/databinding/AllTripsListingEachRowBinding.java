/*
 * Wraps a single trip row layout with a ConstraintLayout root and four required children: a
 * button, a container and two text views. Inflate builds the row and hands its root to bind. Bind
 * looks up the four views in a fixed order and constructs the object only if all are present,
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class AllTripsListingEachRowBinding implements ViewBinding {
  /**
   * ConstraintLayout, matching the cast bind applies to the supplied root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLog;

  @NonNull
  public final LinearLayout pickFomHome;

  @NonNull
  public final TextView tripDesc;

  @NonNull
  public final TextView tripNo;

  /**
   * Private, so instances come only from bind once all four lookups succeed.
   */
  private AllTripsListingEachRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLog,
      @NonNull LinearLayout pickFomHome, @NonNull TextView tripDesc, @NonNull TextView tripNo) {
    this.rootView = rootView;
    this.btnLog = btnLog;
    this.pickFomHome = pickFomHome;
    this.tripDesc = tripDesc;
    this.tripNo = tripNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllTripsListingEachRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllTripsListingEachRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the row takes layout params from parent but is not added, and the inflater
    // returns the row rather than parent; addView attaches it only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.all_trips_listing_each_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllTripsListingEachRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that, after a break, it holds the view that was not
    // found.
    missingId: {
      id = R.id.btnLog;
      Button btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.pick_fom_home;
      LinearLayout pickFomHome = ViewBindings.findChildViewById(rootView, id);
      if (pickFomHome == null) {
        break missingId;
      }

      id = R.id.trip_desc;
      TextView tripDesc = ViewBindings.findChildViewById(rootView, id);
      if (tripDesc == null) {
        break missingId;
      }

      id = R.id.trip_no;
      TextView tripNo = ViewBindings.findChildViewById(rootView, id);
      if (tripNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all four
      // children exist.
      return new AllTripsListingEachRowBinding((ConstraintLayout) rootView, btnLog, pickFomHome,
          tripDesc, tripNo);
    }
    // Reached only by a break; the full resource name of the failing id, ending in "id/btnLog" for
    // example, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
