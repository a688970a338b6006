/*
 * Wraps the student list screen's layout, exposing its RelativeLayout root under a second name
 * plus nineteen required child views: buttons, status and sort icons, bar containers, text views
 * and a fast-scroll list. The inflate methods inflate the layout and pass its root to bind. Bind
 * casts the root first, then finds each child by id in a fixed order, and creates the object only
 * when every lookup returns a view. A missing child ends the lookup with a NullPointerException
 * naming that child's id, so callers can rely on every field being non-null.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obmetra.dunamis.busapp.R;

import helper.BusAppButton;
import helper.FastScrollRecyclerView;

public final class ActivityStudentsListBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot as a RelativeLayout, the type bind casts the root
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to it instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout activityStudentsList;

  @NonNull
  public final Button btnFinishTrip;

  @NonNull
  public final BusAppButton btnNotInTheList;

  @NonNull
  public final ImageView ivAlphabetSort;

  @NonNull
  public final ImageView ivDropOffSort;

  @NonNull
  public final ImageView ivGpsStatus;

  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivNetworkStatus;

  @NonNull
  public final ImageView ivNfcStatus;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RelativeLayout rlActionButtons;

  @NonNull
  public final RelativeLayout rlTripName;

  /**
   * Typed as the app's FastScrollRecyclerView, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final FastScrollRecyclerView rvChildList;

  @NonNull
  public final TextView tvBusNo;

  @NonNull
  public final TextView tvOutOff;

  @NonNull
  public final TextView tvSelectChild;

  @NonNull
  public final TextView tvTripName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind can build an instance, and only after all nineteen lookups succeed.
   */
  private ActivityStudentsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityStudentsList, @NonNull Button btnFinishTrip,
      @NonNull BusAppButton btnNotInTheList, @NonNull ImageView ivAlphabetSort,
      @NonNull ImageView ivDropOffSort, @NonNull ImageView ivGpsStatus,
      @NonNull RoundedImageView ivLogo, @NonNull ImageView ivLogout,
      @NonNull ImageView ivNetworkStatus, @NonNull ImageView ivNfcStatus,
      @NonNull ImageView ivRefresh, @NonNull RelativeLayout rlActionBar,
      @NonNull RelativeLayout rlActionButtons, @NonNull RelativeLayout rlTripName,
      @NonNull FastScrollRecyclerView rvChildList, @NonNull TextView tvBusNo,
      @NonNull TextView tvOutOff, @NonNull TextView tvSelectChild, @NonNull TextView tvTripName,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.activityStudentsList = activityStudentsList;
    this.btnFinishTrip = btnFinishTrip;
    this.btnNotInTheList = btnNotInTheList;
    this.ivAlphabetSort = ivAlphabetSort;
    this.ivDropOffSort = ivDropOffSort;
    this.ivGpsStatus = ivGpsStatus;
    this.ivLogo = ivLogo;
    this.ivLogout = ivLogout;
    this.ivNetworkStatus = ivNetworkStatus;
    this.ivNfcStatus = ivNfcStatus;
    this.ivRefresh = ivRefresh;
    this.rlActionBar = rlActionBar;
    this.rlActionButtons = rlActionButtons;
    this.rlTripName = rlTripName;
    this.rvChildList = rvChildList;
    this.tvBusNo = tvBusNo;
    this.tvOutOff = tvOutOff;
    this.tvSelectChild = tvSelectChild;
    this.tvTripName = tvTripName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent, so no container layout params are applied to it.
   */
  @NonNull
  public static ActivityStudentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params while
    // returning the root itself; attaching afterwards keeps bind from receiving parent instead. A
    // true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_students_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child id is checked.
      RelativeLayout activityStudentsList = (RelativeLayout) rootView;

      // Setting id before each lookup means a break leaves id on the failing view; with several
      // views absent, only the first in this order is reported.
      id = R.id.btnFinishTrip;
      Button btnFinishTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishTrip == null) {
        break missingId;
      }

      id = R.id.btnNotInTheList;
      BusAppButton btnNotInTheList = ViewBindings.findChildViewById(rootView, id);
      if (btnNotInTheList == null) {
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

      id = R.id.ivGpsStatus;
      ImageView ivGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsStatus == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      RoundedImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.ivNetworkStatus;
      ImageView ivNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStatus == null) {
        break missingId;
      }

      id = R.id.ivNfcStatus;
      ImageView ivNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcStatus == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.rlActionBar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rlActionButtons;
      RelativeLayout rlActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlActionButtons == null) {
        break missingId;
      }

      id = R.id.rlTripName;
      RelativeLayout rlTripName = ViewBindings.findChildViewById(rootView, id);
      if (rlTripName == null) {
        break missingId;
      }

      id = R.id.rvChildList;
      // The lookup's result is cast to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      FastScrollRecyclerView rvChildList = ViewBindings.findChildViewById(rootView, id);
      if (rvChildList == null) {
        break missingId;
      }

      id = R.id.tvBusNo;
      TextView tvBusNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNo == null) {
        break missingId;
      }

      id = R.id.tvOutOff;
      TextView tvOutOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOutOff == null) {
        break missingId;
      }

      id = R.id.tvSelectChild;
      TextView tvSelectChild = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectChild == null) {
        break missingId;
      }

      id = R.id.tvTripName;
      TextView tvTripName = ViewBindings.findChildViewById(rootView, id);
      if (tvTripName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views.
      return new ActivityStudentsListBinding((RelativeLayout) rootView, activityStudentsList,
          btnFinishTrip, btnNotInTheList, ivAlphabetSort, ivDropOffSort, ivGpsStatus, ivLogo,
          ivLogout, ivNetworkStatus, ivNfcStatus, ivRefresh, rlActionBar, rlActionButtons,
          rlTripName, rvChildList, tvBusNo, tvOutOff, tvSelectChild, tvTripName, tvVersion);
    }
    // Reached only by a break; getResourceName gives the full name of the failing id, ending in
    // "id/btnFinishTrip" for example, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
