/*
 * Runs the home screen. On launch it either resumes today's active trip by jumping straight to
 * StudentsListActivity, or clears yesterday's leftover trip state and loads the trip list. Loading
 * first pushes any locally stored attendance rows through the presenter, then requests trips;
 * results come back through getTripsRes, attendanceMarkedRes or failed, which fill the list, ask
 * for location permissions and compare the server's version fields with the installed version. A
 * tapped trip arrives through tripTap, which gates entry to the student list on location
 * permissions, a forced-update check and automatic time. Updates run through either the Play
 * in-app immediate flow or a sideloaded APK fetched by DownloadTask, and while the screen is
 * resumed a half-second loop repaints the mobile data, GPS and NFC status icons.
 */
package com.obmetra.dunamis.busapp.homeActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import com.obmetra.dunamis.busapp.AllTripsListingActivity;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.DownloadTask;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.ActivityHomeBinding;
import com.obmetra.dunamis.busapp.databinding.AppInstallPermissionBinding;
import com.obmetra.dunamis.busapp.databinding.LatestVersionUpdateBinding;
import com.obmetra.dunamis.busapp.databinding.LogoutLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.NfcLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.PermissionInfoBinding;
import com.obmetra.dunamis.busapp.databinding.PoorConnectionBinding;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;
import com.obmetra.dunamis.busapp.studentListActivity.StudentsListActivity;

import helper.AppConfig;
import helper.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;

import model.Trip;

