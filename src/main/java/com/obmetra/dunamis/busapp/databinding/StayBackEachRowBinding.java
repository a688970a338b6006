/*
 * Binds the stay_back_each_row layout: a LinearLayout root holding one BusAppBoldTextView, exposed
 * as stuName. inflate inflates and optionally attaches the row, then bind finds that single child
 * by id. bind throws if it is absent, so an instance always carries a non-null stuName.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import helper.BusAppBoldTextView;

public final class StayBackEachRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BusAppBoldTextView stuName;

  private StayBackEachRowBinding(@NonNull LinearLayout rootView,
      @NonNull BusAppBoldTextView stuName) {
    this.rootView = rootView;
    this.stuName = stuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayBackEachRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayBackEachRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only provides layout params, and attaching is explicit
    // below.
    View root = inflater.inflate(R.layout.stay_back_each_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayBackEachRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so stu_name is the only id the error path can ever report.
      id = R.id.stu_name;
      BusAppBoldTextView stuName = ViewBindings.findChildViewById(rootView, id);
      if (stuName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new StayBackEachRowBinding((LinearLayout) rootView, stuName);
    }
    // Reached only when stu_name is absent from the given view tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
