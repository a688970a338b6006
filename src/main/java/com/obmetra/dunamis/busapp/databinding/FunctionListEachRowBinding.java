/*
 * Provides typed access to the function_list_each_row layout: a Button, a LinearLayout and two
 * TextViews beneath a ConstraintLayout root. Both inflate forms end in bind. bind verifies each
 * child id in turn and either returns a fully populated binding or throws, naming the first id
 * that was not found.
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

public final class FunctionListEachRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout llTrips;

  @NonNull
  public final TextView tvTripDesc;

  @NonNull
  public final TextView tvTripNo;

  private FunctionListEachRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull LinearLayout llTrips, @NonNull TextView tvTripDesc, @NonNull TextView tvTripNo) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.llTrips = llTrips;
    this.tvTripDesc = tvTripDesc;
    this.tvTripNo = tvTripNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionListEachRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout parameters are not resolved
    // against any container at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionListEachRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; if attachToParent is true, parent.addView does the attaching,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.function_list_each_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionListEachRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this block leaves id set to the view that failed, and control falls through to
    // the message built below; the block ends normally only through the return.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.llTrips;
      LinearLayout llTrips = ViewBindings.findChildViewById(rootView, id);
      if (llTrips == null) {
        break missingId;
      }

      id = R.id.tvTripDesc;
      TextView tvTripDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDesc == null) {
        break missingId;
      }

      id = R.id.tvTripNo;
      TextView tvTripNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTripNo == null) {
        break missingId;
      }

      return new FunctionListEachRowBinding((ConstraintLayout) rootView, btnStart, llTrips,
          tvTripDesc, tvTripNo);
    }
    // Resolving the name needs the root's Resources. With all four ids absent, the message names
    // btnStart, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
