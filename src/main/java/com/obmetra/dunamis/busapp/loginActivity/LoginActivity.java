/*
 * Runs the login screen for a bus device and, before letting a user in, checks the server's
 * minimum app version. If bus details are already stored it goes straight to HomeActivity;
 * otherwise it wires up the version label, logo, QR dialog, back and submit buttons and a shared
 * permission dialog, then asks for location permissions. Submit hands the typed credentials to
 * LoginPresenter, and the LoginView callbacks loginRes, logoImgRes and failed handle the replies.
 * A too-old install is sent either to the Play in-app update flow or to an APK side-load through
 * DownloadTask, whose noNetwork callback offers a retry. While resumed, a repeating Handler task
 * refreshes the mobile data, GPS and NFC status icons.
 */
package com.obmetra.dunamis.busapp.loginActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Clear;
import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.DownloadTask;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.ActivityLoginBinding;
import com.obmetra.dunamis.busapp.databinding.AppInstallPermissionBinding;
import com.obmetra.dunamis.busapp.databinding.LatestVersionUpdateBinding;
import com.obmetra.dunamis.busapp.databinding.PermissionInfoBinding;
import com.obmetra.dunamis.busapp.databinding.PoorConnectionBinding;
import com.obmetra.dunamis.busapp.databinding.QrCodeLayoutBinding;
import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.serverDisplay.ServerDisplayActivity;

import helper.DatabaseHandler;

import java.io.File;

/**
 * Implements LoginView for the presenter's replies and DownloadTask.InternetStatus, whose
 * noNetwork callback is handled below.
 */
public class LoginActivity extends AppCompatActivity implements LoginView, DownloadTask.InternetStatus {

    private ActivityLoginBinding loginBinding;
    private Context context;
    private SharedPref sharedPref;
    /**
     * Captured from the text fields at submit time and kept until loginRes stores them, so
     * loginRes saves exactly what was sent rather than whatever the fields hold later.
     */
    private String username = "", password = "";
    /**
     * True only between onResume and onPause; passed to the snack and toast helpers along with
     * each message.
     */
    private boolean isScreenVisible;

    //for GPS & background location permission
    private Dialog reqDialog;
    /**
     * One binding and one dialog, reqDialog, serve every permission prompt, so each path sets the
     * icon, texts and button listener again before calling show.
     */
    private PermissionInfoBinding permissionBinding;

    private AppUpdateManager appUpdateManager;
    /**
     * Matched in onActivityResult to pick out results of the immediate Play update flow.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;

    //Side Loading
    private String downloadUrl = "", minimumVer = "";
    private DownloadTask downloadTask;
    /**
     * Makes noNetwork act once per download; downloadUpdate resets it to false each time it
     * starts.
     */
    private boolean isTaskCancelled = false;
    /**
     * A new Handler is created on every onResume, and onPause clears its queue.
     */
    private Handler bannerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = loginBinding.getRoot();
        setContentView(view);
        context = LoginActivity.this;
        sharedPref = new SharedPref(context);

