/*
 * Shows the trip's student list and records pickups and drop-offs from NFC card scans, list taps
 * and a class search. Meanwhile a started and bound LocationService and the TrackBus calls keep
 * collecting GPS points. Every mark is first inserted into the local DatabaseHandler table;
 * markingAttendanceFunctionBatch then sends the stored rows through StudentListPresenter, and
 * markingAttendanceFnBatchRes uses a nav code to continue with a list fetch, drop-off, finish or
 * logout. List fetches return in childrenListFnRes, which rebuilds the adapter, the card ID list
 * and the counter. The trip runs in two halves recorded in SharedPref: pickups until everyone is
 * counted, then drop-offs ended by a master card scan. onResume starts a 500 ms status loop and
 * NFC foreground dispatch, and onPause must stop both.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.ActivityStudentsListBinding;
import com.obmetra.dunamis.busapp.databinding.DropoffConfirmationBinding;
import com.obmetra.dunamis.busapp.databinding.FinishLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.GpsCalibrateBinding;
import com.obmetra.dunamis.busapp.databinding.LayoutForLastkidAlertBinding;
import com.obmetra.dunamis.busapp.databinding.LocationCountLatitudeBinding;
import com.obmetra.dunamis.busapp.databinding.LogoutLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.LogoutSyncLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.NfcCardInfoBinding;
import com.obmetra.dunamis.busapp.databinding.NoNetworkLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.PermissionInfoBinding;
import com.obmetra.dunamis.busapp.databinding.StaybackDialogBinding;
import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;

import helper.ATStudents;
import helper.AppConfig;
import helper.DatabaseHandler;
import helper.FastScrollRecyclerViewItemDecoration;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The presenter's StudentListView callbacks (childrenListFnRes, searchStudentsListRes,
 * markingAttendanceFnBatchRes, finishTripFnRes, failed, autoTimeDisabled) and the two adapter
 * callbacks all land on this activity. Each network round trip therefore starts and ends in the
 * methods below, which re-enable the toolbar buttons that the request disabled.
 */
public class StudentsListActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, StudentListView, SearchStudentAdapter.PickupStatusViaSearch, StudentListAdapter.StudentListAdapterInter {
    /**
     * Compared case-insensitively with the intent's MIME type in handleIntent. An NDEF intent of
     * any other type is rejected with the invalid-card alert instead of being read.
     */
    public static final String MIME_TEXT_PLAIN = "text/plain";
    private Context context = null;
    private SharedPref sharedPref = null;
    private StudentListAdapter studentListAdapter = null;
    private ArrayList<String> alClassList = new ArrayList<>();
    /**
     * Written by onItemSelected from the stay-back class spinner. The marker "selected class"
     * stands for the placeholder at position 0 and makes the search button refuse to run.
     */
    private String selectedClass = "";
    /**
     * Card reading mode, read once from SharedPref in onCreate. "tag" and "reversed_dec" turn the
     * tag ID bytes into a decimal string in onNewIntent. Any other value goes through
     * handleIntent, but NdefReaderTask acts on a record only when the mode is "text".
     */
    private String scan_type = "";
    /**
     * Attendance status handed to addAttendance. markingAttendanceNfc sets it to "present" before
     * each insert, and childrenListFnRes sets it to "pickup" when the second half begins.
     */
    private String status = "initial";
    /**
     * Replaced by every list response. scanStudentsWithinList searches it by NFC id to find the
     * scanned child and that child's current status.
     */
    private ArrayList<ChildDetailsModel> childDetailsArrayList = null;
    /**
     * Layout-manager scroll state. It is saved whenever the scroll state changes and restored
     * after each adapter rebuild, so a refresh does not jump the list back to the top.
     */
    private Parcelable recyclerViewState;
    private FastScrollRecyclerViewItemDecoration decoration;
    private ActivityStudentsListBinding binding;
    private Dialog reqDialog;
    LocationService locationService;
    Intent intent;
    /**
     * True from onResume until onPause, and forced true by onNewIntent. It gates snackbars, the
     * NFC start at the end of calibration, and the excessive-points dialog.
     */
    private boolean isScreenVisible;
    private DatabaseHandler databaseHandler;
    /**
     * Filled by storeBusDetails in this order: [0] trip id, [1] bus id, [2] trip type, [3]
     * stay-back setting, [4] push notification setting. Index 3, "Yes" or "No", chooses the
     * branches in dropOffBtnTap and scanCode.
     */
    String busDetails[];
    /**
     * Chooses the sort key for refreshFn ("child_name" against the pickup or drop-off order) and
     * the adapter layout built in childrenListFnRes.
     */
    private boolean isAlphabeticallySorted;
    /**
     * onResume refreshes the list only while this is true and then sets it back to true.
     * onNewIntent, NdefReaderTask and onActivityResult clear it, so the resume that follows a card
     * tap or the GPS settings dialog does not fetch the list again.
     */
    private boolean isRefreshNeeded = true;
    private NfcCardInfoBinding nfcCardInfoBinding;
    private Dialog nfcInfoDialog;
    private LogoutLayoutBinding logoutLayoutBinding;
    private Dialog logoutDialog;
    /**
     * Card IDs of the students in the current list, replaced by each list response. nullCard
     * appends the "nfc@"-prefixed number of an unlisted card so that the same card is not added
     * twice.
     */
    private ArrayList<String> nfcIds = null;
    /**
     * Set to "Yes" by finishFirstHalf and sent with every list request. When a response reports
     * firstHalfStatus "Yes", it goes back to "No" so that later fetches do not repeat the switch
     * to the second half.
     */
    private String isThisFirstHalfFinish = "No";
    private StaybackDialogBinding stayBackBinding;
    private Dialog stayBackDialog;
    private final String[][] techList = new String[][]{new String[]{
            NfcA.class.getName(), NfcB.class.getName(), NfcF.class.getName(),
            NfcV.class.getName(), IsoDep.class.getName(), MifareClassic.class.getName(),
            MifareUltralight.class.getName(), Ndef.class.getName()}};
    /**
     * Stops repeat master-card scans from starting a second finish sequence. Cleared in onPause.
     */
    private boolean isMasterCardScanned = false;
    private FinishLayoutBinding finishTripBinding;
    private Dialog finishTripDialog;
    private Handler finishTripHandler;
    private Runnable finishTripRun;
    private Handler locationCountHandler;
    private Runnable locationCountRun;
    private Dialog pickupConfirmationDialog;
    /**
     * Keeps the 500 ms status loop from opening a second calibration dialog while one is already
     * up.
     */
    private boolean isGpsCalibrateDialogVisible;
    /**
     * Becomes true after the first list response. The status loop waits for it before showing
     * calibration, and childrenListFnRes uses it to always refresh the counter on the first load.
     */
    private boolean isStudentListLoaded;
    private GpsCalibrateBinding gpsCalibrateBinding;
    private Dialog gpsCalibrateDialog;
    private CountDownTimer countDownTimer;
    private Dialog dropOffConfirmationDialog;
    /**
     * Keeps turnOnGps from starting a new settings check on every loop tick. The loop clears it
     * once location is on, and the retry button of the GPS-off dialog clears it as well.
     */
    private boolean isGpsDialogVisible;
    private Dialog turnOnGpsDialog;
    private Dialog locationCountDialog;
    private LocationCountLatitudeBinding locationCountLatitudeBinding;
    private PermissionInfoBinding permissionBinding;
    /**
     * Guards the finish-trip poll so that the finish API is requested once after the location
     * table empties. failed() resets it so a later finish attempt can call the API again.
     */
    private boolean isFinishTripApiCalled = false;
    private LogoutSyncLayoutBinding logoutSyncLayoutBinding;
    private Handler logoutBusHandler;
    private Runnable logoutBusRun;
    private Handler handlerGps;
    private Runnable gpsRun;

