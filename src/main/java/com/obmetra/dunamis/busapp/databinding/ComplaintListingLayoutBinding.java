/*
 * Binds the complaint_listing_layout tree, a LinearLayout root holding a RecyclerView, a TextView
 * and a BusAppButton, to typed final fields. Either inflate overload builds the tree and delegates
 * to bind. bind resolves the three children by id and returns a binding only if all of them exist;
 * a missing one ends in a NullPointerException naming that id.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import helper.BusAppButton;

public final class ComplaintListingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvComplaintLList;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final BusAppButton tvSubmitDialog;

  private ComplaintListingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvComplaintLList, @NonNull TextView tvStudentName,
      @NonNull BusAppButton tvSubmitDialog) {
    this.rootView = rootView;
    this.rvComplaintLList = rvComplaintLList;
    this.tvStudentName = tvStudentName;
    this.tvSubmitDialog = tvSubmitDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintListingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root gets no layout parameters from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintListingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.complaint_listing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintListingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding that lookup's id; reaching the return means all three views were found.
    missingId: {
      id = R.id.rvComplaintLList;
      RecyclerView rvComplaintLList = ViewBindings.findChildViewById(rootView, id);
      if (rvComplaintLList == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvSubmitDialog;
      BusAppButton tvSubmitDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDialog == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException after the lookups succeed.
      return new ComplaintListingLayoutBinding((LinearLayout) rootView, rvComplaintLList,
          tvStudentName, tvSubmitDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
