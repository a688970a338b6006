/*
 * Wraps the no_network_layout view tree in an object with typed, final handles to its button and
 * its LinearLayout, and returns the ConstraintLayout root from getRoot. Both inflate overloads end
 * in bind. bind looks up each child by id, stops at the first one that is absent, and only then
 * builds the instance, so every field of an existing object is non-null.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class NoNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final LinearLayout llNoInternet;

  private NoNetworkLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOkay,
      @NonNull LinearLayout llNoInternet) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.llNoInternet = llNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false. Passing parent still lets the root take its
    // layout params from it, and the view is attached by hand below.
    View root = inflater.inflate(R.layout.no_network_layout, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the id it was
    // looking for. The error below therefore names the first missing view in lookup order:
    // btnOkay, then llNoInternet.
    missingId: {
      id = R.id.btnOkay;
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.llNoInternet;
      LinearLayout llNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (llNoInternet == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new NoNetworkLayoutBinding((ConstraintLayout) rootView, btnOkay, llNoInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