    /**
     * Refreshes the counter dialog opened from the logo once a second, using SharedPref totals and
     * the location table's row count, until stopLocTimer removes the callback. The runnable
     * reschedules itself at the end of each run, so only one run is ever pending.
     */
    private void startLocTimer() {
        locationCountHandler = new Handler();

        locationCountRun = new Runnable() {
            @Override
            public void run() {
                locationCountLatitudeBinding.tvTotalLocCount.setText("C: " + sharedPref.getTotalLocationCount());
                locationCountLatitudeBinding.tvTotalLoc.setText("Lat: " + sharedPref.getTotalLocationCountLat());
                locationCountLatitudeBinding.tvTotalLon.setText("Lon: " + sharedPref.getTotalLocationCountLon());

                locationCountLatitudeBinding.tvTotalLocCountWithoutNull.setText("C: " + sharedPref.getTotalLocationCountWithoutNull());
                locationCountLatitudeBinding.tvTotalLocWithoutNull.setText("Lat: " + sharedPref.getTotalLocationCountLatWithoutNull());
                locationCountLatitudeBinding.tvTotalLonWithoutNull.setText("Lon: " + sharedPref.getTotalLocationCountLonWithoutNull());
                locationCountLatitudeBinding.tvCurrentDbCount.setText("CDB: " + databaseHandler.getRowCountLocation());
                locationCountLatitudeBinding.tvDbCount.setText("DB: " + sharedPref.getDBCount());
                locationCountLatitudeBinding.tvServerCount.setText("Server: " + sharedPref.getServerCount());

                // Reposting from inside run keeps the one-second cycle going until removeCallbacks
                // breaks it.
                locationCountHandler.postDelayed(this, 1000);
            }
        };

        // A zero delay still runs on the main looper after the current click handler returns. By
        // then the logo handler has inflated locationCountLatitudeBinding, which the first run
        // needs.
        locationCountHandler.postDelayed(locationCountRun, 0);

    }
    /**
     * Also called from onPause. The null checks cover a pause before the logo was ever tapped. It
     * re-enables the buttons that the logo click disabled, and it clears the binding so no later
     * code touches a dismissed dialog.
     */
    private void stopLocTimer() {
        enableButtons();
        if (locationCountHandler != null) {
            locationCountHandler.removeCallbacks(locationCountRun);
        }
        if(locationCountDialog != null) {
            locationCountDialog.dismiss();
            locationCountDialog = null;
        }
        locationCountLatitudeBinding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudentsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        sharedPref = new SharedPref(context);
        databaseHandler = new DatabaseHandler(context);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right away and stores it in SharedPref. The receiver is unregistered in onDestroy.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        storeBusDetails();
        // Seeds the GPS fetch time, so the five-minute location restart in the onResume loop
        // counts from the creation of this screen.
        sharedPref.setGpsFetchTime(CommonFunctions.getCurrentTime());
        CommonFunctions.PicassoImageLoader(context, "logo_image_url", "logo", binding.ivLogo);
        binding.tvBusNo.setText(context.getString(R.string.bus) + " " + sharedPref.getBusDesc());
        binding.tvVersion.setText("V " + CommonFunctions.getVersion(context));
        // Opens a top-aligned, non-cancelable counter dialog and starts the one-second timer. Both
        // close buttons lead to stopLocTimer; the text button does this by clicking the icon.
        binding.ivLogo.setOnClickListener(v -> {

            disableButtons();
            startLocTimer();
            locationCountDialog = new Dialog(context);
            locationCountDialog.setCancelable(false);
            locationCountLatitudeBinding = LocationCountLatitudeBinding.inflate(LayoutInflater.from(context));
            locationCountDialog.setContentView(locationCountLatitudeBinding.getRoot());
            //dialog size
            Window window = locationCountDialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //Dialog Background
            locationCountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            locationCountDialog.getWindow().getAttributes().dimAmount = 0.76f;
            locationCountLatitudeBinding.ivClose.setOnClickListener(v1 -> {
                stopLocTimer();
            });
            locationCountLatitudeBinding.tvClose.setOnClickListener(v2 -> {
               locationCountLatitudeBinding.ivClose.performClick();
            });
            locationCountDialog.show();
        });
        binding.tvTripName.setText(sharedPref.getTripNo() + ": " + sharedPref.getTripName());
        isAlphabeticallySorted = false;
        nfcIds = new ArrayList<>();
        childDetailsArrayList = new ArrayList<>();
        // Read once here, so a change to the scan type in SharedPref takes effect only in a new
        // instance of this screen.
        scan_type = sharedPref.getCardScanType();

        // Logout asks for confirmation first. Dismissing the dialog in any way re-enables the
        // toolbar buttons through the dismiss listener.
        binding.ivLogout.setOnClickListener(v -> {
            disableButtons();
            logoutDialog = new Dialog(context);
            logoutLayoutBinding = LogoutLayoutBinding.inflate(LayoutInflater.from(context));
            logoutDialog.setContentView(logoutLayoutBinding.getRoot());
            // Width is about 90 percent of the screen, computed with integer division first: a
            // 1080 px width gives 1080 / 100 = 10, and 10 * 90 = 900 px.
            logoutDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            //Dialog Background
            logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            logoutDialog.getWindow().getAttributes().dimAmount = 0.76f;
            logoutLayoutBinding.tvNo.setOnClickListener(v1 -> {
                logoutDialog.dismiss();
                enableButtons();
            });
            logoutLayoutBinding.tvYes.setOnClickListener(v1 -> {
                // Logout needs a connection because pending attendance and location rows must
                // reach the server first. Location tracking stops and point saving is turned off
                // before the stored rows are sent.
                if (CommonFunctions.isConnected(context)) {
                    //Stop broadcasting
                    TrackBus.stopLocationUpdates();
                    sharedPref.setIsNeedToSavePoints(false);
                    logoutDialog.dismiss();
                    // Pending attendance goes first with nav 1. markingAttendanceFnBatchRes then
                    // applies the same location-row check as the else branch below.
                    if (databaseHandler.getRowCount() > 0) {
                        markingAttendanceFunctionBatch(1);
                    } else {
                        int rowCount = databaseHandler.getRowCountLocation();
                        // Remaining location rows are uploaded while showLogoutSyncDialog polls
                        // the table. It moves to the login screen once the table is empty.
                        if (rowCount > 0) {
                            showLogoutSyncDialog(rowCount);
                        } else {
                            gotoHomeOrLogin(1);
                        }
                    }
                } else {
                    enableButtons();
                    CommonFunctions.showSnackBottom(isScreenVisible, logoutLayoutBinding.clLogout, getString(R.string.no_internet));
                }
            });
            logoutDialog.show();
            logoutDialog.setOnDismissListener(dialog -> {
                enableButtons();
            });
        });
        /*btn refresh click*/
        binding.ivRefresh.setOnClickListener(v -> {
            // Refresh sends any stored attendance first (nav 5), and the list is fetched in the
            // response. Without pending rows it fetches straight away with the current sort.
            disableButtons();
            if (CommonFunctions.isConnected(context)) {
                if (databaseHandler.getRowCount() > 0) {
                    markingAttendanceFunctionBatch(5);
                } else {
                    refreshFn();
                }
            } else {
                enableButtons();
                CommonFunctions.showSnackBottom(isScreenVisible, binding.activityStudentsList, getString(R.string.no_internet));
            }
        });
        /*Alphabet sorting icon on click*/
        binding.ivAlphabetSort.setOnClickListener(v -> {
            // Only one sort icon is clickable at a time, and the active one shows its selected
            // image. The list is fetched sorted by "child_name", after a nav 2 send when local
            // rows are pending.
            disableButtons();
            if (CommonFunctions.isConnected(context)) {
                isAlphabeticallySorted = true;
                binding.ivAlphabetSort.setClickable(false);
                binding.ivDropOffSort.setClickable(true);
                binding.ivAlphabetSort.setImageResource(R.drawable.afterorder_alphabetically);
                binding.ivDropOffSort.setImageResource(R.drawable.order_pickupdropoff);
                if (databaseHandler.getRowCount() > 0) {
                    markingAttendanceFunctionBatch(2);
                } else {
                    childrenListFunction("child_name");
                }

            } else {
                enableButtons();
                CommonFunctions.showSnackBottom(isScreenVisible, binding.activityStudentsList, getString(R.string.no_internet));
            }
        });
        /*Pickup/Drop icon on click*/
        binding.ivDropOffSort.setOnClickListener(v -> {
            // Switches back to the trip order. getPickupType picks the pickup or drop-off order
            // from the trip type, and pending rows are sent first with nav 3.
            disableButtons();
            if (CommonFunctions.isConnected(context)) {
                isAlphabeticallySorted = false;
                binding.ivAlphabetSort.setImageResource(R.drawable.order_alphabetically);
                binding.ivDropOffSort.setImageResource(R.drawable.afterorder_pickupdropoff);
                binding.ivAlphabetSort.setClickable(true);
                binding.ivDropOffSort.setClickable(false);
                if (databaseHandler.getRowCount() > 0) {
                    markingAttendanceFunctionBatch(3);
                } else {
                    childrenListFunction(getPickupType());
                }
            } else {
                enableButtons();
                CommonFunctions.showSnackBottom(isScreenVisible, binding.activityStudentsList, getString(R.string.no_internet));
            }
        });
        binding.btnFinishTrip.setOnClickListener(v -> {
            disableButtons();
            if (CommonFunctions.isConnected(context)) {
                // The branch compares the button label with two spellings. It depends on the label
                // that setTextOutOff sets from R.string.dropoff matching one of them; any other
                // label opens the finish dialog instead.
                if (binding.btnFinishTrip.getText().equals("Drop Off") || binding.btnFinishTrip.getText().equals("DROP OFF")) {
                    if (databaseHandler.getRowCount() > 0) {
                        markingAttendanceFunctionBatch(4);
                    } else {
                        dropOffBtnTap();
                    }
                } else {
                    showFinishDialog();
                }
            } else {
                enableButtons();
                CommonFunctions.showSnackBottom(isScreenVisible, binding.activityStudentsList, getString(R.string.no_internet));
            }
        });
        // During the pickup half the button is offered only when the forgot-card or stay-back
        // setting is "Yes". Once dropped off it is made visible here, although onResume hides it
        // again for the drop-off half.
        if (!sharedPref.getDroppedOff()) {
            if (sharedPref.getForgotCard().equalsIgnoreCase("Yes") || sharedPref.getStayBack().equalsIgnoreCase("Yes")) {
                binding.btnNotInTheList.setVisibility(View.VISIBLE);
            } else {
                binding.btnNotInTheList.setVisibility(View.GONE);
            }
        } else {
            binding.btnNotInTheList.setVisibility(View.VISIBLE);
        }
        /*Button not in the list click event*/
        binding.btnNotInTheList.setOnClickListener(v -> {
            // Builds a new search dialog on every tap. The class spinner reads alClassList, which
            // the last list response supplied, and spinner choices arrive in onItemSelected
            // because this activity is the listener.
            disableButtons();
            stayBackDialog = new Dialog(context);
            stayBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            stayBackBinding = StaybackDialogBinding.inflate(getLayoutInflater());
            stayBackDialog.setContentView(stayBackBinding.getRoot());
            stayBackBinding.resetButton.performClick();
            stayBackBinding.spinnerClass.setOnItemSelectedListener(this);
            stayBackBinding.btnClose.setOnClickListener(v1 -> {
                stayBackDialog.dismiss();
                enableButtons();
                enableStayBackButtons();
            });
            ArrayAdapter classListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, alClassList);
            classListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stayBackBinding.spinnerClass.setAdapter(classListAdapter);
            stayBackBinding.btnSearch.setOnClickListener(view1 -> {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(stayBackBinding.btnSearch.getWindowToken(), 0);
                // The position-0 placeholder maps to this marker in onItemSelected, so a search
                // without a chosen class is refused here.
                if (selectedClass.equalsIgnoreCase("selected class")) {
                    CommonFunctions.showSnackBottom(isScreenVisible, stayBackBinding.flStudentNotInList, getString(R.string.class_is_mandatory));
                } else {
                    // An empty or "null" class name means the class list has no real entries yet,
                    // so the user is told to refresh instead of searching.
                    if (selectedClass == null || selectedClass.equalsIgnoreCase("") || selectedClass.equalsIgnoreCase("null")) {
                        CommonFunctions.showSnackBottom(isScreenVisible, stayBackBinding.flStudentNotInList, getString(R.string.refresh));
                    } else {
                        disableStayBackButtons();
                        if (CommonFunctions.isConnected(context)) {
                            CommonFunctions.showProgressDialog(context);
                            StudentListPresenter presenter = new StudentListPresenter(context);
                            // The student search uses either name or id (the touch listeners below
                            // clear the other field) plus class and trip id. Results arrive in
                            // searchStudentsListRes, errors in failed(), and both re-enable the
                            // dialog buttons.
                            presenter.searchStudentsListFn(stayBackBinding.etName.getText().toString().trim(), stayBackBinding.etId.getText().toString().trim(), selectedClass, busDetails[0]);// api call for student search
                        } else {
                            enableButtons();
                            enableStayBackButtons();
                            CommonFunctions.showSnackBottom(isScreenVisible, stayBackBinding.flStudentNotInList, getString(R.string.no_internet));
                        }
                    }

                }
            });
            // Reset clears both fields, re-sets the adapter so the spinner returns to the
            // placeholder, and hides earlier results.
            stayBackBinding.resetButton.setOnClickListener(view1 -> {
                stayBackBinding.etName.setText("");
                stayBackBinding.etId.setText("");
                stayBackBinding.spinnerClass.setAdapter(classListAdapter);
                stayBackBinding.rvSearchResults.setVisibility(View.GONE);
            });
            // Touching one field clears the other, so a search carries only a name or only an id.
            // Returning false lets the touch still focus the field.
            stayBackBinding.etName.setOnTouchListener((view1, motionEvent) -> {
                stayBackBinding.etId.setText("");
                return false;
            });
            stayBackBinding.etId.setOnTouchListener((view1, motionEvent) -> {
                stayBackBinding.etName.setText("");
                return false;
            });
            stayBackDialog.show();
            stayBackDialog.setOnDismissListener(dialogInterface -> {
                enableButtons();
                enableStayBackButtons();
            });


        });

