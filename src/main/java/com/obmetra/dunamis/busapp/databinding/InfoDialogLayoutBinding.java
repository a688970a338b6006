/*
 * Binds the info_dialog_layout tree to one public final field per view: a ConstraintLayout root
 * with seventeen descendants found by id, plus the root itself exposed again as clInfo. inflate
 * builds the tree and passes its root to bind. bind walks the ids in a fixed order and gives up at
 * the first one that is missing. Only when every lookup succeeds does it call the private
 * constructor, so a binding in hand always has all nineteen fields set.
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

public final class InfoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Refers to the root view itself, not to a child; bind assigns it by cast.
   */
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final TextView fatherTel;

  @NonNull
  public final ImageView handicappedImage;

  @NonNull
  public final TextView handicappedType;

  @NonNull
  public final TextView homeTel;

  @NonNull
  public final LinearLayout llDirections;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final TextView motherTel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvFatherName;

  @NonNull
  public final TextView tvGoogleMap;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvParentMsg;

  @NonNull
  public final TextView tvTeacherMsg;

  /**
   * Typed as plain View, so callers get only View methods without a cast; bind accepts whatever
   * view carries this id.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewTwo;

  /**
   * The argument order must match the call in bind exactly. Since all arguments are views,
   * swapping two of the same type would compile and silently bind the wrong widgets.
   */
  private InfoDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ConstraintLayout clInfo, @NonNull TextView fatherTel,
      @NonNull ImageView handicappedImage, @NonNull TextView handicappedType,
      @NonNull TextView homeTel, @NonNull LinearLayout llDirections, @NonNull LinearLayout llMsg,
      @NonNull TextView motherTel, @NonNull TextView ok, @NonNull TextView tvChildName,
      @NonNull TextView tvFatherName, @NonNull TextView tvGoogleMap, @NonNull TextView tvId,
      @NonNull TextView tvParentMsg, @NonNull TextView tvTeacherMsg, @NonNull View view,
      @NonNull View viewTwo) {
    this.rootView = rootView;
    this.address = address;
    this.clInfo = clInfo;
    this.fatherTel = fatherTel;
    this.handicappedImage = handicappedImage;
    this.handicappedType = handicappedType;
    this.homeTel = homeTel;
    this.llDirections = llDirections;
    this.llMsg = llMsg;
    this.motherTel = motherTel;
    this.ok = ok;
    this.tvChildName = tvChildName;
    this.tvFatherName = tvFatherName;
    this.tvGoogleMap = tvGoogleMap;
    this.tvId = tvId;
    this.tvParentMsg = tvParentMsg;
    this.tvTeacherMsg = tvTeacherMsg;
    this.view = view;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the inflated tree, the same object as clInfo.
    return rootView;
  }

  @NonNull
  public static InfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: parent, if given, only shapes the root's layout parameters, and addView
    // below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.info_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // address is checked first, so it is the id reported when the layout has none of the
      // expected children.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The root is reused as clInfo with no lookup. Because it is cast here, between the address
      // and father_tel checks, a root of another type fails with ClassCastException only after
      // address was found.
      ConstraintLayout clInfo = (ConstraintLayout) rootView;

      id = R.id.father_tel;
      TextView fatherTel = ViewBindings.findChildViewById(rootView, id);
      if (fatherTel == null) {
        break missingId;
      }

      id = R.id.handicapped_image;
      ImageView handicappedImage = ViewBindings.findChildViewById(rootView, id);
      if (handicappedImage == null) {
        break missingId;
      }

      id = R.id.handicapped_type;
      TextView handicappedType = ViewBindings.findChildViewById(rootView, id);
      if (handicappedType == null) {
        break missingId;
      }

      id = R.id.home_tel;
      TextView homeTel = ViewBindings.findChildViewById(rootView, id);
      if (homeTel == null) {
        break missingId;
      }

      id = R.id.llDirections;
      LinearLayout llDirections = ViewBindings.findChildViewById(rootView, id);
      if (llDirections == null) {
        break missingId;
      }

      id = R.id.llMsg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.mother_tel;
      TextView motherTel = ViewBindings.findChildViewById(rootView, id);
      if (motherTel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of their ids, which decides the name reported when
      // several views are absent; for example, a layout lacking both tvChildName and tvId reports
      // tvChildName.
      id = R.id.tvChildName;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.tvFatherName;
      TextView tvFatherName = ViewBindings.findChildViewById(rootView, id);
      if (tvFatherName == null) {
        break missingId;
      }

      id = R.id.tvGoogleMap;
      TextView tvGoogleMap = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleMap == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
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

      // Looked up as a generic View, so any widget type carrying this id satisfies the check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This is the last check; once it passes, all seventeen looked-up views are non-null and the
      // constructor can run.
      id = R.id.viewTwo;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so clInfo and rootView end up as the same
      // object.
      return new InfoDialogLayoutBinding((ConstraintLayout) rootView, address, clInfo, fatherTel,
          handicappedImage, handicappedType, homeTel, llDirections, llMsg, motherTel, ok,
          tvChildName, tvFatherName, tvGoogleMap, tvId, tvParentMsg, tvTeacherMsg, view,
          viewTwo);
    }
    // Example: "Missing required view with ID: com.obmetra.dunamis.busapp:id/handicapped_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
