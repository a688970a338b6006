/*
 * Maps the views of the login layout to typed fields, so callers need no findViewById calls or
 * casts. inflate builds R.layout.activity_login and passes its root to bind, which can also take a
 * root inflated elsewhere. bind checks the required children in field order and builds the binding
 * only when every one is found; otherwise it throws and names the first missing id. The root must
 * be a RelativeLayout, and it fills both getRoot() and rlLogin. Unlike the home binding, the root
 * cast comes in the middle of the lookups.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

/**
 * Holds the views of R.layout.activity_login. Every field is non-null once bind returns,
 * because a missing child throws instead of leaving a null field.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnQrCode;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivMobileData;

  @NonNull
  public final ImageView ivNfc;

  /**
   * The root view itself, the same object that getRoot returns; bind casts it rather than looking
   * it up.
   */
  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final TextView tvVersion;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnQrCode, @NonNull Button btnSubmit, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView imgLogo, @NonNull ImageView ivGps,
      @NonNull ImageView ivMobileData, @NonNull ImageView ivNfc, @NonNull RelativeLayout rlLogin,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnQrCode = btnQrCode;
    this.btnSubmit = btnSubmit;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgLogo = imgLogo;
    this.ivGps = ivGps;
    this.ivMobileData = ivMobileData;
    this.ivNfc = ivNfc;
    this.rlLogin = rlLogin;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams, and
    // the view is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; passing false makes inflate return the
    // layout root for bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and each one sets id first. So if etPassword and etUsername are
    // both absent, the error names etPassword, the one checked first.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnQrCode;
      Button btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ivGps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = R.id.ivMobileData;
      ImageView ivMobileData = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileData == null) {
        break missingId;
      }

      id = R.id.ivNfc;
      ImageView ivNfc = ViewBindings.findChildViewById(rootView, id);
      if (ivNfc == null) {
        break missingId;
      }

      // The root itself is this field, not a child lookup. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rlLogin = (RelativeLayout) rootView;

      // This is the only lookup after the root cast, so a missing tvVersion is reported only for a
      // root that is a RelativeLayout; any other root fails the cast first.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView and rlLogin are the same object passed twice; the cast here cannot fail, because
      // the cast into rlLogin already succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnBack, btnQrCode, btnSubmit,
          etPassword, etUsername, imgLogo, ivGps, ivMobileData, ivNfc, rlLogin, tvVersion);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/tvVersion, so the NullPointerException message names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
