/*
 * Binds the stayback_dialog layout, a FrameLayout root with two helper buttons, two standard
 * buttons, two EditTexts, a LinearLayout, a RecyclerView and a Spinner. Each of these is exposed
 * as a public final field. flStudentNotInList is the root itself, so it and getRoot return one
 * object. Both inflate overloads pass the inflated root to bind. bind checks nine children by id
 * in a fixed order and builds the binding only after every one is found.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

import helper.BusAppButton;

public final class StaybackDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BusAppButton btnClose;

  @NonNull
  public final BusAppButton btnNotInList;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout flStudentNotInList;

  @NonNull
  public final LinearLayout relFirst;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final Spinner spinnerClass;

  private StaybackDialogBinding(@NonNull FrameLayout rootView, @NonNull BusAppButton btnClose,
      @NonNull BusAppButton btnNotInList, @NonNull Button btnSearch, @NonNull EditText etId,
      @NonNull EditText etName, @NonNull FrameLayout flStudentNotInList,
      @NonNull LinearLayout relFirst, @NonNull Button resetButton,
      @NonNull RecyclerView rvSearchResults, @NonNull Spinner spinnerClass) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNotInList = btnNotInList;
    this.btnSearch = btnSearch;
    this.etId = etId;
    this.etName = etName;
    this.flStudentNotInList = flStudentNotInList;
    this.relFirst = relFirst;
    this.resetButton = resetButton;
    this.rvSearchResults = rvSearchResults;
    this.spinnerClass = spinnerClass;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaybackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaybackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent, when present, only sets layout params, and the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.stayback_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaybackDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out with that id kept. If
    // etName is found but rvSearchResults is not, id is R.id.rvSearchResults when the block exits.
    missingId: {
      id = R.id.btnClose;
      BusAppButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNotInList;
      BusAppButton btnNotInList = ViewBindings.findChildViewById(rootView, id);
      if (btnNotInList == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etId;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast to FrameLayout and used as flStudentNotInList.
      // Because this cast sits between lookups, a non-FrameLayout root throws ClassCastException
      // only after btnClose through etName are found. If one of those five is missing, the
      // NullPointerException comes first.
      FrameLayout flStudentNotInList = (FrameLayout) rootView;

      // The rel_first resource is read into relFirst and typed as LinearLayout, as the field
      // declares.
      id = R.id.rel_first;
      LinearLayout relFirst = ViewBindings.findChildViewById(rootView, id);
      if (relFirst == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      // spinnerClass is the last lookup. If every earlier view exists and only this one is absent,
      // the message ends in id/spinnerClass.
      id = R.id.spinnerClass;
      Spinner spinnerClass = ViewBindings.findChildViewById(rootView, id);
      if (spinnerClass == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through flStudentNotInList, as a field. Both
      // refer to the same FrameLayout.
      return new StaybackDialogBinding((FrameLayout) rootView, btnClose, btnNotInList, btnSearch,
          etId, etName, flStudentNotInList, relFirst, resetButton, rvSearchResults, spinnerClass);
    }
    // The id held at the break is turned into its resource name, so the exception names the first
    // missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
