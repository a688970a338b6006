/*
 * Binds one students_list_each_row layout, rooted in a ConstraintLayout, to typed fields for its
 * text views, image views, info button and a plain marker view. inflate builds the row, optionally
 * attaches it to a parent, and always finishes through bind. bind looks up each required child in
 * a fixed order and returns a populated binding, or throws NullPointerException naming the first
 * missing id. The binding holds only final view references.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
 * Only bind creates instances, through the private constructor, so every public field is non-null
 * once the binding exists.
 */
public final class StudentsListEachRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView entryTime;

  @NonNull
  public final ImageView handicapped;

  @NonNull
  public final Button info;

  @NonNull
  public final TextView onTheBus;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView stuDiv;

  @NonNull
  public final TextView stuName;

  @NonNull
  public final LinearLayout stuRel;

  @NonNull
  public final TextView tvNotComingStudentsList;

  @NonNull
  public final TextView tvPcr;

  /**
   * Typed only as View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View viewLoc;

  private StudentsListEachRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView entryTime, @NonNull ImageView handicapped, @NonNull Button info,
      @NonNull TextView onTheBus, @NonNull CircleImageView profileImage, @NonNull TextView stuDiv,
      @NonNull TextView stuName, @NonNull LinearLayout stuRel,
      @NonNull TextView tvNotComingStudentsList, @NonNull TextView tvPcr, @NonNull View viewLoc) {
    this.rootView = rootView;
    this.entryTime = entryTime;
    this.handicapped = handicapped;
    this.info = info;
    this.onTheBus = onTheBus;
    this.profileImage = profileImage;
    this.stuDiv = stuDiv;
    this.stuName = stuName;
    this.stuRel = stuRel;
    this.tvNotComingStudentsList = tvNotComingStudentsList;
    this.tvPcr = tvPcr;
    this.viewLoc = viewLoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentsListEachRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the row is created detached, with no parent for
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentsListEachRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params while attaching is left false;
    // attaching is done below. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.students_list_each_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentsListEachRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the missing view for the
    // error below.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor; the return
    // inside is the only normal exit.
    missingId: {
      id = R.id.entry_time;
      TextView entryTime = ViewBindings.findChildViewById(rootView, id);
      if (entryTime == null) {
        break missingId;
      }

      id = R.id.handicapped;
      ImageView handicapped = ViewBindings.findChildViewById(rootView, id);
      if (handicapped == null) {
        break missingId;
      }

      id = R.id.info;
      Button info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.on_the_bus;
      TextView onTheBus = ViewBindings.findChildViewById(rootView, id);
      if (onTheBus == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.stu_div;
      TextView stuDiv = ViewBindings.findChildViewById(rootView, id);
      if (stuDiv == null) {
        break missingId;
      }

      id = R.id.stu_name;
      TextView stuName = ViewBindings.findChildViewById(rootView, id);
      if (stuName == null) {
        break missingId;
      }

      id = R.id.stu_rel;
      LinearLayout stuRel = ViewBindings.findChildViewById(rootView, id);
      if (stuRel == null) {
        break missingId;
      }

      id = R.id.tv_not_coming_students_list;
      TextView tvNotComingStudentsList = ViewBindings.findChildViewById(rootView, id);
      if (tvNotComingStudentsList == null) {
        break missingId;
      }

      id = R.id.tvPcr;
      TextView tvPcr = ViewBindings.findChildViewById(rootView, id);
      if (tvPcr == null) {
        break missingId;
      }

      id = R.id.viewLoc;
      View viewLoc = ViewBindings.findChildViewById(rootView, id);
      if (viewLoc == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all children
      // were found.
      return new StudentsListEachRowBinding((ConstraintLayout) rootView, entryTime, handicapped,
          info, onTheBus, profileImage, stuDiv, stuName, stuRel, tvNotComingStudentsList, tvPcr,
          viewLoc);
    }
    // Example: if entry_time through stu_rel are found but tv_not_coming_students_list is missing,
    // id still holds that id, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
