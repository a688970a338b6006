/*
 * Binds the scan_dialog layout, a RelativeLayout root with an image, a text view, a nested
 * RelativeLayout, a CircleImageView and a button, the last from the helper and circleimageview
 * packages. inflate inflates the layout and optionally attaches it before calling bind. bind
 * resolves all five children by id in field order and constructs the object only when none is
 * missing. So an instance never holds a null field.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import helper.BusAppButton;
import helper.BusAppTextView;

public final class ScanDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView complaint;

  @NonNull
  public final BusAppTextView nameClass;

  @NonNull
  public final RelativeLayout newRel;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final BusAppButton send;

  private ScanDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView complaint,
      @NonNull BusAppTextView nameClass, @NonNull RelativeLayout newRel,
      @NonNull CircleImageView profileImage, @NonNull BusAppButton send) {
    this.rootView = rootView;
    this.complaint = complaint;
    this.nameClass = nameClass;
    this.newRel = newRel;
    this.profileImage = profileImage;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. parent only provides layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.scan_dialog, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching and breaks on null. The value left in id therefore
    // decides which name appears in the exception.
    missingId: {
      id = R.id.complaint;
      ImageView complaint = ViewBindings.findChildViewById(rootView, id);
      if (complaint == null) {
        break missingId;
      }

      // The resource name name_class is read into the field nameClass. Field names are camelCase
      // forms of the layout ids, as with new_rel to newRel and profile_image to profileImage
      // below.
      id = R.id.name_class;
      BusAppTextView nameClass = ViewBindings.findChildViewById(rootView, id);
      if (nameClass == null) {
        break missingId;
      }

      id = R.id.new_rel;
      RelativeLayout newRel = ViewBindings.findChildViewById(rootView, id);
      if (newRel == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.send;
      BusAppButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ScanDialogBinding((RelativeLayout) rootView, complaint, nameClass, newRel,
          profileImage, send);
    }
    // Runs after the first failed lookup. For instance, if profile_image and send are both absent,
    // the message ends in id/profile_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
