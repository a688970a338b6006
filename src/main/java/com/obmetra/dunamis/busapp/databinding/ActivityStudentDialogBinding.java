/*
 * Wraps the student dialog layout, whose only bound view is its RelativeLayout root; inflate
 * builds the layout and bind wraps it with no child lookups.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obmetra.dunamis.busapp.R;

public final class ActivityStudentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityStudentDialog;

  private ActivityStudentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityStudentDialog) {
    this.rootView = rootView;
    this.activityStudentDialog = activityStudentDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentDialogBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView, so activityStudentDialog and getRoot return one view; a
    // root of another type throws ClassCastException here.
    RelativeLayout activityStudentDialog = (RelativeLayout) rootView;

    return new ActivityStudentDialogBinding((RelativeLayout) rootView, activityStudentDialog);
  }
}
