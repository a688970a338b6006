/*
 * Binds the student_dialog layout, a RelativeLayout root with two buttons, a CircleImageView and a
 * TextView, each exposed through a public final field. The short inflate overload calls the long
 * one with a null parent and no attaching, and both end in bind. bind resolves the four children
 * by id in order and throws before construction if any is missing.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class StudentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nameClass;

  @NonNull
  public final Button ok;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView smsText;

  private StudentDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button nameClass,
      @NonNull Button ok, @NonNull CircleImageView profileImage, @NonNull TextView smsText) {
    this.rootView = rootView;
    this.nameClass = nameClass;
    this.ok = ok;
    this.profileImage = profileImage;
    this.smsText = smsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only supplies layout params, and attaching
    // happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.student_dialog, parent, false);
    if (attachToParent) {
      // A null parent while attachToParent is true throws NullPointerException at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first null lookup with id set to that view's id. The order
    // here is name_class, ok, profile_image, sms_text.
    missingId: {
      id = R.id.name_class;
      Button nameClass = ViewBindings.findChildViewById(rootView, id);
      if (nameClass == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.sms_text;
      TextView smsText = ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      // All four children exist once this line runs. The root cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new StudentDialogBinding((RelativeLayout) rootView, nameClass, ok, profileImage,
          smsText);
    }
    // For example, if only sms_text is absent, id is R.id.sms_text here, and getResourceName
    // yields a name ending in id/sms_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
