/*
 * Binds the students_list_each_row_stayback layout, rooted in a ConstraintLayout, to typed fields
 * for one row's text views, images and info button. Its field set matches
 * StudentsListEachRowBinding except that it adds tel and has no viewLoc. inflate builds the row,
 * optionally attaches it, and always finishes in bind. bind checks each required child in a fixed
 * order and returns a populated binding, or throws NullPointerException naming the first missing
 * id.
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
 * Only bind creates instances, through the private constructor, so every public field is set and
 * non-null once the binding exists.
 */
public final class StudentsListEachRowStaybackBinding implements ViewBinding {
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
  public final TextView tel;

  @NonNull
  public final TextView tvNotComingStudentsList;

  @NonNull
  public final TextView tvPcr;

  private StudentsListEachRowStaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView entryTime, @NonNull ImageView handicapped, @NonNull Button info,
      @NonNull TextView onTheBus, @NonNull CircleImageView profileImage, @NonNull TextView stuDiv,
      @NonNull TextView stuName, @NonNull LinearLayout stuRel, @NonNull TextView tel,
      @NonNull TextView tvNotComingStudentsList, @NonNull TextView tvPcr) {
    this.rootView = rootView;
    this.entryTime = entryTime;
    this.handicapped = handicapped;
    this.info = info;
    this.onTheBus = onTheBus;
    this.profileImage = profileImage;
    this.stuDiv = stuDiv;
    this.stuName = stuName;
    this.stuRel = stuRel;
    this.tel = tel;
    this.tvNotComingStudentsList = tvNotComingStudentsList;
    this.tvPcr = tvPcr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentsListEachRowStaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the row is created detached, with no parent for
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentsListEachRowStaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params, while attaching is left false
    // and done below. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.students_list_each_row_stayback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentsListEachRowStaybackBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw; the return inside is the only normal exit.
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

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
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

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all children were found.
      return new StudentsListEachRowStaybackBinding((ConstraintLayout) rootView, entryTime,
          handicapped, info, onTheBus, profileImage, stuDiv, stuName, stuRel, tel,
          tvNotComingStudentsList, tvPcr);
    }
    // Example: if entry_time through stu_rel are found but tel is missing, id stays R.id.tel, and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