        //bus detail checked
        if (sharedPref.getBusDetails()) {
            gotoHomePage();
        } else {
            //version
            String version = "V " + CommonFunctions.getVersion(context);
            loginBinding.tvVersion.setText(version);

            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

            //logo
            if (sharedPref.getLogo().equalsIgnoreCase("")) {
                new LoginPresenter(context).logoReq();
            } else {
                CommonFunctions.PicassoImageLoader(context, "logo_image_url", "logo", loginBinding.imgLogo);
            }

            loginBinding.btnQrCode.setOnClickListener(view1 -> {
                // A new dialog and binding are made on every click, so the QR bitmap is always
                // rebuilt from the current auth key.
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                QrCodeLayoutBinding qrCodeLayoutBinding = QrCodeLayoutBinding.inflate(getLayoutInflater());

                dialog.setContentView(qrCodeLayoutBinding.getRoot());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().dimAmount = 0.76f;

                Bitmap bitmap;
                //generating QR CODE
                try {
                    //QR code
                    bitmap = TextToImageEncode(CommonFunctions.getBusAuthKey(LoginActivity.this, 1));
                    qrCodeLayoutBinding.imgQrcode.setImageBitmap(bitmap);
                    dialog.show();
                } catch (WriterException e) {
                    CommonFunctions.showSnackBottom(isScreenVisible, loginBinding.rlLogin, getString(R.string.unable_to_qrcode));
                }

                qrCodeLayoutBinding.btnDismiss.setOnClickListener(view2 -> dialog.dismiss());
            });

            // Wipes all shared preferences and goes back to the server display screen; finish
            // removes this screen from the back stack.
            loginBinding.btnBack.setOnClickListener(view1 -> {
                sharedPref.clearAllData();
                startActivity(new Intent(context, ServerDisplayActivity.class));
                finish();
            });

            //on enter button click for submit
            loginBinding.etPassword.setOnKeyListener((v, keyCode, event) -> {
                // Reacting only to ACTION_DOWN makes one Enter press submit once instead of twice
                // (down and up). Returning false lets the key keep its default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            loginBinding.btnSubmit.performClick();
                            break;
                    }
                }
                return false;
            });

            //submit button click listener
            loginBinding.btnSubmit.setOnClickListener(v -> {
                // Username is checked first, so an empty username hides an empty password error.
                // Only when both are filled is a request sent, and the submit button stays
                // disabled until a reply, or onPause, re-enables it. The keyboard is hidden in
                // every case.
                username = loginBinding.etUsername.getText().toString();
                password = loginBinding.etPassword.getText().toString();
                if (username.equals("")) {
                    loginBinding.etUsername.setError("Enter username");
                } else if (password.equals("")) {
                    loginBinding.etPassword.setError("Enter password");
                } else {
                    disableButtons();
                    CommonFunctions.showProgressDialog(context);
                    new LoginPresenter(context).loginReq(username, password);
                }
                //Hiding the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(loginBinding.btnSubmit.getWindowToken(), 0);
            });

            //for GPS & background location permission
            reqDialog = new Dialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            permissionBinding = PermissionInfoBinding.inflate(inflater);
            reqDialog.setContentView(permissionBinding.getRoot());
            reqDialog.setCancelable(false);
            // Width is 90% of the screen width, rounded down to whole hundreds by integer division
            // first: a width of 1080 gives 1080/100 = 10, then 10*90 = 900. A width of 1079 also
            // gives 900.
            reqDialog.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, LinearLayout.LayoutParams.WRAP_CONTENT);
            reqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            reqDialog.getWindow().getAttributes().dimAmount = 0.76f;

            // Must come after the dialog is set up, because this call can show reqDialog right
            // away.
            RequestPermissions(); //Giving runtime permissions
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isScreenVisible = true;
        //Checking Mobile Data, GPS, NFC here

        bannerHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (CommonFunctions.isConnected(context)) {
                    loginBinding.ivMobileData.setImageResource(R.drawable.ic_mobile_data_success);
                } else {
                    loginBinding.ivMobileData.setImageResource(R.drawable.ic_mobile_data_failed);
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    loginBinding.ivMobileData.startAnimation(shake);
                }

                if (CommonFunctions.isLocationEnabled(context)) {
                    loginBinding.ivGps.setImageResource(R.drawable.ic_gps_success);
                } else {
                    loginBinding.ivGps.setImageResource(R.drawable.ic_gps_failed);
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    loginBinding.ivGps.startAnimation(shake);
                }

                if (CommonFunctions.isNfcEnabled(context)) {
                    loginBinding.ivNfc.setImageResource(R.drawable.ic_nfc_success);
                } else {
                    loginBinding.ivNfc.setImageResource(R.drawable.ic_nfc_failed);
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.vibration_animation);
                    loginBinding.ivNfc.startAnimation(shake);
                }

                // The runnable re-posts itself, which is what keeps the loop going. Only the
                // removal in onPause stops it.
                bannerHandler.postDelayed(this, 500);
            }
        };
        bannerHandler.postDelayed(runnable, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isScreenVisible = false;
        // Passing null removes every pending callback on this handler, ending the status loop.
        // Re-enabling submit here means a request still in flight no longer blocks the button
        // after the user leaves and returns.
        bannerHandler.removeCallbacksAndMessages(null);
        enableButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any half-downloaded APK when the screen is destroyed.
        CommonFunctions.deletePartialApk(context);
    }

    //region-Poor Internet Use case
    @Override
    public void noNetwork() {
        // The flag stops repeated noNetwork calls from cancelling twice or stacking dialogs. Retry
        // calls downloadUpdate, which resets the flag and creates a fresh DownloadTask.
        if (!isTaskCancelled) {
            isTaskCancelled = true;
            downloadTask.cancel(true);
            downloadTask = null;

            CommonFunctions.deletePartialApk(context);
            Dialog dialog = new Dialog(context);
            PoorConnectionBinding poorConnectionBinding = PoorConnectionBinding.inflate(getLayoutInflater());
            dialog.setContentView(poorConnectionBinding.getRoot());
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().dimAmount = 0.76f;

            poorConnectionBinding.btnRetry.setOnClickListener(view -> {
                dialog.dismiss();
                downloadUpdate();
            });

            dialog.show();
        }
    }
    //endregion

    //Login Response
    @Override
    public void loginRes(String downloadURL, String minimumVersion, String playStoreUpdate) {
        // The versions are compared as decimal numbers: a minimum of "2.5" against an installed
        // "2.4" gives 2.5 > 2.4, so an update is required. An equal or lower minimum logs the user
        // in.
        CommonFunctions.dismissProgressDialog();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Double.parseDouble(minimumVersion) > Double.parseDouble(pInfo.versionName)) {
                // Only the exact string "Yes" picks the Play update flow. Any other value stores
                // the URL and version and offers the side-load dialog.
                if (playStoreUpdate.equals("Yes")) {
                    checkUpdate();
                } else {
                    downloadUrl = downloadURL;
                    minimumVer = minimumVersion;
                    showLatestVersionSideLoadDialog();
                }
            } else {
                // On success, any leftover APK and stored coordinates are cleared, the credentials
                // from submit are saved and the location table is emptied before opening the home
                // screen.
                CommonFunctions.deletePartialApk(context);
                sharedPref.clearLatLon();
                sharedPref.setUsernamePassword(username, password);

                //Deleting past data's
                DatabaseHandler db = new DatabaseHandler(LoginActivity.this);
                db.clearAllLocations();

                gotoHomePage(); //goto home page
            }
        } catch (PackageManager.NameNotFoundException e) {
            CommonFunctions.showToast(isScreenVisible, context, getString(R.string.error_message));
        }
        // Runs on every path, including the update paths, so submit is usable again after any
        // reply.
        enableButtons();
    }

    //Logo Image Response
    @Override
    public void logoImgRes(String logoImg) {
        // The logo is saved before loading, since the loader is given keys rather than the value
        // itself.
        sharedPref.setLogo(logoImg);
        CommonFunctions.PicassoImageLoader(context, "logo_image_url", "logo", loginBinding.imgLogo);
        enableButtons();
    }

    //Response Failed
    @Override
    public void failed(String errorMsg) {
        CommonFunctions.dismissProgressDialog();
        // An empty error message is treated as having no internet and shown with the standard
        // no-internet text.
        if (errorMsg.equals("")) {
            CommonFunctions.showSnackBottom(isScreenVisible, loginBinding.rlLogin, getString(R.string.no_internet));
        } else {
            CommonFunctions.showSnackBottom(isScreenVisible, loginBinding.rlLogin, errorMsg);
        }
        enableButtons();
    }

    //method for going to home page
    private void gotoHomePage() {
        // Empties Picasso's cache before moving on, so images on the next screen load fresh.
        Picasso picasso = Picasso.get();
        Clear.clearCache(picasso);

        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }

    //method for disabling buttons
    private void disableButtons() {
        loginBinding.btnSubmit.setEnabled(false);
    }

    //method for enabling buttons
    private void enableButtons() {
        loginBinding.btnSubmit.setEnabled(true);
    }

    //Generate QR code
    private Bitmap TextToImageEncode(String text) throws WriterException {
        // Encodes the text as a 500 by 500 QR matrix and returns null if the writer rejects its
        // arguments. Pixels are filled row by row at index y*width + x: with a width of 500, the
        // module at x=3, y=2 lands at 2*500+3 = 1003. Dark modules get the black resource color
        // and the rest get light_white. The stride of 500 passed to setPixels matches the
        // requested width.
        BitMatrix bitMatrix;

        try {
            bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException e) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        int code_color = getResources().getColor(R.color.black);
        int white = getResources().getColor(R.color.light_white);

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? code_color : white;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }


    //region-Request Runtime Permissions Handling Section
    //for requesting permissions
    private void RequestPermissions() {
        // Below API 23 nothing is requested here, since runtime permission requests were
        // introduced in API 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // With foreground location fully granted, only API 29+ devices go on to request
            // background location, and only if it is still missing.
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)) {
                if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {

                    // If the system says a rationale is due, the explanation dialog comes first
                    // and its button makes the request. Otherwise the request goes out directly.
                    // Every request here uses code 1, which onRequestPermissionsResult checks.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        //This is Permission message alert sections
                        permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                        permissionBinding.tvTitle.setText(getString(R.string.background_location_title));
                        permissionBinding.tvInfo.setText(getString(R.string.background_location_info));
                        permissionBinding.btnPositive.setOnClickListener(view -> {
                            reqDialog.dismiss();
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                        });
                        reqDialog.show();
                    } else {
                        // Request background location permission
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                    }
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {

                //This is Permission message alert sections
                permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                permissionBinding.tvTitle.setText(getString(R.string.location_title));
                permissionBinding.tvInfo.setText(getString(R.string.location_info));
                permissionBinding.btnPositive.setOnClickListener(view -> {
                    reqDialog.dismiss();
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                });
                reqDialog.show();

            } else {
                // Request location permission
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    //onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Each denied permission in the result shows reqDialog, with the texts chosen for it. A
        // denial with no rationale due leads to the settings variant, and a denial with a
        // rationale due leads to the ask-again variant. Because the one dialog is reused, the
        // texts from the last denied entry are what stay visible.
        if (requestCode == 1) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                if (results[i] == PackageManager.PERMISSION_DENIED) {

                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if (!showRationale) {
                        // user denied flagging NEVER ASK AGAIN
                        // open the dialog explaining the permission
                        // and directing to the app settings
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

                        // The red title, the settings button text and the listener that opens this
                        // app's details page all persist on the shared binding once set.
                        permissionBinding.tvTitle.setTextColor(getColor(R.color.red));
                        permissionBinding.btnPositive.setText(getString(R.string.go_to_settings));
                        permissionBinding.btnPositive.setOnClickListener(view -> {
                            reqDialog.dismiss();
                            //Opens the app details settings page
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName())));
                        });

                    } else {
                        // user denied WITHOUT never ask again
                        // explain why the permission is needed
                        // and ask again (the rationale)

                        //This Permission message alert sections
                        permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                        permissionBinding.tvTitle.setText(getString(R.string.location_title));
                        permissionBinding.tvInfo.setText(getString(R.string.location_info));
                        permissionBinding.btnPositive.setOnClickListener(view -> {
                            reqDialog.dismiss();
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        });
                    }
                    reqDialog.show();
                }
            }
        }
    }
    //endregion

    //In app update using Play Update SDK
    private void checkUpdate() {
        // Asks Play for update info. An immediate update starts when one is available and allowed,
        // or when a developer-triggered update is already in progress. In any other success case
        // nothing happens.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(appUpdateInfo);
            }
        });

        appUpdateInfoTask.addOnFailureListener(e -> {
            // A failure whose text contains either of the two install error codes sets the flag
            // passed to showLoggedOutInfo; every other failure passes false.
            String errorText = e.toString();

            boolean isDisable = false;

            if (errorText.contains("ERROR_INSTALL_NOT_ALLOWED") ||
                    errorText.contains("ERROR_INTERNAL_ERROR")) {
                isDisable = true;
            }

            CommonFunctions.showLoggedOutInfo(context, isDisable);
        });
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Starts the full-screen update, and its outcome comes back to onActivityResult with
            // request code 123.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            CommonFunctions.showToast(isScreenVisible, context, getString(R.string.error_message));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CommonFunctions.showToast(isScreenVisible, context, "1 - " + resultCode + ", " + data);
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            // A user cancel or a success is left alone. Any other result code counts as a failed
            // update, so a toast is shown and checkUpdate runs again.
            if (resultCode != Activity.RESULT_CANCELED && resultCode != Activity.RESULT_OK) {
                //Update is failed
                CommonFunctions.showToast(isScreenVisible, context, getString(R.string.update_failed));
                checkUpdate();
            }
        }
    }

    //Showing latest version update
    public void showLatestVersionSideLoadDialog() {
        // Shows the required version and an Update button. Any exception while building the dialog
        // just shows the generic error toast.
        try {
            Dialog dialog = new Dialog(context);
            LatestVersionUpdateBinding latestVersionUpdateBinding = LatestVersionUpdateBinding
                    .inflate(getLayoutInflater());
            dialog.setContentView(latestVersionUpdateBinding.getRoot());
            dialog.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().dimAmount = 0.76f;

            //Show latest version
            String version = context.getString(R.string.v) + " " + minimumVer;
            latestVersionUpdateBinding.tvVersion.setText(version);

            latestVersionUpdateBinding.ivClose.setOnClickListener(view -> dialog.dismiss());

            latestVersionUpdateBinding.btnUpdate.setOnClickListener(view -> {
                dialog.dismiss();
                // From API 26 the app needs permission to install unknown apps; without it the
                // permission dialog comes first, and the download starts only once that is
                // granted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        appInstallPermission();
                    } else {
                        downloadUpdate();
                    }
                } else
                    downloadUpdate();
            });
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    //Download apk
    private void downloadUpdate() {
        // The APK lives in the app's external "SideLoad" folder. If it already exists and the
        // stored side-load install date equals today's date, the installer opens on it directly.
        // Otherwise a fresh download starts.
        isTaskCancelled = false;
        final File folder = this.getExternalFilesDir("SideLoad");
        final File outputFile = new File(folder, "sample.apk");

        if (outputFile.exists() && sharedPref.getSideLoadInstallDate().equals(CommonFunctions.gettingCurrentDate())) {
            final Intent promptInstall = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the file is shared as a content URI through the FileProvider
                // authority, with read access granted by the intent flag. Older versions use a
                // plain file URI.
                final Uri fileUri = FileProvider.getUriForFile(context, "com.obmetra.dunamis.busapp.provider", outputFile);
                promptInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                promptInstall.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
            }
            startActivity(promptInstall);
        } else {
            // The URL is downloadUrl followed by "LSBusApp.", the version and ".apk": with a
            // minimum version of "2.5" the name ends "LSBusApp.2.5.apk".
            downloadTask = new DownloadTask(downloadUrl + "LSBusApp." + minimumVer + ".apk", outputFile, context);
            downloadTask.execute();
        }
    }

    //Launch In-device Install Permission
    ActivityResultLauncher<Intent> installPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    downloadUpdate();
                } else
                    appInstallPermission();
            });

    /**
     * Explains the install permission. Its Okay button opens the unknown-app-sources settings page
     * for this package, and the result goes back to installPermissionLauncher.
     */
    private void appInstallPermission() {
        Dialog dialog = new Dialog(context);
        AppInstallPermissionBinding installPermissionBinding = AppInstallPermissionBinding.inflate(getLayoutInflater());
        dialog.setContentView(installPermissionBinding.getRoot());
        dialog.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.76f;

        installPermissionBinding.btnOkay.setOnClickListener(view -> {
            dialog.dismiss();
            installPermissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))));
        });

        dialog.show();
    }
}