public class HomeActivity extends AppCompatActivity implements HomeView,
        TripsAdapter.TripTapped, DownloadTask.InternetStatus {

    private ActivityHomeBinding binding;
    private HomePresenter homePresenter;
    /**
     * This activity used as a Context; it is set in onCreate and cast back to Activity for the
     * permission calls.
     */
    private Context c;
    private SharedPref sharedPref;
    /**
     * The permission dialog is built once in onCreate; RequestPermissions and
     * onRequestPermissionsResult refill its icon, text and button action before each show. It is
     * not cancelable, so only its positive button closes it.
     */
    private PermissionInfoBinding permissionBinding;
    private Dialog reqDialog;
    private AppUpdateManager appUpdateManager;
    private DatabaseHandler dbHandler;
    /**
     * True between onResume and onPause; passed to the snackbar and toast helpers along with each
     * message.
     */
    private boolean isScreenVisible = false;
    /**
     * Server version fields stored by getTripsRes. They only carry real values after a trips
     * response, and isHaveForceUpdate and the sideload download read them.
     */
    private String minVer = "", versionToDownload = "", playStore = "",
            appUrl = "";
    /**
     * Matched in onActivityResult to pick out the result of the Play immediate update flow.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;
    /**
     * Receives the result of the unknown-sources settings screen opened by appInstallPermission.
     * RESULT_OK starts the download; any other result shows the permission dialog again, so the
     * cycle repeats until OK comes back.
     */
    ActivityResultLauncher<Intent> installPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    downloadUpdate();
                } else {
                    appInstallPermission();
                }
            });
    /**
     * Makes noNetwork act once per download attempt; downloadUpdate resets it to false each time.
     */
    private boolean isTaskCancelled = false;
    private DownloadTask downloadTask;
    /**
     * Turned on by the fifth tap on the version text, reset in onResume, and passed as an extra to
     * StudentsListActivity.
     */
    private boolean isShortTimerEnabled = false;
    /**
     * Taps on the version text since the last onResume.
     */
    private int count=0;
    /**
     * A new handler is created in each onResume and its queue is cleared in onPause, which stops
     * the status loop.
     */
    private Handler bannerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Context
        c = HomeActivity.this;
        dbHandler=new DatabaseHandler(c);

        homePresenter = new HomePresenter(c);

        //Shared Preferences
        sharedPref = new SharedPref(c);

        // A trip resumes only when trip details are flagged and the saved date is non-empty and
        // equals today. A date saved on an earlier day falls to the else branch, which drops
        // stored locations, clears the dropped-off flag and clears trip preferences before the
        // normal home flow continues.
        if (sharedPref.getTripDetails() && !sharedPref.getCurrentDate().equalsIgnoreCase("")) {
            if (sharedPref.getCurrentDate().equalsIgnoreCase(CommonFunctions.gettingCurrentDate())) {
                sharedPref.setLocationRequestOkBtn(0);
                sharedPref.setIsNeedToSavePoints(true);
                startActivity(new Intent(c, StudentsListActivity.class));
                finish();
                // Returning here skips the rest of setup, so no trips are fetched and no dialogs
                // are built for a screen that is already finishing.
                return;
            }else {
                dbHandler.clearAllLocations();
                sharedPref.setDroppedOff(false);
                sharedPref.clearWithoutLoginAgain();
            }
        }

        // Must exist before getTripsRes or goToStudentList can call checkUpdate.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        //Showing version on the fifth tap
        binding.tvVersion.setOnClickListener(v -> {
            // The count keeps rising past 5, so only the fifth tap shows the snackbar and enables
            // the short timer, until onResume sets the count back to zero.
            count=count+1;
            if (count==5){
                isShortTimerEnabled=true;
                Snackbar.make(binding.activityHome, "Ls Bus App, V: " + CommonFunctions.getVersion(c), Snackbar.LENGTH_SHORT).show();
            }
        });

        //Refreshing
        binding.imgRefresh.setOnClickListener(v -> getTrips());

        //Logout
        binding.imgLogout.setOnClickListener(v -> {
            Dialog dialog = new Dialog(c);
            LogoutLayoutBinding binding = LogoutLayoutBinding.inflate(LayoutInflater.from(c));
            dialog.setContentView(binding.getRoot());
            // Integer division runs first: a width of 1085 gives 1085/100 = 10, times 90 = 900.
            // The dialog is therefore about 90% of the width, rounded down to a multiple of 90.
            // The other dialogs use the same sizing.
            dialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().dimAmount = 0.76f;
            binding.tvNo.setOnClickListener(v1 -> dialog.dismiss());

            // Yes closes the dialog before logging out, so the dialog is not left attached to a
            // finishing activity.
            binding.tvYes.setOnClickListener(v1 -> {
                dialog.dismiss();
                logoutFunction();
            });
            dialog.show();
        });

        //Loading logo
        CommonFunctions.PicassoImageLoader(c, "logo_image_url",
                "logo", binding.imgLogo);

        //Showing version on screen
        binding.tvVersion.setText("V " + CommonFunctions.getVersion(c));
        sharedPref.setVersion(CommonFunctions.getVersion(c));

        binding.ivStudentList.setOnClickListener(view -> startActivity(new Intent(c,
                AllTripsListingActivity.class)));

        // Prepared here but shown only when location permissions need explaining.
        reqDialog = new Dialog(c);
        permissionBinding = PermissionInfoBinding.inflate(LayoutInflater.from(c));
        reqDialog.setContentView(permissionBinding.getRoot());
        reqDialog.setCancelable(false);
        reqDialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        reqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reqDialog.getWindow().getAttributes().dimAmount = 0.76f;

        //Getting trips
        getTrips();

        /*check for NFC Availability*/
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // getDefaultAdapter returns null on a device without NFC. In that case the dialog keeps
        // its layout text, hides the settings link and only offers dismissal. An adapter that is
        // present but disabled gets disabled-state text and a button that opens NFC settings. An
        // enabled adapter leaves the dialog built but never shown.
        Dialog dialog = new Dialog(c);
        NfcLayoutBinding binding = NfcLayoutBinding.inflate(LayoutInflater.from(c));
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.76f;
        if (nfcAdapter == null) {
            binding.btnOkay.setOnClickListener(view -> dialog.dismiss());
            binding.tvSettings.setVisibility(View.GONE);
            dialog.show();
        } else if (!nfcAdapter.isEnabled()) {
            binding.tvTitle.setText(getString(R.string.nfc_disabled_title));
            binding.tvInfo.setText(getString(R.string.nfc_disabled_info));
            binding.btnOkay.setBackgroundResource(R.drawable.green_button_bg_bottom);
            binding.btnOkay.setText(getString(R.string.go_to_settings));
            binding.btnOkay.setOnClickListener(v-> {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            });
            dialog.show();
        }
    }

    /*Checking permission results*/
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The trip-tap flag is cleared on every permission result, whatever the request code.
        AppConfig.TRIP_TAPPED = false;
        // Code 1 is the only request code RequestPermissions uses.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                        // user has permanently denied permission
                        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                                || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {

                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_location_info));
                        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {

                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_background_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_background_location_info));
                        }

                        // The red title and the Settings button apply to any permission that can
                        // no longer be requested. For a permission that is neither location kind,
                        // the icon and text keep whatever the dialog showed last.
                        permissionBinding.tvTitle.setTextColor(getColor(R.color.red));
                        permissionBinding.btnPositive.setText(getString(R.string.go_to_settings));
                        permissionBinding.btnPositive.setOnClickListener((v) -> {
                            reqDialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName())));
                        });
                    } else {
                        // The permission was denied but can still be asked for: this re-requests
                        // fine and coarse together with code 1, so the answer returns here. It
                        // does this even when the denied entry was background location.
                        permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                        permissionBinding.tvTitle.setText(getString(R.string.location_title));
                        permissionBinding.tvInfo.setText(getString(R.string.location_info));
                        permissionBinding.btnPositive.setOnClickListener((v) -> {
                            reqDialog.dismiss();
                            ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        });
                    }
                    // Runs once per denied permission on the single shared dialog. When several
                    // are denied, the dialog ends up showing the text and button set for the last
                    // one in the array.
                    reqDialog.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen needs five new taps before the short timer is enabled again.
        count=0;
        isShortTimerEnabled=false;
        isScreenVisible = true;
        // First run comes 500 ms after resume; each run then reposts itself 500 ms later until
        // onPause clears the handler.
        bannerHandler = new Handler();
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonFunctions.isConnected(c)) {
                    binding.ivMobileData.setImageResource(R.drawable.ic_mobile_data_success);
                } else {
                    binding.ivMobileData.setImageResource(R.drawable.ic_mobile_data_failed);
                    // A failing check restarts the shake on every tick, so the icon keeps shaking
                    // until the condition recovers. The GPS and NFC checks below follow the same
                    // rule.
                    Animation shakeAnimation = AnimationUtils.loadAnimation( c,
                            R.anim.vibration_animation);
                    binding.ivMobileData.startAnimation(shakeAnimation);
                }

                if(CommonFunctions.isLocationEnabled(c)){
                    binding.ivGps.setImageResource(R.drawable.ic_gps_success);
                }else {
                    binding.ivGps.setImageResource(R.drawable.ic_gps_failed);
                    Animation shakeAnimation = AnimationUtils.loadAnimation( c,
                            R.anim.vibration_animation);
                    binding.ivGps.startAnimation(shakeAnimation);
                }

                if (CommonFunctions.isNfcEnabled(c)) {
                    binding.ivNfc.setImageResource(R.drawable.ic_nfc_success);
                } else {
                    binding.ivNfc.setImageResource(R.drawable.ic_nfc_failed);
                    Animation shakeAnimation = AnimationUtils.loadAnimation( c,
                            R.anim.vibration_animation);
                    binding.ivNfc.startAnimation(shakeAnimation);
                }
                // Reposting the same Runnable keeps the loop going; without this line the icons
                // would update only once.
                bannerHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isScreenVisible = false;
        // A null token removes every pending callback, which ends the status loop while the screen
        // is hidden.
        bannerHandler.removeCallbacksAndMessages(null);
        // Re-enables the buttons in case a trips load was still in progress when the screen was
        // paused.
        enableButtons();
        CommonFunctions.dismissAutoTimeZoneDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any unfinished sideload APK when the activity is destroyed.
        CommonFunctions.deletePartialApk(c);
    }

    @Override
    public void tripTap() {
        // Callback of TripsAdapter.TripTapped. The student list opens only when fine and coarse
        // location are granted and, from Android Q, background location too; otherwise
        // RequestPermissions asks for the first missing group.
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            RequestPermissions();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    goToStudentList();
                } else {
                    RequestPermissions();
                }
            } else {
                goToStudentList();
            }
        }
    }

    private void getTrips() {
        // The logout, refresh and all-trips buttons stay locked and the progress dialog stays up
        // until a presenter callback ends the load. failed and getTripsRes both re-enable the
        // buttons.
        disableButtons();
        CommonFunctions.showProgressDialog(c);
        // Stored attendance rows are sent as one batch first, and attendanceMarkedRes then fetches
        // trips, so unsent records reach the server before the list refreshes. An empty table goes
        // straight to the trips request.
        if(dbHandler.getRowCount()>0){
            homePresenter.MarkingAttendanceFnBatch(dbHandler.getAllAttendanceDetailsTwo(c));
        }else {
            homePresenter.getTripsReq();
        }
    }

    @Override
    public void getTripsRes(ArrayList<Trip> list, String appUrl, String minVer,
                            String versionToDownload, String playStore) {
        CommonFunctions.dismissProgressDialog();
        // The versionToDownload argument is stored only in the sideload branch below; minVer,
        // playStore and appUrl are stored on every response.
        this.minVer = minVer;
        this.playStore = playStore;
        this.appUrl = appUrl;
        binding.tvBusNo.setText("BUS # " + sharedPref.getBusDesc());

        TripsAdapter adapter = new TripsAdapter(c, list);
        binding.rvTripList.setLayoutManager(new LinearLayoutManager(c));
        binding.rvTripList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //Asking for permissions
        RequestPermissions();

        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // Versions are compared as decimal numbers. With installed 2.0, a minVer of 2.1 makes
            // the update forced, and the sideload dialog then offers 2.1. With minVer 1.9 and
            // versionToDownload 2.2, the update is optional and 2.2 is offered. "Yes" in playStore
            // sends either case to the Play flow instead.
            if (Double.parseDouble(minVer) > Double.parseDouble(pInfo.versionName)
                    || Double.parseDouble(versionToDownload) >
                    Double.parseDouble(pInfo.versionName)) {
                if (playStore.equals("Yes")) {
                    checkUpdate();
                } else {
                    if (isHaveForceUpdate()) {
                        this.versionToDownload = minVer;
                    }else {
                        this.versionToDownload = versionToDownload;
                    }
                    showLatestVersionSideLoadDialog();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after a missing-package exception too, since that exception is caught above.
        enableButtons();

    }

    @Override
    public void attendanceMarkedRes() {
        // Once the batch is accepted, the local tables are reset so the same rows are not sent
        // again. Trips are then requested while the progress dialog and locked buttons carry over.
        dbHandler.resetTablesTwo(c);
        homePresenter.getTripsReq();
    }

    @Override
    public void failed() {
        // Shared failure path for both the attendance batch and the trips request.
        CommonFunctions.dismissProgressDialog();
        CommonFunctions.showSnackBottom(isScreenVisible, binding.activityHome, getString(R.string.no_internet));
        enableButtons();
    }
//Comparing version names

    public boolean isHaveForceUpdate() {
        // If the package lookup fails, the installed version stays 0.0, so any positive minVer
        // counts as a forced update.
        Double installedVersion = 0.0;
        try {
            installedVersion = Double.parseDouble(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Double.parseDouble(minVer) > installedVersion;
    }

//Next screen from trip tap
    private void goToStudentList() {
        // A forced update blocks entry to the student list. Next, automatic time must be on; only
        // then is per-trip state reset and the student list opened.
        AppConfig.TRIP_TAPPED = false;
        if (isHaveForceUpdate()) {
            if (playStore.equals("Yes")) {
                checkUpdate();
            } else {
               showLatestVersionSideLoadDialog();
            }
        } else {
            if (!CommonFunctions.isAutoTimeEnabled(c)){
                CommonFunctions.showAutoTimeZoneDialog(c);
            }else {
                // These resets give the new trip a clean start: the points counter, the last
                // coordinates, any partial APK, the location-request flag and the stored locations
                // are all cleared, and the first-tap and save-points flags are set.
                sharedPref.setPointsFetchingCount(0);
                sharedPref.clearLatLon();
                CommonFunctions.deletePartialApk(c);
                sharedPref.setLocationRequestOkBtn(0);
                sharedPref.setFirstTapTrip(true);
                sharedPref.setIsNeedToSavePoints(true);
                DatabaseHandler dbHandler=new DatabaseHandler(c);
                dbHandler.clearAllLocations();
                Intent intent=new Intent(c, StudentsListActivity.class);
                intent.putExtra("isShortTimerEnabled", isShortTimerEnabled);
                startActivity(intent);
                // Finishing removes the home screen, so Back from the student list does not return
                // here.
                finish();
            }
        }
    }

    //Clearing preferences

    public void logoutFunction() {
        sharedPref.clearAllDataWithoutBaseUrl();
        // One chained assignment sets every listed static AppConfig flag to false, so the next
        // login starts without state from this session.
        AppConfig.flag_drop_off_clicked=AppConfig.flag_stay_back_drop_off=AppConfig.PICKED_UP=AppConfig.FROM_NFC=AppConfig.FROM_NFC_PICKUP=AppConfig.flag_app_entry=false;
        startActivity(new Intent(c, LoginActivity.class));
        finish();
    }

    /**
     * Disables the three buttons that would start another load, a logout or a navigation while a
     * request is running.
     */
    private void disableButtons(){
        binding.imgLogout.setEnabled(false);
        binding.imgRefresh.setEnabled(false);
        binding.ivStudentList.setEnabled(false);
    }

    private void enableButtons(){
        binding.imgLogout.setEnabled(true);
        binding.imgRefresh.setEnabled(true);
        binding.ivStudentList.setEnabled(true);
    }

    /*Asking for location permissions*/
    private void RequestPermissions() {
        // Works in two stages. While fine or coarse location is missing, it asks only for those
        // two. Once both are granted, on Q and later it asks for background location by itself.
        // The explanation dialog appears only when the system wants a rationale; for fine and
        // coarse, both must want one. Otherwise the system prompt is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) c,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale((Activity) c,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                    permissionBinding.tvTitle.setText(getString(R.string.location_title));
                    permissionBinding.tvInfo.setText(getString(R.string.location_info));
                    permissionBinding.btnPositive.setOnClickListener((v) -> {
                        reqDialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    });
                    reqDialog.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) c,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && ContextCompat.checkSelfPermission(c,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Background location has its own rationale text and icon, and its request also
                // uses code 1 so onRequestPermissionsResult handles it.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) c,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {

                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                    permissionBinding.tvTitle.setText(getString(R.string.background_location_title));
                    permissionBinding.tvInfo.setText(getString(R.string.background_location_info));
                    permissionBinding.btnPositive.setOnClickListener((v) -> {
                        reqDialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) c,
                                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                    });
                    reqDialog.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) c,
                            new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                }
            }
        }
    }

    private void checkUpdate() {
        // The update check runs asynchronously. Success starts the immediate flow when an update
        // is available and immediate updates are allowed, or resumes an update already in
        // progress; any other availability does nothing.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(appUpdateInfo);
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> {
            String mError = e.toString();
            // The show-once flag is true only when the error text contains one of the two listed
            // error names.
            boolean isShowOnlyOnce = mError.contains("ERROR_INSTALL_NOT_ALLOWED") ||
                    mError.contains("ERROR_INTERNAL_ERROR");
            CommonFunctions.showLoggedOutInfo(c, isShowOnlyOnce);
        });
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // The result returns through onActivityResult with IMMEDIATE_APP_UPDATE_REQ_CODE.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that is neither canceled nor OK counts as a failure. It shows a toast and
        // checks again, so a cancel by the user is left alone.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE
                && (resultCode != RESULT_CANCELED && resultCode != RESULT_OK)) {
            CommonFunctions.showToast(isScreenVisible, c, getString(R.string.update_failed));
            checkUpdate();
        }
    }

    public void showLatestVersionSideLoadDialog() {
        try {
            Dialog dialog = new Dialog(c);
            LatestVersionUpdateBinding b = LatestVersionUpdateBinding.inflate(getLayoutInflater());
            dialog.setContentView(b.getRoot());
            dialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().dimAmount = 0.76f;

            b.tvVersion.setText(c.getString(R.string.v) + " " + versionToDownload);

            // The label only marks the update as forced; the close button still dismisses the
            // dialog. goToStudentList shows the dialog again on the next trip tap.
            if(isHaveForceUpdate()){
                b.tvForceUpdate.setVisibility(View.VISIBLE);
            }else {
                b.tvForceUpdate.setVisibility(View.GONE);
            }

            //Hide dialog on cancel btn click
            b.ivClose.setOnClickListener(v -> dialog.dismiss());

            //Start download on update btn click
            b.btnUpdate.setOnClickListener(v -> {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O, installing an APK needs this app to be allowed to install
                    // unknown apps, so the download waits until that permission is granted.
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        //Go to Settings screen to grant permission
                        appInstallPermission();
                    } else {
                        //Start downloading
                        downloadUpdate();
                    }
                } else {
                    //Start downloading
                    downloadUpdate();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(c, c.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    /*on update click*/
    private void downloadUpdate() {
        isTaskCancelled = false;
        File appFileDir = getExternalFilesDir("SideLoad");
        File appFile = new File(appFileDir, "sample.apk");
        // A file already on disk is installed directly only when the stored sideload install date
        // equals today. Otherwise a new download targets the same file. Its URL is appUrl followed
        // by "LSBusApp.", the version and ".apk"; version 2.1, for example, gives appUrl +
        // "LSBusApp.2.1.apk".
        if (appFile.exists() && sharedPref.getSideLoadInstallDate().equals(CommonFunctions.gettingCurrentDate())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // From Android N, file URIs may not be passed to other apps, so a FileProvider content
            // URI is used with the read-grant flag. The authority string must match the
            // FileProvider the app declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(c, "com.obmetra.dunamis.busapp.provider", appFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        } else {
            downloadTask = new DownloadTask(appUrl + "LSBusApp." + versionToDownload + ".apk",
                    appFile, c);
            downloadTask.execute();
        }
    }

    /*if app install permission not allowed*/
    private void appInstallPermission() {
        // Explains the permission, then opens the unknown-sources settings for this package
        // through installPermissionLauncher. The launcher's result then chooses between
        // downloading and showing this dialog again.
        Dialog dialog = new Dialog(c);
        AppInstallPermissionBinding binding = AppInstallPermissionBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.76f;
        binding.btnOkay.setOnClickListener(v -> {
            dialog.dismiss();
            installPermissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse(String.format("package:%s", getPackageName()))));
        });
        dialog.show();
    }

     /*retry if connection not available*/
    @Override
    public void noNetwork() {
        // DownloadTask.InternetStatus callback. Only the first signal of each attempt cancels the
        // task, deletes the partial file and shows the retry dialog. Later signals are ignored
        // until downloadUpdate starts a new attempt, which also keeps the now-null downloadTask
        // from being touched.
        if (!isTaskCancelled) {
            isTaskCancelled = true;
            downloadTask.cancel(true);
            downloadTask=null;
            CommonFunctions.deletePartialApk(c);
            Dialog dialog = new Dialog(c);
            PoorConnectionBinding binding = PoorConnectionBinding.inflate(getLayoutInflater());
            dialog.setContentView(binding.getRoot());
            dialog.getWindow().setLayout((CommonFunctions.getWidth(c) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().dimAmount = 0.76f;
            binding.btnRetry.setOnClickListener(v -> {
                dialog.dismiss();
                // Retry runs the normal update path again, which resets the guard and starts a
                // fresh download, since the partial file was deleted above.
                downloadUpdate();
            });
            dialog.show();
        }
    }
}
