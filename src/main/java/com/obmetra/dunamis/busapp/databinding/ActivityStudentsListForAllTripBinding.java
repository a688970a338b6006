/*
 * Wraps the all-trips student list layout, exposing its RelativeLayout root as activityHome plus
 * thirteen required child views: header texts, sort and back arrows, containers, a logo and a
 * RecyclerView. The inflate methods inflate the layout and pass its root to bind. Bind casts the
 * root, then finds each child by id in a fixed order, and constructs the object only when every
 * view was found. Otherwise it throws a NullPointerException naming the first missing id, so no
 * field of a built binding is null.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obmetra.dunamis.busapp.R;

import helper.BusAppTextView;

public final class ActivityStudentsListForAllTripBinding implements ViewBinding {
  /**
   * Returned by getRoot; RelativeLayout because bind casts the supplied view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, not to a child, since bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout activityHome;

  /**
   * Typed as plain TextView; each binding casts a found view to its own declared field type,
   * whatever other layouts use for this id.
   */
  @NonNull
  public final TextView busNo;

  @NonNull
  public final ImageView ivAlphabetSort;

  @NonNull
  public final ImageView ivDropOffSort;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final LinearLayout lnEntryExit;

  @NonNull
  public final RoundedImageView logo;

  @NonNull
  public final LinearLayout pickFomHome;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final TextView stuLists;

  @NonNull
  public final RecyclerView studentLists;

  @NonNull
  public final TextView tripDesc;

  @NonNull
  public final TextView tripNo;

  @NonNull
  public final BusAppTextView version;

  /**
   * Private, so bind is the only way in, after all its checks have passed.
   */
  private ActivityStudentsListForAllTripBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHome, @NonNull TextView busNo,
      @NonNull ImageView ivAlphabetSort, @NonNull ImageView ivDropOffSort,
      @NonNull ImageView leftArrow, @NonNull LinearLayout lnEntryExit,
      @NonNull RoundedImageView logo, @NonNull LinearLayout pickFomHome,
      @NonNull RelativeLayout rel, @NonNull TextView stuLists, @NonNull RecyclerView studentLists,
      @NonNull TextView tripDesc, @NonNull TextView tripNo, @NonNull BusAppTextView version) {
    this.rootView = rootView;
    this.activityHome = activityHome;
    this.busNo = busNo;
    this.ivAlphabetSort = ivAlphabetSort;
    this.ivDropOffSort = ivDropOffSort;
    this.leftArrow = leftArrow;
    this.lnEntryExit = lnEntryExit;
    this.logo = logo;
    this.pickFomHome = pickFomHome;
    this.rel = rel;
    this.stuLists = stuLists;
    this.studentLists = studentLists;
    this.tripDesc = tripDesc;
    this.tripNo = tripNo;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ActivityStudentsListForAllTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsListForAllTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets parent supply layout params while the inflater returns
    // the layout's own root; a later addView attaches it, and bind always receives that root. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_students_list_for_all_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsListForAllTripBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before any child id is checked.
      RelativeLayout activityHome = (RelativeLayout) rootView;

      // id is set before each lookup so that a break leaves it on the view that failed; the order
      // of steps picks which id is reported when several are absent.
      id = R.id.bus_no;
      TextView busNo = ViewBindings.findChildViewById(rootView, id);
      if (busNo == null) {
        break missingId;
      }

      id = R.id.ivAlphabetSort;
      ImageView ivAlphabetSort = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphabetSort == null) {
        break missingId;
      }

      id = R.id.ivDropOffSort;
      ImageView ivDropOffSort = ViewBindings.findChildViewById(rootView, id);
      if (ivDropOffSort == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.ln_entry_exit;
      LinearLayout lnEntryExit = ViewBindings.findChildViewById(rootView, id);
      if (lnEntryExit == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pick_fom_home;
      LinearLayout pickFomHome = ViewBindings.findChildViewById(rootView, id);
      if (pickFomHome == null) {
        break missingId;
      }

      id = R.id.rel;
      RelativeLayout rel = ViewBindings.findChildViewById(rootView, id);
      if (rel == null) {
        break missingId;
      }

      id = R.id.stu_lists;
      TextView stuLists = ViewBindings.findChildViewById(rootView, id);
      if (stuLists == null) {
        break missingId;
      }

      id = R.id.student_lists;
      RecyclerView studentLists = ViewBindings.findChildViewById(rootView, id);
      if (studentLists == null) {
        break missingId;
      }

      id = R.id.trip_desc;
      TextView tripDesc = ViewBindings.findChildViewById(rootView, id);
      if (tripDesc == null) {
        break missingId;
      }

      id = R.id.trip_no;
      TextView tripNo = ViewBindings.findChildViewById(rootView, id);
      if (tripNo == null) {
        break missingId;
      }

      id = R.id.version;
      BusAppTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ActivityStudentsListForAllTripBinding((RelativeLayout) rootView, activityHome,
          busNo, ivAlphabetSort, ivDropOffSort, leftArrow, lnEntryExit, logo, pickFomHome, rel,
          stuLists, studentLists, tripDesc, tripNo, version);
    }
    // Reached only by a break; getResourceName turns the stored id into a full name, ending in
    // "id/left_arrow" for example, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