        // Built once and reused by RequestPermissions and onRequestPermissionsResult, which swap
        // its icon, texts and button action for each case.
        reqDialog = new Dialog(context);
        permissionBinding = PermissionInfoBinding.inflate(LayoutInflater.from(context));
        reqDialog.setContentView(permissionBinding.getRoot());
        reqDialog.setCancelable(false);
        reqDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Dialog Background
        reqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reqDialog.getWindow().getAttributes().dimAmount = 0.76f;
        RequestPermissions();
        //Service
        intent = new Intent(StudentsListActivity.this, LocationService.class);
        // The service is both started and bound. Once started it stays running after an unbind
        // until stopService, which onDestroy and finishTripFnRes call. onServiceDisconnected
        // rebinds with this same intent.
        startService(intent);
        //Bind Service
        bindService(intent, boundServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        //Go back home when the day has changed
        isThisSameDay();
        sharedPref.setCurrentDate(CommonFunctions.gettingCurrentDate());
        CommonFunctions.dismissProgressDialog();
        setDropOffStatus();
        sharedPref.setInitialLocStatus(true);
        isScreenVisible = true;
        disableButtons();
        //Refreshing the student list whenever the screen resumes
        if (isRefreshNeeded) {
            // Clicking refresh reuses its connectivity check and pending-row send. buttons stay
            // disabled until that flow ends, because the disableButtons call above has already
            // run.
            binding.ivRefresh.performClick();
            //to check has excessive point
            checkHasExcessivePoints();
        } else {
            enableButtons();
        }
        isRefreshNeeded = true;
        //start nfc scanning once calibrated
        if (sharedPref.getCalibrateDialog()) {
            nfcStartOrStop(1);
        }
        if (sharedPref.getDroppedOff()) {
            binding.btnNotInTheList.setVisibility(View.GONE);
        }
        /**
         * The below code listens for the GPS, Network, Nfc and displays the dialog calibration.
         */
        handlerGps = new Handler();
        // Runs every 500 ms while the screen is resumed and updates the network, GPS and NFC
        // icons. A failing check also plays a shake animation, and GPS off leads to the settings
        // prompt.
        handlerGps.postDelayed(gpsRun = new Runnable() {
            @Override
            public void run() {
                //Network
                if (CommonFunctions.isConnected(context)) {
                    binding.ivNetworkStatus.setImageResource(R.drawable.ic_mobile_data_success);
                } else {
                    binding.ivNetworkStatus.setImageResource(R.drawable.ic_mobile_data_failed);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    binding.ivNetworkStatus.startAnimation(animation);
                }
                //GPS checking
                if (CommonFunctions.isLocationEnabled(context)) {
                    binding.ivGpsStatus.setImageResource(R.drawable.ic_gps_success);
                    isGpsDialogVisible = false;
                    // Calibration is offered once the list has loaded, no calibration dialog is
                    // showing, calibration has not been completed before, and fewer than 22 points
                    // have been fetched.
                    if(!isGpsCalibrateDialogVisible
                            && !sharedPref.getCalibrateDialog()
                            && isStudentListLoaded
                            && sharedPref.getPointsFetchingCount() < 22){
                        showCalibrate();
                    }
                } else {
                    // With location off, any running calibration is cancelled and the settings
                    // check starts. isGpsDialogVisible keeps that check from repeating on every
                    // tick.
                    dismissCalibrate();
                    binding.ivGpsStatus.setImageResource(R.drawable.ic_gps_failed);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    binding.ivGpsStatus.startAnimation(animation);
                    turnOnGps(context);
                }
                //nfc checking
                if (CommonFunctions.isNfcEnabled(context)) {
                    binding.ivNfcStatus.setImageResource(R.drawable.ic_nfc_success);
                } else {
                    binding.ivNfcStatus.setImageResource(R.drawable.ic_nfc_failed);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    binding.ivNfcStatus.startAnimation(animation);
                }

                // Every five minutes since the stored fetch time, location updates are stopped and
                // requested again and the time is reset. Any exception from the time check is
                // rethrown as a RuntimeException.
                if(sharedPref.getGpsFetchTime() != null && !sharedPref.getGpsFetchTime().equalsIgnoreCase("")){
                    try {
                        if(CommonFunctions.isFiveMinPassed(sharedPref.getGpsFetchTime())) {
                            sharedPref.setGpsFetchTime(CommonFunctions.getCurrentTime());
                            TrackBus.stopLocationUpdates();
                            TrackBus.requestLocations(context);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                handlerGps.postDelayed(this, 500);
            }
        }, 0);

    }



    @Override
    protected void onPause() {
        super.onPause();
        stopLocTimer();
        CommonFunctions.dismissProgressDialog();
        isMasterCardScanned = false;
        if (finishTripHandler != null) {
            finishTripHandler.removeCallbacks(finishTripRun);
        }
        if(logoutBusHandler != null){
            logoutBusHandler.removeCallbacks(logoutBusRun);
        }
        // onResume posts the status loop again
        handlerGps.removeCallbacks(gpsRun);
        sharedPref.setInitialLocStatus(true);
        nfcStartOrStop(0);
        isScreenVisible = false;
        dismissCalibrate();
        CommonFunctions.dismissAutoTimeZoneDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBound) {
            unbindService(boundServiceConnection);
            isBound = false;
        }
        sharedPref.setInitialLocStatus(true);
        unregisterReceiver(mBatInfoReceiver);
        //Stop broadcasting
        TrackBus.stopLocationUpdates();
        //Stopping the location service
        stopService(new Intent(context, LocationService.class));
        //Cancel the request
        StudentListPresenter presenter = new StudentListPresenter(context);
        presenter.CancelAllReq();
    }


    /**
     * Shows a non-cancelable countdown. It ends when the timer runs out or when more than 20
     * points have been fetched. Either way it marks calibration done in SharedPref, so the status
     * loop never shows it again, and it starts NFC if the screen is visible.
     */
    private void showCalibrate() {
        if (!((Activity) context).isFinishing()) {
            isGpsCalibrateDialogVisible = true;
            gpsCalibrateDialog = new Dialog(this);
            gpsCalibrateDialog.setCancelable(false);
            gpsCalibrateBinding = GpsCalibrateBinding.inflate(getLayoutInflater());
            gpsCalibrateDialog.setContentView(gpsCalibrateBinding.getRoot());
            gpsCalibrateDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            //Dialog Background
            gpsCalibrateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            gpsCalibrateDialog.getWindow().getAttributes().dimAmount = 0.76f;
            gpsCalibrateDialog.show();
            //timer
            boolean isShortTimerEnabled = getIntent().getBooleanExtra("isShortTimerEnabled", false);
            // A launch intent can ask for the short timer with "isShortTimerEnabled", giving 2
            // seconds instead of 20. Ticks come every second in both cases.
            int totalTimerMillis = (isShortTimerEnabled) ? 2000 : 20000;
            countDownTimer = new CountDownTimer(totalTimerMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    // Alternating the text size by second parity makes the number pulse: 19 s
                    // shows at 14, 18 s at 12, 17 s at 14, and so on.
                    if (seconds % 2 == 0) {
                        gpsCalibrateBinding.tvCount.setTextSize(12);
                    } else {
                        gpsCalibrateBinding.tvCount.setTextSize(14);
                    }
                    gpsCalibrateBinding.tvCount.setText(seconds + getString(R.string.s));
                    // Ends calibration early once enough points have arrived. cancel() stops
                    // further ticks, so onFinish does not repeat this work.
                    if(sharedPref.getPointsFetchingCount() > 20){
                        sharedPref.setCalibrateDialog(true);
                        if (isScreenVisible) {
                            nfcStartOrStop(1);
                        }
                        dismissCalibrate();
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    sharedPref.setCalibrateDialog(true);
                    if (isScreenVisible) {
                        nfcStartOrStop(1);
                    }
                    dismissCalibrate();
                }
            }.start();
        }
    }

    /**
     * The timer is cancelled first so that no later tick or onFinish acts on the dialog. The
     * dialog is not dismissed while the activity is finishing.
     */
    private void dismissCalibrate() {
        isGpsCalibrateDialogVisible = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isFinishing() && gpsCalibrateDialog != null) {
            gpsCalibrateDialog.dismiss();
        }
    }

    /**
     * Sets the list heading for the current half from the dropped-off flag in SharedPref.
     */
    private void setDropOffStatus() {
        if (sharedPref.getDroppedOff()) {
            binding.tvSelectChild.setText(context.getString(R.string.select_student_drop_off));
        } else {
            binding.tvSelectChild.setText(context.getString(R.string.select_student_picked_up));
        }
    }

    //Turn on gps
    private void turnOnGps(Context context) {
        // Asks Play services whether the device's location settings satisfy a high-accuracy
        // request. If the check fails with RESOLUTION_REQUIRED, it shows the system dialog to turn
        // location on, and the result comes back to onActivityResult under code 10001.
        if (!isGpsDialogVisible) {
            isGpsDialogVisible = true;
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(5 * 1000);
            locationRequest.setFastestInterval(2 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // setAlwaysShow(true) asks for the resolution dialog without the option to stop future
            // prompts.
            builder.setAlwaysShow(true);

            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(context.getApplicationContext()).checkLocationSettings(builder.build());
            result.addOnCompleteListener(task -> {

                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // Only a resolvable failure opens the system dialog. Any other failure leaves
                    // isGpsDialogVisible set, so no new check starts until location comes on or
                    // the retry button is pressed.
                    if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            resolvable.startResolutionForResult((Activity) context, 10001);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 10001:
                switch (resultCode) {

                    case Activity.RESULT_OK:
                        // On OK any earlier GPS-off dialog is closed. The guard stays set until
                        // the status loop sees location enabled and clears it.
                        sharedPref.setLocationRequestOkBtn(0);
                        isRefreshNeeded = false;
                        isGpsDialogVisible = true;
                        if (turnOnGpsDialog != null) {
                            turnOnGpsDialog.dismiss();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        return;
                }
                // The resolution dialog paused this activity. Clearing the flag keeps the resume
                // that follows from fetching the list again.
                isRefreshNeeded = false;
                // A cancelled request gets a custom GPS-off dialog. Its button clears the guard
                // and runs the settings check again, so the attendant is asked until location is
                // turned on.
                if (resultCode != Activity.RESULT_OK) {
                    turnOnGpsDialog = new Dialog(context);
                    PermissionInfoBinding permissionBinding = PermissionInfoBinding.inflate(LayoutInflater.from(context));
                    turnOnGpsDialog.setContentView(permissionBinding.getRoot());
                    turnOnGpsDialog.setCancelable(false);
                    turnOnGpsDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //Dialog Background
                    turnOnGpsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    turnOnGpsDialog.getWindow().getAttributes().dimAmount = 0.76f;
                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_off);
                    permissionBinding.tvTitle.setText(getString(R.string.gps_off));
                    permissionBinding.tvInfo.setText(getString(R.string.gps_off_info));
                    permissionBinding.btnPositive.setOnClickListener(v -> {
                        turnOnGpsDialog.dismiss();
                        isGpsDialogVisible = false;
                        turnOnGps(context);
                    });
                    turnOnGpsDialog.show();
                }

                break;
        }
    }

    /**
     * drop off btn action
     */
    private void dropOffBtnTap() {
        // With the stay-back setting "Yes" the switch to drop-off needs confirmation. Otherwise
        // the second half starts at once.
        if (busDetails[3].equalsIgnoreCase("Yes")) {
            dropOffConfirmationDialog = new Dialog(context);
            dropOffConfirmationDialog.setCancelable(false);
            DropoffConfirmationBinding dropoffConfirmationBinding = DropoffConfirmationBinding.inflate(getLayoutInflater());
            dropOffConfirmationDialog.setContentView(dropoffConfirmationBinding.getRoot());
            dropOffConfirmationDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            //Dialog Background
            dropOffConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dropOffConfirmationDialog.getWindow().getAttributes().dimAmount = 0.76f;
            // Counts Yes taps. The first tap swaps in the not-reversible warning and the second
            // (count 2) starts the second half. dismissDialogs also resets the count, so a card
            // scan in between forces two new taps.
            AppConfig.yesBtnTapped = 0;
            dropoffConfirmationBinding.btnNo.setOnClickListener(v -> {
                enableButtons();
                dropOffConfirmationDialog.dismiss();
            });
            dropoffConfirmationBinding.btnYes.setOnClickListener(v -> {
                dropoffConfirmationBinding.ivPic.setImageResource(R.drawable.ic_warning);
                dropoffConfirmationBinding.tvTitle.setText(R.string.process_not_reversible);
                dropoffConfirmationBinding.tvInfo.setText(R.string.the_process_not_reversible);
                AppConfig.yesBtnTapped = AppConfig.yesBtnTapped + 1;
                if (AppConfig.yesBtnTapped == 2) {
                    finishFirstHalf();
                    dropOffConfirmationDialog.dismiss();
                }

            });
            dropOffConfirmationDialog.show();
        } else {
            finishFirstHalf();
        }
    }

    /**
     * After finishing first half preparing for the second trip list
     */
    private void finishFirstHalf() {
        // Marks the switch to the second half in SharedPref and in the flag sent with the next
        // list request. The list is then fetched in drop-off order, after a nav 9 send when
        // attendance rows are pending.
        isThisFirstHalfFinish = "Yes";
        sharedPref.setDroppedOff(true);
        if (databaseHandler.getRowCount() > 0) {
            markingAttendanceFunctionBatch(9);
        } else {
            childrenListFunction("child_drop_off_order");
        }
    }

    /**
     * Reads the scanned card depending on the discovered nfc action
     *
     * @param intent is from new intent
     */
    private void handleIntent(Intent intent) {
        // Used for scan types other than "tag" and "reversed_dec". It starts NdefReaderTask on the
        // tag when the intent carries plain text or the tag lists Ndef. A non-text NDEF or tag
        // intent shows the invalid-card alert.
        String action = intent.getAction();
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equalsIgnoreCase(action)) {
            String type = intent.getType();
            // MIME_TEXT_PLAIN with text
            if (MIME_TEXT_PLAIN.equalsIgnoreCase(type)) {
                NdefReaderTask ndefReaderTask = new NdefReaderTask();
                ndefReaderTask.execute(tag);
            } else {
                showAlert(1);
            }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equalsIgnoreCase(action)) {
            // In case we would still use the Tech Discovered Intent
            String[] techList = tag.getTechList();
            String searchedTech = Ndef.class.getName();
            for (String tech : techList) {
                if (searchedTech.equalsIgnoreCase(tech)) {
                    NdefReaderTask ndefReaderTask = new NdefReaderTask();
                    ndefReaderTask.execute(tag);
                    break;
                }
            }
        } else {
            // Covers ACTION_TAG_DISCOVERED. This is the action foreground dispatch uses when it is
            // enabled with no filters.
            String type = intent.getType();
            if (MIME_TEXT_PLAIN.equalsIgnoreCase(type)) {
                NdefReaderTask ndefReaderTask = new NdefReaderTask();
                ndefReaderTask.execute(tag);
            } else {
                showAlert(1);
            }
        }
    }

    /**
     * Nfc api calling
     *
     * @param status is used to start or stop nfc scan
     */
    private void nfcStartOrStop(int status) {
        // Does nothing on devices without an NFC adapter. Status 1 enables foreground dispatch to
        // this activity and any other value disables it.
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
        if (defaultAdapter != null) {
            // Dispatch is enabled with null filters and tech lists, so every tag near the reader
            // goes to this activity while it is in the foreground.
            if (status == 1) {
                int flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 a PendingIntent must state its mutability. FLAG_MUTABLE lets
                    // the system add the tag extras when it fires; older versions use 0.
                    flag = PendingIntent.FLAG_MUTABLE;
                    PendingIntent pendingIntent;
                    // SINGLE_TOP makes the tag reach this running instance through onNewIntent
                    // instead of opening a new activity.
                    Intent nfcIntent = new Intent(context, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    pendingIntent = PendingIntent.getActivity(context, 0, nfcIntent, flag);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
                    filter.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
                    filter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    // Text cards need the plain text mime type
                    if(scan_type.equalsIgnoreCase("text")){
                        try {
                            filter.addDataType(MIME_TEXT_PLAIN);
                        } catch (IntentFilter.MalformedMimeTypeException ex) {
                            throw new RuntimeException("Check your mime type.");
                        }
                        // Enable the NFC for the main Activity
                        defaultAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                    }else {
                        // Enable the NFC for the main Activity
                        defaultAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                    }

                } else {
                    flag = 0;
                    PendingIntent pendingIntent;
                    Intent nfcIntent = new Intent(context, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    pendingIntent = PendingIntent.getActivity(context, 0, nfcIntent, flag);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
                    filter.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
                    filter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    // Text cards need the plain text mime type
                    if(scan_type.equalsIgnoreCase("text")){
                        try {
                            filter.addDataType(MIME_TEXT_PLAIN);
                        } catch (IntentFilter.MalformedMimeTypeException ex) {
                            throw new RuntimeException("Check your mime type.");
                        }
                        // Enable the NFC for the main Activity
                        defaultAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                    }else {
                        // Enable the NFC for the main Activity
                        defaultAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                    }
                }

            } else {
                // Called from onPause with status 0, which meets the rule that dispatch is
                // disabled before the activity leaves the foreground.
                stopForegroundDispatch(this, defaultAdapter);
            }
        }
    }

    /**
     * Once the card is scanned, Nfc card types are checked
     *
     * @param intent is from new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Tag intents from foreground dispatch arrive here. The scan type decides whether the ID
        // bytes or an NDEF text record identify the card, and a match with the bus name or master
        // card id is treated as the master card.
        super.onNewIntent(intent);
        // The card delivery paused this activity, and onResume will run next. Clearing the flag
        // skips the list refresh there, so the mark just made is not followed by a full reload.
        isRefreshNeeded = false;
        // Android pauses the activity only to hand over the card; the list stays on screen
        isScreenVisible = true;
        String action = intent.getAction();
        if (action.equalsIgnoreCase(NfcAdapter.ACTION_TAG_DISCOVERED) ||
                action.equalsIgnoreCase(NfcAdapter.ACTION_TECH_DISCOVERED) ||
                action.equalsIgnoreCase(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            if (scan_type.equalsIgnoreCase("tag") || scan_type.equalsIgnoreCase("reversed_dec")) {
                // The reversed reading is computed first and replaced for "tag". Example for ID
                // bytes {0x01, 0x02}: "reversed_dec" gives 2 + 1 * 256 = 258, and "tag" gives 1 +
                // 2 * 256 = 513.
                String cardData = Long.toString(toReversedDec(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)));
                if (scan_type.equalsIgnoreCase("tag"))
                    cardData = Long.toString(toDec(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)));
                //Mastercard scan
                if (cardData.equalsIgnoreCase(sharedPref.getBusName()) ||
                        cardData.equalsIgnoreCase(sharedPref.getMasterCardId())) {
                    // The master card only finishes the trip while the finish dialog is open. At
                    // other times masterCardScan shows the cannot-finish alert.
                    masterCardScan();
                } else { //Scan code
                    scanCode(cardData);
                }
                // Every scan also checks whether stored location rows have piled up, which may
                // show the unstable-network dialog.
                checkHasExcessivePoints();
            } else {
                handleIntent(intent);
            }
        }
    }

    public static void stopForegroundDispatch(final Activity activity, NfcAdapter defaultAdapter) {
        defaultAdapter.disableForegroundDispatch(activity);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            selectedClass = "selected class";
        } else {
            selectedClass = parent.getItemAtPosition(position).toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * When user press scan master card post intent will executed
     */
    private void masterCardScan() {
        dismissDialogs();

        if (AppConfig.finishScan) {
            //Finished trip this block is executed
            if (!isMasterCardScanned) {
                isMasterCardScanned = true;
                //Stop broadcasting
                TrackBus.stopLocationUpdates();
                sharedPref.setIsNeedToSavePoints(false);
                if (databaseHandler.getRowCount() > 0) {
                    markingAttendanceFunctionBatch(6);
                } else {
                    finishTripFn();
                }
            }
        } else {
            enableButtons();
            showAlert(0);
        }

    }

    /**
     * Handles a scanned student card
     *
     * @param cardData card number
     */
    private void scanCode(String cardData) {
        // Rules for a student card. In the drop-off half only cards in the list are accepted. In
        // the pickup half a listed card is marked, and an unlisted card is accepted, confirmed
        // first, or refused depending on the stay-back and forgot-card settings.
        dismissDialogs();
        if (sharedPref.getDroppedOff()) {
            //after the first half only cards in the list are accepted
            if (nfcIds.contains(cardData)) {
                scanStudentsWithinList(cardData);
            } else {
                showAlert(1);
            }
        } else {
            // nfcIds holds the plain card numbers from the server list, so a listed card is
            // matched without the "nfc@" prefix.
            if (nfcIds.contains(cardData)) {
                // Add student if the student is already in the bus list.
                scanStudentsWithinList(cardData);
            } else if ((busDetails[3].equalsIgnoreCase("No") && sharedPref.getForgotCard().equalsIgnoreCase("Yes"))) {
                // Adding student if the student is not in the bus list and forgot card permission is true.
                if (!sharedPref.getDroppedOff()) {
                    // Stay-back off with forgot-card on: an unlisted card can be picked up, but
                    // only after the attendant confirms it. Cancel just closes the dialog.
                    pickupConfirmationDialog = new Dialog(context);
                    pickupConfirmationDialog.setCancelable(false);
                    DropoffConfirmationBinding dropOffConfirmationBinding = DropoffConfirmationBinding.inflate(getLayoutInflater());
                    pickupConfirmationDialog.setContentView(dropOffConfirmationBinding.getRoot());
                    dropOffConfirmationBinding.ivPic.setImageResource(R.drawable.ic_person_pin);
                    dropOffConfirmationBinding.tvTitle.setText(R.string.child_not_in_trip);
                    dropOffConfirmationBinding.tvInfo.setText(R.string.student_not_belongs_to_this_trip);
                    dropOffConfirmationBinding.btnNo.setText(R.string.cancel);
                    dropOffConfirmationBinding.btnYes.setText(R.string.yes);
                    pickupConfirmationDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //Dialog Background
                    pickupConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pickupConfirmationDialog.getWindow().getAttributes().dimAmount = 0.76f;
                    dropOffConfirmationBinding.btnNo.setOnClickListener(v -> pickupConfirmationDialog.dismiss());
                    dropOffConfirmationBinding.btnYes.setOnClickListener(v -> {
                        pickupConfirmationDialog.dismiss();
                        // An unlisted pickup is stored with an empty child id and skip flag "Yes",
                        // keyed by the prefixed card number. Both counters go up and nullCard adds
                        // a row for the card.
                        markingAttendanceNfc("pickup",
                                "",
                                "Yes",
                                "nfc@" + cardData,
                                "");
                        AppConfig.PICK_UP_NO = AppConfig.PICK_UP_NO + 1;
                        AppConfig.TOTAL_COUNT = AppConfig.TOTAL_COUNT + 1;
                        nullCard(("nfc@" + cardData));
                    });
                    pickupConfirmationDialog.show();
                } else {
                    showAlert(1);
                }
            } else if (busDetails[3].equalsIgnoreCase("No") && sharedPref.getForgotCard().equalsIgnoreCase("No")) {
                // Show 'student does not belong to this trip' message  if the student is not in the bus list and forgot card permission is false.
                showAlert(2);
            } else if (busDetails[3].equalsIgnoreCase("Yes")) {
                // Stay-back on: an unlisted card is picked up without confirmation, the same way
                // as the confirmed case above.
                if (!sharedPref.getDroppedOff()) {
                    markingAttendanceNfc("pickup", "", "Yes", "nfc@" + cardData, "");
                    AppConfig.PICK_UP_NO = AppConfig.PICK_UP_NO + 1;
                    AppConfig.TOTAL_COUNT = AppConfig.TOTAL_COUNT + 1;
                    nullCard(("nfc@" + cardData));
                } else {
                    showAlert(1);
                }
            } else {

                showAlert(1);

            }
        }
    }

    /**
     * Closes every dialog that a scan could collide with and resets the double-tap count of the
     * drop-off confirmation. The NFC info dialog is closed only while the shared visibility flag
     * says it is showing.
     */
    private void dismissDialogs() {
        if (AppConfig.IS_NFC_DIALOG_VISIBLE) {
            if (nfcInfoDialog != null) {
                nfcInfoDialog.dismiss();
                nfcInfoDialog = null;
            }
            AppConfig.IS_NFC_DIALOG_VISIBLE = false;
        }
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        if (stayBackDialog != null) {
            stayBackDialog.dismiss();
            stayBackDialog = null;
        }
        AppConfig.yesBtnTapped = 0;
        if (dropOffConfirmationDialog != null) {
            dropOffConfirmationDialog.dismiss();
            dropOffConfirmationDialog = null;
        }
        if (pickupConfirmationDialog != null) {
            pickupConfirmationDialog.dismiss();
            pickupConfirmationDialog = null;
        }
    }

    /**
     * A card that is not in the list is added to the student list
     *
     * @param cardData nfc id or barcode number
     */
    private void nullCard(String cardData) {
        // Adds a row for a card outside the server list, once per card number. A repeat number is
        // ignored, so scanning it again does not add a second row.
        if (!nfcIds.contains(cardData)) {
            nfcIds.add(cardData);
            studentListAdapter.addData(cardData);
            setTextOutOff();
        }
    }


    /**
     * Marks a scanned student that is already in the student list
     */
    private void scanStudentsWithinList(String cardData) {

        // Goes through all children in the list and acts on every child whose NFC id matches the
        // card, ignoring case.
        for (int i = 0; i < childDetailsArrayList.size(); i++) {
            if (cardData.equalsIgnoreCase(childDetailsArrayList.get(i).getChildNfcId())) {
                // Scanning the students within the student list.
                boolean isHandicappedStudentDue = false;
                String currentStatus = childDetailsArrayList.get(i).getCurrentStatus();
                String childId = childDetailsArrayList.get(i).getChildId();
                String childName = childDetailsArrayList.get(i).getChildName();
                String cardNo = "nfc@" + cardData;
                String suspensionEndDate = childDetailsArrayList.get(i).getSuspensionEndDate();
                String handicappedType = childDetailsArrayList.get(i).getHandicappedType();
                // The due-date check runs for code "9", or for code "8" with a non-empty
                // suspension end date. For other codes the flag stays false.
                if ((!(suspensionEndDate.equalsIgnoreCase("")) && handicappedType.equalsIgnoreCase("8")) || handicappedType.equalsIgnoreCase("9")) {
                    isHandicappedStudentDue = CommonFunctions.compareDates(suspensionEndDate);
                }

                // The child's status from the last list response decides the result. A picked-up
                // child is dropped off only in the second half; absent, dropped-off and unknown
                // statuses show their own alerts.
                switch (currentStatus) {
                    case "pickup":
                        if (sharedPref.getDroppedOff()) {
                            // When first half is finished.
                            AppConfig.DROP_OFF_NO++;
                            markingAttendanceNfc("drop off",
                                    childId,
                                    "No",
                                    cardNo,
                                    childName);
                            existingStudentsGreyOut(cardData, "drop off");
                        } else {
                            // A picked-up child scanned again during the pickup half gets the
                            // already-scanned alert, and nothing is stored.
                            enableButtons();
                            showAlert(4);
                        }
                        break;
                    case "absent":
                        showAlert(3);
                        break;
                    case "drop off":
                        showAlert(5);
                        break;
                    case "initial":
                        // With the PCR check on, a child is picked up only if the PCR date check
                        // gives a value of at least 0 (or the due check passed) and the child's
                        // code is not 4 to 9. Each of those codes shows its own message instead.
                        if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes")) {
                            int n = 0;
                            try {
                                // A date that fails to parse leaves n at 0, which passes the n >
                                // -1 test.
                                n = CommonFunctions.calculatingDate(childDetailsArrayList.get(i).getPcrDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (n > -1 || isHandicappedStudentDue) {
                                switch (childDetailsArrayList.get(i).getHandicappedType()) {
                                    case "4":
                                        showSnack(context.getString(R.string.q_positive));
                                        break;
                                    case "5":
                                        showSnack(context.getString(R.string.q_direct_contact));
                                        break;
                                    case "6":
                                        showSnack(context.getString(R.string.q_home));
                                        break;
                                    case "7":
                                        showSnack(context.getString(R.string.q_school));
                                        break;
                                    case "8":
                                        showSnack(context.getString(R.string.in_suspension));
                                        break;
                                    case "9":
                                        showSnack(context.getString(R.string.covid_positive));
                                        break;
                                    default:
                                        AppConfig.PICK_UP_NO++;
                                        markingAttendanceNfc("pickup", childId, "No", cardNo, childName);
                                        existingStudentsGreyOut(cardData, "pickup");
                                        break;
                                }

                            } else {
                                showSnack(context.getString(R.string.pcr_expired));
                            }
                        } else {
                            // Without the PCR check, a child whose due check passed is refused
                            // with the code "8" message or, for any other code, the covid_positive
                            // message. Other children are picked up.
                            if (isHandicappedStudentDue) {
                                switch (childDetailsArrayList.get(i).getHandicappedType()) {
                                    case "8":
                                        showSnack(context.getString(R.string.in_suspension));
                                        break;
                                    case "4":
                                    default:
                                        showSnack(context.getString(R.string.covid_positive));
                                        break;

                                }
                            } else {
                                AppConfig.PICK_UP_NO++;
                                markingAttendanceNfc("pickup", childId, "No", cardNo, childName);
                                existingStudentsGreyOut(cardData, "pickup");
                            }
                        }

                        break;
                    default:
                        showAlert(4);
                        break;
                }
            }
        }

    }


    /**
     * Grey out student card list
     *
     * @param cardData   nfc id or barcode number
     * @param childState student status such as drop off , absent, pick up
     */
    private void existingStudentsGreyOut(String cardData, String childState) {
        // Updates the adapter row of a listed card to its new state and recomputes the counter.
        // Cards outside nfcIds are ignored.
        if (nfcIds.contains(cardData)) {
            studentListAdapter.updateData(cardData, childState);
            setTextOutOff();
        }
    }

    /**
     * set text view values
     */
    private void setTextOutOff() {
        // The counter shows handled students against the total: picked up plus absent in the first
        // half, dropped off plus absent in the second. Example: 7 picked up and 3 absent out of 10
        // shows "10/ 10".
        int outOffValue;
        if (sharedPref.getDroppedOff()) {
            outOffValue = AppConfig.DROP_OFF_NO + AppConfig.ABSENT_NO;
        } else {
            outOffValue = AppConfig.PICK_UP_NO + AppConfig.ABSENT_NO;
        }

        binding.tvOutOff.setText(MessageFormat.format("{0}/ {1}", outOffValue, AppConfig.TOTAL_COUNT));

        // Finish Trip button visibility based on the permission block.
        if (sharedPref.getDroppedOff() && outOffValue == AppConfig.TOTAL_COUNT) {
            sharedPref.setFinish("finish");
            binding.btnFinishTrip.setVisibility(View.VISIBLE);
            binding.btnFinishTrip.setText(context.getString(R.string.finish_trip));
            binding.btnNotInTheList.setVisibility(View.INVISIBLE);
            sharedPref.setPlayMusic(true);
            ObjectAnimator animator = ObjectAnimator.ofInt(binding.btnFinishTrip, "textColor", Color.BLACK, Color.WHITE);
            animator.setDuration(500);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
        // Alerting for last child
        if (sharedPref.getDroppedOff() && outOffValue == AppConfig.TOTAL_COUNT - 1) {
            Dialog lastChildAlertDialog = new Dialog(context);
            LayoutForLastkidAlertBinding lastKidAlertBinding = LayoutForLastkidAlertBinding.inflate(getLayoutInflater());
            lastChildAlertDialog.setContentView(lastKidAlertBinding.getRoot());
            lastChildAlertDialog.setCancelable(false);
            Window window = lastChildAlertDialog.getWindow();
            window.setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lastKidAlertBinding.btnOkay.setOnClickListener(v -> lastChildAlertDialog.dismiss());
            lastChildAlertDialog.show();

        }

        // Finish Trip button visibility based on the permission block.
        if (!sharedPref.getDroppedOff() && outOffValue == AppConfig.TOTAL_COUNT) {
            //to check drop off
            if (!sharedPref.getDroppedOff()) {
                // Completing the pickup half shows the button labelled as drop-off, and the
                // btnFinishTrip click compares against that label.
                binding.btnFinishTrip.setVisibility(View.VISIBLE);
                binding.btnFinishTrip.setText(context.getString(R.string.dropoff));
            } else {
                binding.btnFinishTrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records a card-scan mark in the local table with the current coordinates and data provider
     * "s", then shows the child's name in a snackbar. Pending rows are sent at once unless a send
     * is already running, and in that case they wait for the next send.
     */
    private void markingAttendanceNfc(String atte_type,
                                      String childId,
                                      String isSkipped,
                                      String cardNo,
                                      String childName) {
        // add data in to local database
        status = "present";
        sharedPref.setAtte("true");
        databaseHandler.addAttendance(sharedPref.getLatitude(), sharedPref.getLongitude(),
                CommonFunctions.getDataProvider(context, "s"),
                busDetails[1],
                busDetails[0],
                CommonFunctions.getStudentPickupTimeStamp(),
                childId, busDetails[2], atte_type, status, cardNo, isSkipped,
                sharedPref.getBusDesc());
        // This file sets the flag when a send starts and clears it when the list response arrives
        // or when no send is made.
        if(!AppConfig.IS_ATTENDANCE_MARKING) {
            markingAttendanceFunctionBatch(10);
        }
        showSnack(childName + context.getString(R.string.scanned_successfully));
    }


    /**
     * Fetches the list again in the sort currently selected by the two sort icons.
     */
    private void refreshFn() {
        if (!isAlphabeticallySorted) {
            childrenListFunction(getPickupType());
        } else {
            childrenListFunction("child_name");
        }
    }

    /**
     * Reads the first NDEF text record off the calling thread, then runs the same master-card or
     * student handling as onNewIntent on the main thread.
     */
    private class NdefReaderTask extends AsyncTask<Tag, Void, String> {

        @Override
        protected String doInBackground(Tag... params) {
            Tag tag = params[0];

            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                return null;
            }

            // The cached message is the one read when the tag was discovered, so this step does
            // not talk to the tag again.
            NdefMessage ndefMessage = ndef.getCachedNdefMessage();

            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {
                // Only well-known text records count, and the first readable one wins. A tag
                // without such a record yields null and onPostExecute ignores it.
                if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {
                    try {
                        return readText(ndefRecord);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        /**
         * Example payload bytes 0x02 'e' 'n' '4' '2': bit 7 of 0x02 is clear, so the encoding is
         * UTF-8; the language code length is 2, so the text starts at index 3 and runs for 5 - 2 -
         * 1 = 2 bytes, giving "42".
         */
        private String readText(NdefRecord record) throws UnsupportedEncodingException {
            /*
             * See NFC forum specification for "Text Record Type Definition" at 3.2.1
             *
             * bit_7 defines encoding
             * bit_6 reserved for future use, must be 0
             * bit_5..0 length of IANA language code
             */

            byte[] payload = record.getPayload();

            // Get the Text Encoding
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";

            // Get the Language Code
            int languageCodeLength = payload[0] & 0x3F;

            // Get the Text
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        }

        @Override
        protected void onPostExecute(String result) {
            // Like onNewIntent, this keeps the following resume from refreshing the list. A null
            // result or a non-text scan type leaves the card without any feedback.
            isRefreshNeeded = false;
            if (result != null) {
                if (scan_type.equalsIgnoreCase("text")) {
                    if (result.equalsIgnoreCase(sharedPref.getBusName()) ||
                            result.equalsIgnoreCase(sharedPref.getMasterCardId())) {
                        masterCardScan();
                    } else {
                        scanCode(result);
                    }

                    checkHasExcessivePoints();

                }
            }
        }
    }

    /**
     * Trip type "pickup" sorts by pickup order. Every other trip type sorts by drop-off order.
     */
    private String getPickupType() {
        return busDetails[2].equalsIgnoreCase("pickup") ? "child_pickup_order" : "child_drop_off_order";
    }

    /**
     * Fetching the list of classes, children, and NFC IDs
     *
     * @param sortKey name/pickup/dropoff
     */
    private void childrenListFunction(String sortKey) {
        // Buttons stay disabled and the progress dialog stays up until childrenListFnRes or
        // failed() runs. The first-half flag goes along with the request so the server can return
        // the second-half list.
        disableButtons();
        CommonFunctions.showProgressDialog(context);
        StudentListPresenter presenter = new StudentListPresenter(context);
        presenter.ChildrenListFn(busDetails[0], busDetails[1], busDetails[2], sortKey, isThisFirstHalfFinish);// api call for student list
    }

    /**
     * Shows the fetched student list.
     * After finishing the first half the list is prepared for the second half.
     *
     * @param childDetailsModelArrayList full details of the student
     * @param classList                  class list
     * @param atStudents                 attendance details
     * @param names                      student names used for the letter index
     * @param nfcIds                     card lists
     * @param firstHalfStatus            "Yes" once the first half is finished
     */
    @Override
    public void childrenListFnRes(ArrayList<ChildDetailsModel> childDetailsModelArrayList,
                                  ArrayList<String> classList, ArrayList<ATStudents> atStudents,
                                  ArrayList<String> names, ArrayList<String> nfcIds, String firstHalfStatus) {
        //restart location tracking when requested
        if(sharedPref.getLocationServiceRestart()) {
            // A restart requested in SharedPref is carried out here by stopping and requesting
            // updates again, then clearing the request while keeping its code.
            TrackBus.stopLocationUpdates();
            TrackBus.requestLocations(context);
            sharedPref.setLocationServiceRestart(false, sharedPref.getLocationServiceRestartCode());
        }
        // The counter is always recomputed on the first load. Later it is recomputed only when no
        // attendance rows are waiting in the local table.
        if(!isStudentListLoaded) {
            setTextOutOff();
        } else if(databaseHandler.getRowCount() == 0) {
            setTextOutOff();
        }
        isStudentListLoaded = true;
        if (AppConfig.IS_ATTENDANCE_MARKING) {
            AppConfig.IS_ATTENDANCE_MARKING = false;
        }
        // The server has confirmed the switch to the second half. The local flag returns to "No",
        // both bottom buttons are hidden until the drop-off counts fill up, and the heading
        // changes to drop-off.
        if (firstHalfStatus.equalsIgnoreCase("Yes")) {
            isThisFirstHalfFinish = "No";
            status = "pickup";
            binding.btnFinishTrip.setVisibility(View.GONE);
            binding.btnNotInTheList.setVisibility(View.GONE);
            //First half completed
            sharedPref.setFirstTrue("true");
            setDropOffStatus();
            if (databaseHandler.getRowCount() == 0) {
                setTextOutOff();
            }
        }
        CommonFunctions.dismissProgressDialog();
        try {
            /*intializing values*/
            this.childDetailsArrayList = childDetailsModelArrayList;
            this.nfcIds = nfcIds;
            /*Sorts the aplhabets in ascending order*/
            Collections.sort(names, (s, t1) -> s.compareToIgnoreCase(t1));
            binding.rvChildList.setupThings = false;
            HashMap<String, Integer> alphaToFirstLetterPosHash = calculateIndexesForName(names);

            // The alphabetical view sorts children by name and adds the fast-scroll letter index
            // decoration, replacing the previous one.
            if (isAlphabeticallySorted) {
                Collections.sort(childDetailsArrayList, (cardDetailsModel, cardDetailsModel1) -> cardDetailsModel.getChildName().compareToIgnoreCase(cardDetailsModel1.getChildName()));  //names list in ascending order
                studentListAdapter = new StudentListAdapter(context, childDetailsModelArrayList, atStudents, alphaToFirstLetterPosHash, isScreenVisible, isAlphabeticallySorted);
                binding.rvChildList.removeItemDecoration(decoration);
                decoration = new FastScrollRecyclerViewItemDecoration(getApplicationContext());
                binding.rvChildList.addItemDecoration(decoration);
                binding.rvChildList.setItemAnimator(new DefaultItemAnimator());
            } else {
                // Order: not yet scanned, picked up, dropped off, absent
                ArrayList<ChildDetailsModel> originalChildList = new ArrayList<>();
                ArrayList<ChildDetailsModel> pickupList = new ArrayList<>();
                ArrayList<ChildDetailsModel> absentList = new ArrayList<>();
                ArrayList<ChildDetailsModel> dropOffList = new ArrayList<>();

                for (int i = 0; i < childDetailsModelArrayList.size(); i++) {

                    switch (childDetailsModelArrayList.get(i).getCurrentStatus()) {
                        case "pickup":
                            pickupList.add(childDetailsModelArrayList.get(i));
                            break;
                        case "absent":
                            absentList.add(childDetailsModelArrayList.get(i));
                            break;
                        case "drop off":
                            dropOffList.add(childDetailsModelArrayList.get(i));
                            break;
                        default:
                            originalChildList.add(childDetailsModelArrayList.get(i));
                            break;
                    }

                }

                ArrayList<ChildDetailsModel> orderedList = new ArrayList<>();
                orderedList.addAll(originalChildList);
                orderedList.addAll(pickupList);
                orderedList.addAll(dropOffList);
                orderedList.addAll(absentList);
                studentListAdapter = new StudentListAdapter(context, orderedList, atStudents, alphaToFirstLetterPosHash, isScreenVisible, isAlphabeticallySorted);
                // Every item decoration is removed, so the letter index appears only in the
                // alphabetical view.
                while (binding.rvChildList.getItemDecorationCount() > 0) {
                    binding.rvChildList.removeItemDecorationAt(0);
                }

                if (decoration != null) {

                    binding.rvChildList.removeItemDecoration(decoration);

                }

            }
            // A new adapter and layout manager are set on each response. The saved scroll state is
            // then restored so the visible position survives the rebuild.
            binding.rvChildList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            binding.rvChildList.setAdapter(studentListAdapter);
            studentListAdapter.notifyDataSetChanged();
            binding.rvChildList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            binding.rvChildList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    recyclerViewState = binding.rvChildList.getLayoutManager().onSaveInstanceState();

                }
            });
            // Kept for the stay-back spinner, which reads it the next time that dialog is opened.
            this.alClassList = classList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        enableButtons();

    }
    @Override
    public void searchStudentsListRes(ArrayList<SearchChildDetailsModel> childDetailsModelArrayList) {
        CommonFunctions.dismissProgressDialog();
        stayBackBinding.rvSearchResults.setVisibility(View.VISIBLE);
        SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(childDetailsModelArrayList, context);
        stayBackBinding.rvSearchResults.setLayoutManager(new LinearLayoutManager(context));
        stayBackBinding.rvSearchResults.setAdapter(searchStudentAdapter);
        searchStudentAdapter.notifyDataSetChanged();
        enableButtons();
        enableStayBackButtons();
    }

    /**
     * Maps each first letter to the position of the first name starting with it.
     */
    private HashMap<String, Integer> calculateIndexesForName(ArrayList<String> names) {
        // Example for sorted names "adam", "Anna", "ben": the result is {A=0, B=2}. The first name
        // with a letter sets its position and later ones are skipped. LinkedHashMap keeps the
        // letters in insertion order, which is alphabetical because the names were sorted first.
        HashMap<String, Integer> mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i).substring(0, 1);
            name = name.toUpperCase();

            if (!mapIndex.containsKey(name)) {
                mapIndex.put(name, i);
            }
        }
        return mapIndex;
    }

    /**
     * Stores an attendance marked from the list and sends it to the server.
     */
    @Override
    public void studentPickupOrDropOff(String childId,
                                       String pickupDropOff,
                                       String childStatus,
                                       String nfcTag,
                                       String changeBus,
                                       String snackBarMsg) {
        // For marks made from the list: the snackbar and counter update at once, then the row is
        // stored with data provider "c" and sent with nav 8. The send re-requests locations if a
        // restart is pending.
        showSnack(snackBarMsg);
        setTextOutOff();
        databaseHandler.addAttendance(sharedPref.getLatitude(),
                sharedPref.getLongitude(),
                CommonFunctions.getDataProvider(context, "c"),
                busDetails[1],
                busDetails[0],
                CommonFunctions.getStudentPickupTimeStamp(),
                childId,
                busDetails[2],
                pickupDropOff,
                childStatus,
                nfcTag,
                changeBus,
                sharedPref.getBusDesc());
        markingAttendanceFunctionBatch(8);
        sharedPref.setAtte("true");

        checkHasExcessivePoints();
    }

    /**
     * @param reason of different case
     */
    public void showAlert(int reason) {
        // Any NFC info dialog still open is replaced, so only one shows at a time. The shared flag
        // tells dismissDialogs whether one is up.
        if (AppConfig.IS_NFC_DIALOG_VISIBLE) {
            if (nfcInfoDialog != null) {
                nfcInfoDialog.dismiss();
                nfcInfoDialog = null;
                AppConfig.IS_NFC_DIALOG_VISIBLE = false;
            }
        }
        nfcInfoDialog = new Dialog(context);
        nfcCardInfoBinding = NfcCardInfoBinding.inflate(LayoutInflater.from(context));
        nfcInfoDialog.setContentView(nfcCardInfoBinding.getRoot());
        nfcInfoDialog.setCancelable(false);
        nfcInfoDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Dialog Background
        nfcInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nfcInfoDialog.getWindow().getAttributes().dimAmount = 0.76f;
        // Reasons: 0 cannot finish, 1 invalid card, 2 not in this bus list, 3 marked absent, 4
        // already scanned, 5 already dropped off. Any other value reuses the dropped-off texts.
        switch (reason) {
            case 0:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_error_red);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.unable_to_finish_trip));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.some_of_the_students_are_not_dropped_off));
                break;
            case 1:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_error_red);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.invalid_card_scanned));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.invalid_card_is_scanned));
                break;
            case 2:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_error_red);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.not_in_bus_list));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.not_in_bus_msg));
                break;
            case 3:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_nfc);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.marked_absent));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.no_on_bus_u_cant_scan));
                break;
            case 4:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_nfc);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.card_already_scanned));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.card_already_been_scanned));
                break;
            case 5:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_nfc);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.student_drop_off));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.student_already_dropped_off));
                break;
            default:
                nfcCardInfoBinding.ivPic.setImageResource(R.drawable.ic_nfc);
                nfcCardInfoBinding.tvTitle.setText(getString(R.string.student_drop_off));
                nfcCardInfoBinding.tvInfo.setText(getString(R.string.student_already_dropped_off));
                break;
        }

        nfcCardInfoBinding.btnOkay.setOnClickListener(v -> {
            nfcInfoDialog.dismiss();
            nfcInfoDialog = null;
            AppConfig.IS_NFC_DIALOG_VISIBLE = false;
        });
        AppConfig.IS_NFC_DIALOG_VISIBLE = true;
        nfcInfoDialog.show();

    }

    /**
     * Asks for the master card. While this dialog is up, a master card scan finishes the trip.
     */
    private void showFinishDialog() {
        // While this dialog is open AppConfig.finishScan is true, and that is what lets
        // masterCardScan finish the trip. Any dismissal clears it and re-enables the buttons.
        finishTripDialog = new Dialog(context);
        finishTripBinding = FinishLayoutBinding.inflate(getLayoutInflater());
        finishTripDialog.setContentView(finishTripBinding.getRoot());
        finishTripDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Dialog Background
        finishTripDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        finishTripDialog.getWindow().getAttributes().dimAmount = 0.76f;
        finishTripDialog.setOnDismissListener(dialog -> {
            AppConfig.finishScan = false;
            enableButtons();
        });
        AppConfig.finishScan = true;
        finishTripDialog.show();
    }

    /**
     * With no location rows left, the finish API is called at once. Otherwise the dialog switches
     * to a syncing view, turns non-cancelable, and polls every 5 s until the location table is
     * empty before calling the API. finishTripBinding comes from showFinishDialog, the method that
     * also sets finishScan.
     */
    private void finishTripFn() {
        disableButtons();
        if (databaseHandler.getRowCountLocation() == 0) {
            CommonFunctions.showProgressDialog(context);
            StudentListPresenter presenter = new StudentListPresenter(context);
            presenter.finishTripFnReq(busDetails[0], busDetails[1]);
        } else {
            if (finishTripDialog != null) {
                finishTripDialog.setCancelable(false);
            }
            finishTripBinding.imgFinish.setVisibility(View.GONE);
            finishTripBinding.llSyncing.setVisibility(View.VISIBLE);
            finishTripBinding.tvDoNotClose.setVisibility(View.VISIBLE);
            int initialRowCount = databaseHandler.getRowCountLocation();
            finishTripHandler = new Handler();
            finishTripRun = new Runnable() {
                @Override
                public void run() {

                    int rowCountLocation = databaseHandler.getRowCountLocation();
                    // The next poll is queued before the check and removed again once the finish
                    // call starts, so polling continues until the table empties.
                    finishTripHandler.postDelayed(this, 5000);
                    // Progress counts rows uploaded since the sync began: 120 rows at the start
                    // with 45 left shows "75/ 120".
                    finishTripBinding.tvCount.setText((initialRowCount - rowCountLocation) + "/ " + initialRowCount);
                    if (rowCountLocation == 0 && !isFinishTripApiCalled) {
                        isFinishTripApiCalled = true;
                        finishTripHandler.removeCallbacks(finishTripRun);
                        CommonFunctions.showProgressDialog(context);
                        StudentListPresenter presenter = new StudentListPresenter(context);
                        presenter.finishTripFnReq(busDetails[0], busDetails[1]);
                    }

                }
            };
            finishTripHandler.postDelayed(finishTripRun, 0);
        }

    }

    @Override
    public void finishTripFnRes() {
        stopService(new Intent(context, LocationService.class));
        databaseHandler.clearAllLocations();
        if (finishTripHandler != null) {
            finishTripHandler.removeCallbacks(finishTripRun);
        }
        if (finishTripDialog != null) {
            finishTripDialog.dismiss();
        }
        CommonFunctions.dismissProgressDialog();
        enableButtons();
        gotoHomeOrLogin(1);
        sharedPref.setFirstTrue("false");
        sharedPref.setAtte("false");
    }

    /**
     * Sends the stored attendance to the server and then continues with the given action.
     *
     * @param nav action to run after the attendance is sent
     */
    private void markingAttendanceFunctionBatch(int nav) {
        // Sends every stored attendance row in one request. The action chosen by nav runs only
        // from markingAttendanceFnBatchRes; without a connection or without rows, the buttons are
        // simply re-enabled and the follow-up action does not run.
        AppConfig.IS_ATTENDANCE_MARKING = true;
        disableButtons();
        CommonFunctions.hasInternetConnection().subscribe(connected -> {
            if (connected) {
                if (databaseHandler.getRowCount() > 0) {
                    CommonFunctions.showProgressDialog(context);
                    StudentListPresenter presenter = new StudentListPresenter(context);
                    presenter.MarkingAttendanceFnBatch(databaseHandler.getAllAttendanceDetailsTwo(context), nav);
                } else {
                    AppConfig.IS_ATTENDANCE_MARKING = false;
                    enableButtons();
                }
            } else {
                AppConfig.IS_ATTENDANCE_MARKING = false;
                enableButtons();
            }
        });

    }

    @Override
    public void markingAttendanceFnBatchRes(int nav) {
        CommonFunctions.dismissProgressDialog();
        databaseHandler.resetTablesTwo(context);
        enableButtons();
        switch (nav) {
            case 0:
                gotoHomeOrLogin(0);
                break;
            case 3:
                childrenListFunction(getPickupType());
                break;
            case 4:
                dropOffBtnTap();
                break;
            case 8:
                if(sharedPref.getLocationServiceRestart()){
                    TrackBus.stopLocationUpdates();
                    TrackBus.requestLocations(context);
                    sharedPref.setLocationServiceRestart(false, sharedPref.getLocationServiceRestartCode());
                }
                break;
            case 1:
                int rowCount = databaseHandler.getRowCountLocation();

                if (rowCount > 0) {
                    showLogoutSyncDialog(rowCount);
                } else {
                    gotoHomeOrLogin(1);
                }
                break;
            case 6:
                finishTripFn();
                break;
            case 9:
                childrenListFunction("child_drop_off_order");
                break;
            case 5:
            case 10:
                refreshFn();
                break;
            case 2:
                childrenListFunction("child_name");
                break;
            default:

                binding.ivRefresh.performClick();
                break;

        }

    }

    private void gotoHomeOrLogin(int isLogout) {
        // Resets the location counters and stored locations and stops updates before leaving. Mode
        // 0 goes home and keeps the login; any other mode goes to login with all data except the
        // base URL cleared. finish() removes this screen from the back stack.
        sharedPref.setTotalLocationCount(0, "", "");
        sharedPref.setTotalLocationCountWithoutNull(0, "", "");
        sharedPref.setDBCount(0);
        sharedPref.setServerCount(0);
        AppConfig.finishScan = false;
        databaseHandler.clearAllLocations();
        //Stop broadcasting

        TrackBus.stopLocationUpdates();
        if (isLogout == 0) {
            sharedPref.setDroppedOff(false);
            sharedPref.clearWithoutLoginAgain();
            startActivity(new Intent(context, HomeActivity.class));
        } else {
            sharedPref.clearAllDataWithoutBaseUrl();
            startActivity(new Intent(context, LoginActivity.class));
        }
        finish();
    }

    /**
     * An empty stored date means no day has been recorded yet. Any other stored date that differs
     * from today's sends the attendant home.
     */
    private void isThisSameDay() {
        if (!sharedPref.getCurrentDate().equalsIgnoreCase("")
                && !sharedPref.getCurrentDate().equalsIgnoreCase(CommonFunctions.gettingCurrentDate())) {
            gotoHomeOrLogin(0);
        }
    }

    private void checkHasExcessivePoints() {
        // Offers the unstable-network dialog when more than 200 location rows are waiting, the
        // five-minute flag is set, no such dialog is already showing, and the screen is visible.
        // Okay clears the flag and resets the five-minute counter.
        int dbCount = databaseHandler.getRowCountLocation();
        if (dbCount > 200 && sharedPref.isFiveMinHasPassed()
                && !sharedPref.isUnstableNetworkDialogVisible() && isScreenVisible) {
            sharedPref.setUnstableNetworkDialogVisible(true);
            Dialog unstableDialog = new Dialog(context);
            NoNetworkLayoutBinding noNetworkLayoutBinding = NoNetworkLayoutBinding.inflate(LayoutInflater.from(context));
            unstableDialog.setContentView(noNetworkLayoutBinding.getRoot());
            unstableDialog.setCanceledOnTouchOutside(false);
            unstableDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unstableDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = unstableDialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.76f;
            layoutParams.gravity = Gravity.BOTTOM;
            noNetworkLayoutBinding.btnOkay.setOnClickListener(v -> {
                sharedPref.setUnstableNetworkDialogVisible(false);
                sharedPref.setFiveMinForPoint(0);
                unstableDialog.dismiss();
            });
            unstableDialog.show();
        }
    }

    @Override
    public void autoTimeDisabled() {
        CommonFunctions.showAutoTimeZoneDialog(context);
        enableButtons();
    }

    @Override
    public void failed(int reason, String msg) {
        isFinishTripApiCalled = false;
        CommonFunctions.dismissProgressDialog();
        enableButtons();
        enableStayBackButtons();
        switch (reason) {
            case 0:
                CommonFunctions.showSnackBottom(isScreenVisible, stayBackBinding.flStudentNotInList, getString(R.string.no_internet));
                stayBackBinding.resetButton.performClick();
                break;
            case 1:
                CommonFunctions.showSnackBottom(isScreenVisible, stayBackBinding.flStudentNotInList, msg);
                stayBackBinding.resetButton.performClick();
                break;
            default:
                CommonFunctions.showSnackBottom(isScreenVisible, binding.activityStudentsList, getString(R.string.unable_to_process));
                break;
        }
    }

    /**
     * Keeps the attendant on a non-cancelable progress dialog while stored locations upload,
     * polling every 5 s. Example: 80 rows at logout with 20 left shows "60/ 80". An empty table
     * dismisses the dialog and goes to login.
     */
    private void showLogoutSyncDialog(int rowCount) {
        Dialog logoutSyncDialog = new Dialog(context);
        logoutSyncLayoutBinding = LogoutSyncLayoutBinding.inflate(getLayoutInflater());
        logoutSyncDialog.setContentView(logoutSyncLayoutBinding.getRoot());
        logoutSyncDialog.setCancelable(false);
        logoutSyncDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Dialog Background
        logoutSyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        logoutSyncDialog.getWindow().getAttributes().dimAmount = 0.76f;
        logoutSyncDialog.show();
        logoutBusHandler = new Handler();
        logoutBusRun = new Runnable() {
            @Override
            public void run() {
                logoutBusHandler.postDelayed(this, 5000);
                int rowCountLocation = databaseHandler.getRowCountLocation();
                logoutSyncLayoutBinding.tvCount.setText((rowCount - rowCountLocation) + "/ " + rowCount);
                if (rowCountLocation == 0) {
                    logoutSyncDialog.dismiss();
                    gotoHomeOrLogin(1);
                    logoutBusHandler.removeCallbacks(logoutBusRun);
                }

            }
        };
        logoutBusHandler.postDelayed(logoutBusRun, 0);
    }

    private void RequestPermissions() {
        // Asks for foreground location first. Background location (Android 10 and up) is requested
        // only once both foreground permissions are granted, so it takes a later call. The
        // explanation dialog appears when the system says a rationale should be shown; otherwise
        // the request goes straight to the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                    permissionBinding.tvTitle.setText(getString(R.string.location_title));
                    permissionBinding.tvInfo.setText(getString(R.string.location_info));
                    permissionBinding.btnPositive.setOnClickListener(v -> {
                        reqDialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    });
                    reqDialog.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                    permissionBinding.tvTitle.setText(getString(R.string.background_location_title));
                    permissionBinding.tvInfo.setText(getString(R.string.background_location_info));
                    permissionBinding.btnPositive.setOnClickListener(v -> {
                        reqDialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                    });
                    reqDialog.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                }
            }
        }
    }
    boolean isBound = false;
    /**
     * On disconnect the service is started and bound again with the same intent, so location
     * collection resumes on its own. isBound tells onDestroy whether to unbind.
     */
    public ServiceConnection boundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.MyBinder myBinder = (LocationService.MyBinder) service;
            locationService = myBinder.getService();
            isBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(intent);
            bindService(intent, boundServiceConnection, Context.BIND_AUTO_CREATE);
            isBound = false;
            locationService = null;

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)
                                || Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_location_info));
                        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equalsIgnoreCase(permission)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_background_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_background_location_info));
                        }
                        permissionBinding.tvTitle.setTextColor(getColor(R.color.red));
                        permissionBinding.btnPositive.setText(getString(R.string.go_to_settings));
                        permissionBinding.btnPositive.setOnClickListener(v -> {
                            reqDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));

                        });
                    } else {
                        permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                        permissionBinding.tvTitle.setText(getString(R.string.location_title));
                        permissionBinding.tvInfo.setText(getString(R.string.location_info));
                        permissionBinding.btnPositive.setOnClickListener(v -> {
                            reqDialog.dismiss();
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        });
                    }

                    reqDialog.show();

                }
            }

        }
    }

    BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level extra is stored as text, with 0 used when the extra is missing.
            int level = intent.getIntExtra("level", 0);
            sharedPref.setBatteryStatus("" + level);

        }
    };

    /**
     * Reads the ID bytes with the first byte as the lowest digit in base 256: {0x01, 0x02} gives 1
     * + 2 * 256 = 513. Masking with 0xff stops bytes above 127 from turning negative. Values of up
     * to eight bytes fit in the long.
     */
    private long toDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    /**
     * The same conversion with the last byte as the lowest digit: {0x01, 0x02} gives 2 + 1 * 256 =
     * 258.
     */
    private long toReversedDec(byte[] bytes) {
        long result = 0;
        long factor = 1;
        for (int i = bytes.length - 1; i >= 0; --i) {
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    /**
     * Disable Buttons
     */
    private void disableButtons() {
        // Disables every toolbar and bottom button while a request or dialog is active, so no
        // second flow can start. Each flow calls enableButtons when it ends or fails.
        binding.ivLogout.setEnabled(false);
        binding.ivRefresh.setEnabled(false);
        binding.btnNotInTheList.setEnabled(false);
        binding.btnFinishTrip.setEnabled(false);
        binding.ivAlphabetSort.setEnabled(false);
        binding.ivDropOffSort.setEnabled(false);
        binding.ivLogo.setEnabled(false);
    }

    /**
     * Enable Buttons
     */
    private void enableButtons() {
        binding.ivLogout.setEnabled(true);
        binding.ivRefresh.setEnabled(true);
        binding.btnNotInTheList.setEnabled(true);
        binding.btnFinishTrip.setEnabled(true);
        binding.ivAlphabetSort.setEnabled(true);
        binding.ivDropOffSort.setEnabled(true);
        binding.ivLogo.setEnabled(true);
    }

    /**
     * Enable stay back dialog buttons
     */
    private void enableStayBackButtons() {
        // The stay-back dialog may never have been opened, so its binding can be null here and the
        // call then does nothing.
        if (stayBackBinding != null) {
            stayBackBinding.resetButton.setEnabled(true);
            stayBackBinding.btnSearch.setEnabled(true);
            stayBackBinding.btnClose.setEnabled(true);
        }
    }

    /**
     * Disable stay back dialog buttons
     */
    private void disableStayBackButtons() {
        if (stayBackBinding != null) {
            stayBackBinding.resetButton.setEnabled(false);
            stayBackBinding.btnSearch.setEnabled(false);
            stayBackBinding.btnClose.setEnabled(false);
        }
    }

    //Storing bus details in an array to use it in all API calls.
    private void storeBusDetails() {
        // Read once in onCreate and used by every API call through fixed indexes, so this order
        // must match the index uses in the rest of the file.
        busDetails = new String[]{sharedPref.getTripId(),
                sharedPref.getBusId(),
                sharedPref.getTripType(),
                sharedPref.getStayBack(),
                sharedPref.getPushNoti()
        };
    }

    @Override
    public void pickupStudentFromSearch(String studentId, String studentRollNo, String studentName) {
        enableButtons();
        stayBackDialog.dismiss();
        databaseHandler.addAttendance(sharedPref.getLatitude(),
                sharedPref.getLongitude(),
                CommonFunctions.getDataProvider(context, "c"),
                busDetails[1],
                busDetails[0],
                CommonFunctions.getStudentPickupTimeStamp(),
                studentId,
                busDetails[2],
                "pickup",
                "present",
                studentRollNo,
                "Yes",
                sharedPref.getBusDesc());
        showSnack(studentName + " " + context.getString(R.string.successfully_marked));
        markingAttendanceFunctionBatch(7);
    }

    private void showSnack(String string) {
        // Snackbars go through the visibility flag, so messages raised while the screen is paused
        // are handled by CommonFunctions with that state.
        CommonFunctions.showSnack(isScreenVisible, binding.activityStudentsList, string);
    }

}
