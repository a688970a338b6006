/*
 * Binds the permission_info layout, exposing its button, icon image and two text views through
 * public final fields and its ConstraintLayout root through getRoot. Instances come only from
 * bind, which both inflate overloads call after inflating. bind resolves four children in a fixed
 * order, so a layout without one of them never yields an object.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class PermissionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private PermissionInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPositive,
      @NonNull ImageView ivPermissionIcon, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.ivPermissionIcon = ivPermissionIcon;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. parent, when given, only provides
    // layout params, and attaching is left to the explicit addView step.
    View root = inflater.inflate(R.layout.permission_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. A break leaves it equal to the id that was not found,
    // which is what the error message reports.
    missingId: {
      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // Lookup order is btnPositive, ivPermissionIcon, tvInfo, tvTitle. For example, if both the
      // icon and tvTitle are absent, only ivPermissionIcon is reported because the block exits at
      // the first miss.
      id = R.id.ivPermissionIcon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new PermissionInfoBinding((ConstraintLayout) rootView, btnPositive, ivPermissionIcon,
          tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name, so it identifies the missing view by name
    // rather than by a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
