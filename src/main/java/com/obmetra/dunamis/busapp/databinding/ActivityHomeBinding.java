/*
 * Maps the views of the home layout to typed fields, so callers need no findViewById calls or
 * casts. inflate builds R.layout.activity_home and passes its root to bind, and bind can also take
 * a root inflated elsewhere. bind looks up ten required children in a fixed order and builds the
 * binding only when all are found; otherwise it throws and names the first missing id. The root
 * must be a RelativeLayout, which serves as both getRoot() and activityHome.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

/**
 * Holds the views of R.layout.activity_home. Every field is non-null once bind returns,
 * because a missing child throws instead of leaving a null field.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, not a child: bind casts rootView into it, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityHome;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivMobileData;

  @NonNull
  public final ImageView ivNfc;

  @NonNull
  public final ImageView ivStudentList;

  @NonNull
  public final RecyclerView rvTripList;

  @NonNull
  public final TextView tvBusNo;

  @NonNull
  public final TextView tvVersion;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHome, @NonNull ImageView imgLogo,
      @NonNull ImageView imgLogout, @NonNull ImageView imgRefresh, @NonNull ImageView ivGps,
      @NonNull ImageView ivMobileData, @NonNull ImageView ivNfc, @NonNull ImageView ivStudentList,
      @NonNull RecyclerView rvTripList, @NonNull TextView tvBusNo, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.activityHome = activityHome;
    this.imgLogo = imgLogo;
    this.imgLogout = imgLogout;
    this.imgRefresh = imgRefresh;
    this.ivGps = ivGps;
    this.ivMobileData = ivMobileData;
    this.ivNfc = ivNfc;
    this.ivStudentList = ivStudentList;
    this.rvTripList = rvTripList;
    this.tvBusNo = tvBusNo;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root tag's
    // layout_ attributes are not applied and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets parent supply the root's layout params, while the
    // returned view is still the layout root that bind needs. Attaching is done separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so at a break id holds the view that failed. For
    // example, with imgLogo found and imgLogout absent, id is R.id.imgLogout and the eight later
    // lookups never run.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      RelativeLayout activityHome = (RelativeLayout) rootView;

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgLogout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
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

      id = R.id.ivStudentList;
      ImageView ivStudentList = ViewBindings.findChildViewById(rootView, id);
      if (ivStudentList == null) {
        break missingId;
      }

      id = R.id.rvTripList;
      RecyclerView rvTripList = ViewBindings.findChildViewById(rootView, id);
      if (rvTripList == null) {
        break missingId;
      }

      id = R.id.tvBusNo;
      TextView tvBusNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNo == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView and activityHome are the same object passed twice; the second cast cannot fail
      // once the first has succeeded.
      return new ActivityHomeBinding((RelativeLayout) rootView, activityHome, imgLogo, imgLogout,
          imgRefresh, ivGps, ivMobileData, ivNfc, ivStudentList, rvTripList, tvBusNo, tvVersion);
    }
    // Turns the int id into its full resource name in package:type/entry form, for example one
    // ending in id/imgLogout, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
