/*
 * Binds the students_list_each_row_for_stayback layout, rooted in a ConstraintLayout, to typed
 * fields for its info button, container, profile image and text views. inflate creates the row,
 * optionally attaches it, and passes it to bind. bind checks each required child in a fixed order
 * and returns a populated binding, or throws NullPointerException naming the first missing id.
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
 * Only bind creates instances, so every public field is non-null for the life of the binding.
 */
public final class StudentsListEachRowForStaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button info;

  @NonNull
  public final LinearLayout llStudent;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView stuDiv;

  @NonNull
  public final TextView stuName;

  @NonNull
  public final TextView tvBusNo;

  @NonNull
  public final TextView tvPcr;

  /**
   * Only stores references; bind has already rejected any missing view before calling it.
   */
  private StudentsListEachRowForStaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button info, @NonNull LinearLayout llStudent,
      @NonNull CircleImageView profileImage, @NonNull TextView stuDiv, @NonNull TextView stuName,
      @NonNull TextView tvBusNo, @NonNull TextView tvPcr) {
    this.rootView = rootView;
    this.info = info;
    this.llStudent = llStudent;
    this.profileImage = profileImage;
    this.stuDiv = stuDiv;
    this.stuName = stuName;
    this.tvBusNo = tvBusNo;
    this.tvPcr = tvPcr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentsListEachRowForStaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the row is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentsListEachRowForStaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.students_list_each_row_for_stayback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentsListEachRowForStaybackBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so that after a break it names the missing view.
    int id;
    // A null lookup breaks out of this labeled block to the throw; the return inside is the only
    // normal exit.
    missingId: {
      id = R.id.info;
      Button info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.llStudent;
      LinearLayout llStudent = ViewBindings.findChildViewById(rootView, id);
      if (llStudent == null) {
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

      id = R.id.tvBusNo;
      TextView tvBusNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNo == null) {
        break missingId;
      }

      id = R.id.tvPcr;
      TextView tvPcr = ViewBindings.findChildViewById(rootView, id);
      if (tvPcr == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new StudentsListEachRowForStaybackBinding((ConstraintLayout) rootView, info, llStudent,
          profileImage, stuDiv, stuName, tvBusNo, tvPcr);
    }
    // Example: if info through stu_name are found but tvBusNo is missing, id equals R.id.tvBusNo,
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
