/*
 * Binds one inflated student_list_each_row_for_all_trip layout to typed fields, so callers can
 * reach its child views without looking them up. Both inflate methods end in bind, and a caller
 * can also pass an already inflated row root straight to bind. bind checks every required child in
 * a fixed order. It either returns a fully populated binding or throws NullPointerException naming
 * the first id it could not find.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import helper.BusAppTextView;

/**
 * Only bind creates instances, through the private constructor, so every public view field is set
 * and non-null for the life of the binding.
 */
public final class StudentListEachRowForAllTripBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llEntryExitTime;

  @NonNull
  public final LinearLayout pcrLayout;

  @NonNull
  public final BusAppTextView studentName;

  @NonNull
  public final BusAppTextView studentOrderNo;

  @NonNull
  public final BusAppTextView tvEntryTimeStudentsListEachRowForAllTrip;

  @NonNull
  public final BusAppTextView tvExitTimeStudentsListEachRowForAllTrip;

  @NonNull
  public final BusAppTextView tvExpiryDate;

  @NonNull
  public final BusAppTextView tvExpiryStatus;

  /**
   * Typed as a plain TextView, unlike the neighbouring text fields. bind assigns its lookup result
   * to this type, so a view of an unrelated class under this id fails with ClassCastException at
   * that assignment.
   */
  @NonNull
  public final TextView tvParentMsg;

  @NonNull
  public final TextView tvTeacherMsg;

  /**
   * Only stores references and does no checks, because bind has already rejected any missing view
   * before calling it.
   */
  private StudentListEachRowForAllTripBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linear, @NonNull LinearLayout llEntryExitTime,
      @NonNull LinearLayout pcrLayout, @NonNull BusAppTextView studentName,
      @NonNull BusAppTextView studentOrderNo,
      @NonNull BusAppTextView tvEntryTimeStudentsListEachRowForAllTrip,
      @NonNull BusAppTextView tvExitTimeStudentsListEachRowForAllTrip,
      @NonNull BusAppTextView tvExpiryDate, @NonNull BusAppTextView tvExpiryStatus,
      @NonNull TextView tvParentMsg, @NonNull TextView tvTeacherMsg) {
    this.rootView = rootView;
    this.linear = linear;
    this.llEntryExitTime = llEntryExitTime;
    this.pcrLayout = pcrLayout;
    this.studentName = studentName;
    this.studentOrderNo = studentOrderNo;
    this.tvEntryTimeStudentsListEachRowForAllTrip = tvEntryTimeStudentsListEachRowForAllTrip;
    this.tvExitTimeStudentsListEachRowForAllTrip = tvExitTimeStudentsListEachRowForAllTrip;
    this.tvExpiryDate = tvExpiryDate;
    this.tvExpiryStatus = tvExpiryStatus;
    this.tvParentMsg = tvParentMsg;
    this.tvTeacherMsg = tvTeacherMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentListEachRowForAllTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentListEachRowForAllTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // false here and happens below. attachToParent true with a null parent therefore fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.student_list_each_row_for_all_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentListEachRowForAllTripBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the missing view, which
    // the error below reports.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw; the return inside is the only normal exit.
    missingId: {
      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.ll_entry_exit_time;
      LinearLayout llEntryExitTime = ViewBindings.findChildViewById(rootView, id);
      if (llEntryExitTime == null) {
        break missingId;
      }

      id = R.id.pcr_layout;
      LinearLayout pcrLayout = ViewBindings.findChildViewById(rootView, id);
      if (pcrLayout == null) {
        break missingId;
      }

      id = R.id.student_name;
      BusAppTextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.student_order_no;
      BusAppTextView studentOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (studentOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_entry_time_students_list_each_row_for_all_trip;
      BusAppTextView tvEntryTimeStudentsListEachRowForAllTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTimeStudentsListEachRowForAllTrip == null) {
        break missingId;
      }

      id = R.id.tv_exit_time_students_list_each_row_for_all_trip;
      BusAppTextView tvExitTimeStudentsListEachRowForAllTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvExitTimeStudentsListEachRowForAllTrip == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      BusAppTextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvExpiryStatus;
      BusAppTextView tvExpiryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryStatus == null) {
        break missingId;
      }

      id = R.id.tvParentMsg;
      TextView tvParentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvParentMsg == null) {
        break missingId;
      }

      id = R.id.tvTeacherMsg;
      TextView tvTeacherMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherMsg == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all the children were found.
      return new StudentListEachRowForAllTripBinding((RelativeLayout) rootView, linear,
          llEntryExitTime, pcrLayout, studentName, studentOrderNo,
          tvEntryTimeStudentsListEachRowForAllTrip, tvExitTimeStudentsListEachRowForAllTrip,
          tvExpiryDate, tvExpiryStatus, tvParentMsg, tvTeacherMsg);
    }
    // Example: if every view through tvExpiryStatus is found but tvParentMsg is not, id still
    // equals R.id.tvParentMsg, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
