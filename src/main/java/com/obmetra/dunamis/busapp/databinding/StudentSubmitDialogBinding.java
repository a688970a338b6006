/*
 * Binds the student_submit_dialog layout, whose root is a ConstraintLayout, to typed fields for
 * its buttons, profile image, text views and two plain views. inflate creates the view tree,
 * optionally adds it to a parent, and hands it to bind. bind looks up each required child in a
 * fixed order and returns a populated binding, or throws NullPointerException naming the first
 * missing id. The root is stored twice, as the private rootView and as clPickupPopup, so both
 * refer to one object.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind creates instances, so each public field refers to a view that was present when binding
 * ran.
 */
public final class StudentSubmitDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAbsent;

  @NonNull
  public final Button btnPickup;

  /**
   * Same object as rootView; bind takes it from the root instead of searching the children for it.
   */
  @NonNull
  public final ConstraintLayout clPickupPopup;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llSpecialMsg;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvEarlyEntryExit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvParentMsg;

  @NonNull
  public final TextView tvReg;

  @NonNull
  public final TextView tvSpecialMsg;

  @NonNull
  public final TextView tvTeacherMsg;

  /**
   * Typed only as View, so bind accepts any view class under this id; the same holds for view2.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private StudentSubmitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAbsent,
      @NonNull Button btnPickup, @NonNull ConstraintLayout clPickupPopup,
      @NonNull CircleImageView imgProfile, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llSpecialMsg, @NonNull TextView tvClass,
      @NonNull TextView tvEarlyEntryExit, @NonNull TextView tvName, @NonNull TextView tvParentMsg,
      @NonNull TextView tvReg, @NonNull TextView tvSpecialMsg, @NonNull TextView tvTeacherMsg,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnAbsent = btnAbsent;
    this.btnPickup = btnPickup;
    this.clPickupPopup = clPickupPopup;
    this.imgProfile = imgProfile;
    this.llMsg = llMsg;
    this.llSpecialMsg = llSpecialMsg;
    this.tvClass = tvClass;
    this.tvEarlyEntryExit = tvEarlyEntryExit;
    this.tvName = tvName;
    this.tvParentMsg = tvParentMsg;
    this.tvReg = tvReg;
    this.tvSpecialMsg = tvSpecialMsg;
    this.tvTeacherMsg = tvTeacherMsg;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentSubmitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the dialog content is created detached, with no
    // parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentSubmitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching happens below.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.student_submit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentSubmitDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnAbsent;
      Button btnAbsent = ViewBindings.findChildViewById(rootView, id);
      if (btnAbsent == null) {
        break missingId;
      }

      id = R.id.btnPickup;
      Button btnPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnPickup == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException before the remaining children are checked, and
      // a later missing view still reports its own id.
      ConstraintLayout clPickupPopup = (ConstraintLayout) rootView;

      id = R.id.imgProfile;
      // CircleImageView comes from the imported circleimageview library. A view of another class
      // under this id fails at this assignment with ClassCastException.
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.llMsg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.llSpecialMsg;
      LinearLayout llSpecialMsg = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialMsg == null) {
        break missingId;
      }

      id = R.id.tvClass;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tvEarlyEntryExit;
      TextView tvEarlyEntryExit = ViewBindings.findChildViewById(rootView, id);
      if (tvEarlyEntryExit == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvParentMsg;
      TextView tvParentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvParentMsg == null) {
        break missingId;
      }

      id = R.id.tvReg;
      TextView tvReg = ViewBindings.findChildViewById(rootView, id);
      if (tvReg == null) {
        break missingId;
      }

      id = R.id.tvSpecialMsg;
      TextView tvSpecialMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialMsg == null) {
        break missingId;
      }

      id = R.id.tvTeacherMsg;
      TextView tvTeacherMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherMsg == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Second cast of the same root, which already passed the cast for clPickupPopup, so it
      // cannot fail here.
      return new StudentSubmitDialogBinding((ConstraintLayout) rootView, btnAbsent, btnPickup,
          clPickupPopup, imgProfile, llMsg, llSpecialMsg, tvClass, tvEarlyEntryExit, tvName,
          tvParentMsg, tvReg, tvSpecialMsg, tvTeacherMsg, view, view2);
    }
    // Example: if btnAbsent and btnPickup are found but imgProfile is missing, id is
    // R.id.imgProfile and the message names it. The clPickupPopup step in between never changes
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
