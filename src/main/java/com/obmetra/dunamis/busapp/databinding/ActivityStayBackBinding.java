/*
 * Wraps the stay-back screen's inflated layout in an object whose final fields hold its ten
 * required child views, so callers reach them without repeated lookups. Both inflate methods
 * inflate the layout resource and hand its root to bind. Bind looks up each child by id in a fixed
 * order and builds the object only when all ten are found. The first missing id stops the lookup
 * and becomes the message of a NullPointerException, so a binding never holds a null field.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obmetra.dunamis.busapp.R;

import helper.BusAppButton;
import helper.BusAppTextView;

public final class ActivityStayBackBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given view to that type; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout busImages;

  @NonNull
  public final BusAppTextView busNo;

  @NonNull
  public final BusAppButton childForgets;

  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final BusAppButton finishTrip;

  @NonNull
  public final ImageView logOut;

  @NonNull
  public final RoundedImageView logo;

  @NonNull
  public final BusAppButton notInTheListButton;

  @NonNull
  public final BusAppTextView scanText;

  @NonNull
  public final BusAppTextView version;

  /**
   * Private, so instances come only from bind, after every view passed its null check.
   */
  private ActivityStayBackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout busImages, @NonNull BusAppTextView busNo,
      @NonNull BusAppButton childForgets, @NonNull RecyclerView childList,
      @NonNull BusAppButton finishTrip, @NonNull ImageView logOut, @NonNull RoundedImageView logo,
      @NonNull BusAppButton notInTheListButton, @NonNull BusAppTextView scanText,
      @NonNull BusAppTextView version) {
    this.rootView = rootView;
    this.busImages = busImages;
    this.busNo = busNo;
    this.childForgets = childForgets;
    this.childList = childList;
    this.finishTrip = finishTrip;
    this.logOut = logOut;
    this.logo = logo;
    this.notInTheListButton = notInTheListButton;
    this.scanText = scanText;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ActivityStayBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent, yet
    // still returns the layout's own root rather than parent, which is what bind needs. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_stay_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStayBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the view not
    // found; when several are missing, this order decides which one is reported.
    missingId: {
      id = R.id.bus_images;
      RelativeLayout busImages = ViewBindings.findChildViewById(rootView, id);
      if (busImages == null) {
        break missingId;
      }

      id = R.id.bus_no;
      BusAppTextView busNo = ViewBindings.findChildViewById(rootView, id);
      if (busNo == null) {
        break missingId;
      }

      id = R.id.child_forgets;
      BusAppButton childForgets = ViewBindings.findChildViewById(rootView, id);
      if (childForgets == null) {
        break missingId;
      }

      id = R.id.child_list;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      id = R.id.finish_trip;
      BusAppButton finishTrip = ViewBindings.findChildViewById(rootView, id);
      if (finishTrip == null) {
        break missingId;
      }

      id = R.id.log_out;
      ImageView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.not_in_the_list_button;
      BusAppButton notInTheListButton = ViewBindings.findChildViewById(rootView, id);
      if (notInTheListButton == null) {
        break missingId;
      }

      id = R.id.scan_text;
      BusAppTextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      id = R.id.version;
      BusAppTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivityStayBackBinding((RelativeLayout) rootView, busImages, busNo, childForgets,
          childList, finishTrip, logOut, logo, notInTheListButton, scanText, version);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, ending in "id/bus_no" for example, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
