/*
 * Static helpers for an Android bus app: full-screen-width dialogs, text casing, date and time
 * strings, device identity tags, and connectivity, location, NFC and auto-time checks. The loading
 * dialog and its 60-second countdown share static fields. showProgressDialog sets those fields and
 * dismissProgressDialog clears them, so the two calls must be paired. The wrong-time dialog
 * follows the same pattern through showAutoTimeZoneDialog and dismissAutoTimeZoneDialog. The other
 * dialogs are local to their method and close through their own buttons. hasInternetConnection is
 * the only asynchronous helper: it returns an RxJava Single that probes a host from EndPoints.
 */
package com.obmetra.dunamis.busapp.common;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.databinding.InfoDialogLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.LoadingLayoutBinding;
import com.obmetra.dunamis.busapp.databinding.NotLoggedWithGoogleBinding;
import com.obmetra.dunamis.busapp.databinding.WrongTimeBinding;

import helper.AppConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class CommonFunctions {

    /**
     * These fields hold the dialogs opened by showProgressDialog and showAutoTimeZoneDialog, so
     * the matching dismiss methods can close them from anywhere. Each show call replaces the
     * stored reference, so only the latest dialog can be dismissed this way.
     */
    private static Dialog loadingDialog, wrongTimeDialog;

    /**
     * Countdown started together with the loading dialog. cancelTimer stops it so that onTick no
     * longer writes into a dismissed layout.
     */
    private static CountDownTimer countDownTimer;


    /**
     * Shows a loading dialog that cannot be cancelled, with a 60-second countdown in tvCount.
     * Because the back button cannot close it, the caller must later call dismissProgressDialog.
     */
    public static void showProgressDialog(Context context) {

        loadingDialog = new Dialog(context);

        LoadingLayoutBinding loadingLayoutBinding = LoadingLayoutBinding.inflate(LayoutInflater.from(context));
        loadingDialog.setContentView(loadingLayoutBinding.getRoot());
        loadingLayoutBinding.lavAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The width is 90% of the screen width, but the integer division runs first. A 1080-pixel
        // screen gives 1080/100 = 10, times 90 = 900 pixels rather than 972. The other dialogs
        // here use the same formula.
        loadingDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().getAttributes().dimAmount = 0.76f;
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Ticks once a second for 60 seconds. At 42,300 ms left, integer division drops the
        // remainder and the label shows 42 followed by the R.string.s suffix. When the countdown
        // finishes, the label switches to R.string.wait, and the dialog stays open.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                loadingLayoutBinding.tvCount.setText((millisUntilFinished / 1000) + context.getString(R.string.s));

            }

            @Override
            public void onFinish() {

                loadingLayoutBinding.tvCount.setText(context.getString(R.string.wait));

            }
        };

        countDownTimer.start();

    }

    /**
     * Can be called when nothing is showing: the null check turns the dismiss into a no-op, and
     * the timer is cancelled either way.
     */
    public static void dismissProgressDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes a repeated dismiss call skip the dialog.
            loadingDialog = null;
        }

        cancelTimer();
    }

    private static void cancelTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


    /**
     * Trims the input, uppercases the first character and lowercases the rest, so "  hELLO wORLD "
     * becomes "Hello world". An all-whitespace input returns an empty string, and a null input
     * throws NullPointerException.
     */
    public static String capitalizeFirstLetter(String input) {


        String userInput = input.trim();
        if (userInput.isEmpty()) {
            return userInput;
        }

        String firstLetter = userInput.substring(0, 1).toUpperCase();

        String remLetters = userInput.substring(1).toLowerCase();

        return firstLetter + remLetters;

    }

    /**
     * Lowercases the trimmed input, then uppercases each letter that starts the string or follows
     * a non-letter. For example, "o'neil mc-DONALD" becomes "O'Neil Mc-Donald" and "2nd" becomes
     * "2Nd", because digits count as separators.
     */
    public static String capitalizeEveryFirstLetter(String input) {


        char[] stringArray = input.trim().toLowerCase().toCharArray();
        // Starts as true so that the first letter of the string is capitalised.
        boolean foundSpace = true;

        for (int i = 0; i < stringArray.length; i++) {

            // if the array element is a letter
            if (Character.isLetter(stringArray[i])) {

                // check a non-letter came before the letter
                if (foundSpace) {

                    // change the letter into uppercase
                    stringArray[i] = Character.toUpperCase(stringArray[i]);
                    foundSpace = false;

                }

            } else {
                // the character is not a letter
                foundSpace = true;
            }

        }

        return String.valueOf(stringArray);

    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button opens the system date
     * settings. The reference is stored so that dismissAutoTimeZoneDialog can close it from
     * elsewhere.
     */
    public static void showAutoTimeZoneDialog(Context context) {

        wrongTimeDialog = new Dialog(context);

        wrongTimeDialog.setCancelable(false);
        WrongTimeBinding wrongTimeBinding = WrongTimeBinding.inflate(LayoutInflater.from(context));
        wrongTimeDialog.setContentView(wrongTimeBinding.getRoot());

        wrongTimeDialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrongTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wrongTimeDialog.getWindow().getAttributes().dimAmount = 0.76f;

        wrongTimeBinding.btnSettings.setOnClickListener(view -> {

            // The button clears the stored reference itself, so a later dismissAutoTimeZoneDialog
            // call finds null and does nothing.
            wrongTimeDialog.dismiss();
            wrongTimeDialog = null;

            context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        });


        wrongTimeDialog.show();
    }

    public static void dismissAutoTimeZoneDialog() {

        if (wrongTimeDialog != null) {
            wrongTimeDialog.dismiss();
            wrongTimeDialog = null;
        }
    }

    /**
     * Deletes SideLoad/sample.apk under the app's external files directory, if it exists. This is
     * the same file that DownloadTask.onPostExecute hands to the installer.
     */
    public static void deletePartialApk(Context context) {
        File cacheDir = context.getExternalFilesDir("SideLoad");
        File outputFile = new File(cacheDir, "sample.apk");
        if (outputFile.exists()) {
            File fileDelete = new File(String.valueOf(outputFile));
            fileDelete.getAbsoluteFile().delete();
        }
    }

    /**
     * The dialog text depends on loggedOut: true uses the definite logged-out strings, and false
     * uses the possibly-logged-out ones. The button closes the dialog and opens this app's Play
     * Store page. It first tries the market: scheme and falls back to the web URL when no app
     * handles that scheme.
     */
    public static void showLoggedOutInfo(Context context, boolean loggedOut) {

        Dialog dialog = new Dialog(context);

        NotLoggedWithGoogleBinding notLoggedWithGoogleBinding = NotLoggedWithGoogleBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(notLoggedWithGoogleBinding.getRoot());
        dialog.setCancelable(false);
        dialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.76f;

        if (loggedOut) {

            notLoggedWithGoogleBinding.tvTitle.setText(context.getString(R.string.logged_out_play_store));
            notLoggedWithGoogleBinding.tvInfo.setText(context.getString(R.string.logged_out_play_store_msg));

        } else {

            notLoggedWithGoogleBinding.tvTitle.setText(context.getString(R.string.may_logged_out_play_store));
            notLoggedWithGoogleBinding.tvInfo.setText(context.getString(R.string.may_logged_out_play_store_msg));
        }

        notLoggedWithGoogleBinding.btnPositive.setOnClickListener(view -> {

            dialog.dismiss();

            final String appPackageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        dialog.show();
    }

    /**
     * Opens a TCP connection to EndPoints.internetCheckHost and internetCheckPort with a 1500 ms
     * timeout. It emits true when the connection succeeds and false on any IOException, including
     * a timeout. The probe runs on the io scheduler and delivers its result on the main thread,
     * and nothing runs until the Single is subscribed.
     */
    public static Single<Boolean> hasInternetConnection() {

        Callable<Boolean> callable = () -> {
            try (Socket socket = new Socket()) {
                SocketAddress socketAddress = new InetSocketAddress(EndPoints.internetCheckHost, EndPoints.internetCheckPort);

                socket.connect(socketAddress, 1500);
                socket.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        };

        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Builds a tag of the form gps-<version> <manufacturer> A<release>-<provider>. For example,
     * version 2.1, manufacturer "maker", release 13 and provider "fused" give "gps-2.1 maker
     * A13-fused".
     */
    public static String getDataProvider(Context context, String providerUsed) {

        String appVersion = getVersion(context) + " " + Build.MANUFACTURER + " A" + Build.VERSION.RELEASE;

        return "gps" + "-" + appVersion + "-" + providerUsed;

    }

    /**
     * Returns this package's versionName, or an empty string if the package lookup throws. A null
     * versionName is passed through as null.
     */
    public static String getVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Returns the whole number of days from today to endDate (yyyy-MM-dd), negative when endDate
     * is past: four days ahead gives 4 and yesterday gives -1. Both dates sit at local midnight,
     * and rounding absorbs the 23- or 25-hour days around daylight-saving changes. An unparseable
     * endDate throws ParseException to the caller.
     */
    public static int calculatingDate(String endDate) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long milliSeconds = System.currentTimeMillis();

        // Today is formatted and then parsed back to drop the time of day, so both values sit at
        // midnight.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(milliSeconds);

        Date todayDate = sdf.parse(currentDate);
        Date parsedDate = sdf.parse(endDate);

        long diff = parsedDate.getTime() - todayDate.getTime();

        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));

    }

    /**
     * Returns the current instant as yyyy-MM-dd HH:mm:ss in GMT with US digits. gettingCurrentTime
     * parses this same format back with a GMT zone.
     */
    public static String getStudentPickupTimeStamp() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Returns the ANDROID_ID alone when modelOrId is 0. Any other value gives
     * ANDROID_ID@<manufacturer> <model>.
     */
    public static String getBusAuthKey(Context context, int modelOrId) {

        if (modelOrId == 0) {

            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } else {

            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "@" + Build.MANUFACTURER + " " + Build.MODEL;
        }

    }


    /**
     * Unlike getStudentPickupTimeStamp, this uses the device's default time zone and locale, so
     * the two strings differ by the zone offset.
     */
    public static String getCurrentTime() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Returns today's date as yyyy/MM/dd in GMT, so near local midnight it can differ by a day
     * from the local date. DownloadTask stores this value as the sideload install date.
     */
    public static String gettingCurrentDate() {

        Date currentTime = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentTime);
    }

    /**
     * Returns the full display width in pixels from the default display. Every dialog here sizes
     * itself from this value.
     */
    public static int getWidth(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Returns true when endDate (yyyy-MM-dd) is today or later by local calendar date. Unlike
     * calculatingDate, an unparseable endDate yields false instead of throwing.
     */
    public static boolean compareDates(String endDate) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = simpleDateFormat.format(new Date());

            Date today = simpleDateFormat.parse(currentDate);

            Date parsed = simpleDateFormat.parse(endDate);

            return today.before(parsed) || today.equals(parsed);


        } catch (ParseException e) {
            return false;
        }

    }

    /**
     * Builds and shows a student details dialog. A text field shows " : value", or only " : " when
     * the value is null or the literal string "null". The directions row targets the school
     * coordinates when goingToSchool is true and the home coordinates otherwise, and it is hidden
     * when those coordinates are missing. specialCondition selects an optional badge.
     */
    public static void InfoDialog(Context context, boolean goingToSchool, String childName,
                                  String fatherName, String fatherNumber, String motherNumber,
                                  String home, String fullAddress, String idNo,
                                  String specialCondition, String latitude, String longitude,
                                  String schoolLatitude, String schoolLongitude, String msgFromParent,
                                  String msgFromTeacher) {

        Dialog dialog = new Dialog(context);

        InfoDialogLayoutBinding infoDialogLayoutBinding = InfoDialogLayoutBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(infoDialogLayoutBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.76f;
        dialog.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Unlike the other fields, a missing child name leaves the layout's default text in place.
        if (childName != null && !childName.equals("null")) {
            infoDialogLayoutBinding.tvChildName.setText(childName);
        }
        if (idNo != null && !idNo.equals("null")) {
            infoDialogLayoutBinding.tvId.setText(" : " + idNo);
        } else {
            infoDialogLayoutBinding.tvId.setText(" : ");

        }

        if (fatherName != null && !fatherName.equals("null")) {
            infoDialogLayoutBinding.tvFatherName.setText(" : " + fatherName);
        } else {
            infoDialogLayoutBinding.tvFatherName.setText(" : ");
        }

        if (fatherNumber != null && !fatherNumber.equals("null")) {
            infoDialogLayoutBinding.fatherTel.setText(" : " + fatherNumber);
        } else {
            infoDialogLayoutBinding.fatherTel.setText(" : ");
        }

        if (motherNumber != null && !motherNumber.equals("null")) {
            infoDialogLayoutBinding.motherTel.setText(" : " + motherNumber);
        } else {
            infoDialogLayoutBinding.motherTel.setText(" : ");
        }

        if (home != null && !home.equals("null")) {
            infoDialogLayoutBinding.homeTel.setText(" : " + home);
        } else {
            infoDialogLayoutBinding.homeTel.setText(" : ");
        }


        if (fullAddress != null && !fullAddress.equals("null")) {
            infoDialogLayoutBinding.address.setText(" : " + fullAddress);
        } else {
            infoDialogLayoutBinding.address.setText(" : ");

        }

        // The two messages and specialCondition are used without null checks, so they must be
        // non-null, or the equals and switch calls throw.
        infoDialogLayoutBinding.tvParentMsg.setText("From Parent: " + msgFromParent);
        infoDialogLayoutBinding.tvTeacherMsg.setText("From Teacher: " + msgFromTeacher);

        // Visibility follows which messages are non-empty. With both, llMsg and both lines are
        // shown. With only one, that line is shown and the other hidden, and llMsg keeps its
        // inflated state. With neither, llMsg is hidden.
        if (!msgFromParent.equals("") && !msgFromTeacher.equals("")) {
            infoDialogLayoutBinding.llMsg.setVisibility(View.VISIBLE);
            infoDialogLayoutBinding.tvTeacherMsg.setVisibility(View.VISIBLE);
            infoDialogLayoutBinding.tvParentMsg.setVisibility(View.VISIBLE);
        } else {

            if (!msgFromParent.equals("") && msgFromTeacher.equals("")) {

                infoDialogLayoutBinding.tvParentMsg.setVisibility(View.VISIBLE);
                infoDialogLayoutBinding.tvTeacherMsg.setVisibility(View.GONE);
            } else {

                if (!msgFromTeacher.equals("") && msgFromParent.equals("")) {

                    infoDialogLayoutBinding.tvTeacherMsg.setVisibility(View.VISIBLE);
                    infoDialogLayoutBinding.tvParentMsg.setVisibility(View.GONE);
                } else {

                    infoDialogLayoutBinding.llMsg.setVisibility(View.GONE);
                }

            }

        }


        // This label is appended in parentheses after the coordinates in the map query.
        String locationName = childName + "'s Home";

        if (goingToSchool) {

            // Both coordinates must be non-null, not "null" and non-empty. Otherwise the map
            // heading, the directions row and the divider are all hidden.
            if (schoolLatitude != null && !schoolLatitude.equals("null")
                    && !schoolLatitude.equals("")
                    && schoolLongitude != null && !schoolLongitude.equals("null")
                    && !schoolLongitude.equals("")) {
                infoDialogLayoutBinding.llDirections.setOnClickListener(view -> {
                    // For example, coordinates 24.1 and 54.3 produce q=loc:24.1,54.3 followed by a
                    // space and the parenthesised label.
                    String mapUrl = "http://maps.google.com/maps?q=loc:" + schoolLatitude + ","
                            + schoolLongitude + " (" + locationName + ")";

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Snackbar.make(infoDialogLayoutBinding.clInfo,
                                R.string.map_not_found, Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Snackbar.make(infoDialogLayoutBinding.clInfo,
                                R.string.error_message, Snackbar.LENGTH_SHORT).show();
                    }

                });
            } else {
                infoDialogLayoutBinding.tvGoogleMap.setVisibility(View.GONE);
                infoDialogLayoutBinding.llDirections.setVisibility(View.GONE);
                infoDialogLayoutBinding.viewTwo.setVisibility(View.GONE);
            }

        } else {

            // Same checks and click behaviour as the school branch, but using the home
            // coordinates.
            if (latitude != null && !latitude.equals("null") && !latitude.equals("") && longitude != null && !longitude.equals("null") && !longitude.equals("")) {
                infoDialogLayoutBinding.llDirections.setOnClickListener(view -> {

                    String mapUrl = "http://maps.google.com/maps?q=loc:" + latitude + ","
                            + longitude + " (" + locationName + ")";

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Snackbar.make(infoDialogLayoutBinding.clInfo,
                                R.string.map_not_found, Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Snackbar.make(infoDialogLayoutBinding.clInfo,
                                R.string.error_message, Snackbar.LENGTH_SHORT).show();
                    }

                });
            } else {

                infoDialogLayoutBinding.tvGoogleMap.setVisibility(View.GONE);
                infoDialogLayoutBinding.llDirections.setVisibility(View.GONE);
                infoDialogLayoutBinding.viewTwo.setVisibility(View.GONE);

            }

        }


        // Code "1" shows the guardian-presence badge and "2" the handicapped badge. Any other code
        // hides both views.
        switch (specialCondition) {

            case "1":
                infoDialogLayoutBinding.handicappedType.setVisibility(View.VISIBLE);
                infoDialogLayoutBinding.handicappedImage.setVisibility(View.VISIBLE);
                infoDialogLayoutBinding.handicappedType.setText(context.getString(R.string.guardian_presence));
                infoDialogLayoutBinding.handicappedImage.setImageResource(R.drawable.scholar_black);
                break;

            case "2":
                infoDialogLayoutBinding.handicappedType.setVisibility(View.VISIBLE);
                infoDialogLayoutBinding.handicappedImage.setVisibility(View.VISIBLE);
                infoDialogLayoutBinding.handicappedType.setText(context.getString(R.string.child_handicapped));
                infoDialogLayoutBinding.handicappedImage.setImageResource(R.drawable.disabled_black);
                break;

            default:
                infoDialogLayoutBinding.handicappedType.setVisibility(View.GONE);
                infoDialogLayoutBinding.handicappedImage.setVisibility(View.GONE);
                break;

        }

        dialog.show();

        // Set after show(); this listener only closes the dialog.
        infoDialogLayoutBinding.ok.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Shows nothing when isVisible is false, and the two snackbar helpers below follow the same
     * rule.
     */
    public static void showToast(boolean isVisible, Context context, String message) {

        if (isVisible)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows a snackbar anchored at the top for the long duration, with a white background and
     * black text. Its text view is found through the snackbar_text id.
     */
    public static void showSnack(boolean isVisible, View view, String message) {

        if (isVisible) {
            TSnackbar snackBar = TSnackbar.make(view, message, TSnackbar.LENGTH_LONG);
            View snackBarView = snackBar.getView();
            snackBarView.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.BLACK);
            snackBar.show();
        }
    }

    public static void showSnackBottom(boolean isVisible, View view, String message) {

        if (isVisible) {

            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }


    /**
     * Converts a GMT yyyy-MM-dd HH:mm:ss stamp into 12-hour hh:mm a text in the device's default
     * zone. On a UTC+4 device, a stamp ending 08:15:00 gives 12:15 with the UK AM/PM marker. A
     * parse failure shows the error toast (when isVisible is true) and returns an empty string.
     */
    public static String gettingCurrentTime(boolean isVisible, Context
            context, String studentPickUpTimeStamp) {
        Date serverDate = null;

        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        serverFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            serverDate = serverFormat.parse(studentPickUpTimeStamp);
        } catch (ParseException e) {
            showToast(isVisible, context, context.getString(R.string.error_message));
        }

        SimpleDateFormat pickupTimeFormat = new SimpleDateFormat("hh:mm a", Locale.UK);

        return serverDate == null ? "" : pickupTimeFormat.format(serverDate);
    }

    /**
     * Returns true when more than 300 seconds separate dateTime (yyyy-MM-dd HH:mm:ss, read in the
     * local zone) from now. "Now" is formatted and parsed back so that both sides drop
     * milliseconds. A parse failure leaves mills at 0, and a future dateTime gives a negative gap,
     * so both cases return false.
     */
    public static boolean isFiveMinPassed(String dateTime) {

        long mills = 0L;
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date startDate = dateFormat.parse(dateTime);

            Date endDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
            mills = endDate.getTime() - startDate.getTime();

        } catch (Exception e) {
        }

        // Truncates to whole seconds, so 300,999 ms gives 300, which is still false, while 301,000
        // ms gives true.
        long time = mills / 1000;

        return time > 300;

    }

    /**
     * Uses imagePath and studentPicture as shared-preference keys, concatenates the two stored
     * values into the image URL, and loads it centre-cropped into imageView. A missing key
     * contributes an empty string, and a failed load shows lokate_student.
     */
    public static void PicassoImageLoader(Context context, String imagePath, String studentPicture,
                                          ImageView imageView) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfig.BUS_APP_SHARED_PREF, Context.MODE_PRIVATE);
        Picasso.get().load(sharedPreferences.getString(imagePath, "")
                .concat(sharedPreferences.getString(studentPicture, "")))
                .error(R.drawable.lokate_student)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Returns true only when both automatic time and automatic time zone are on. A missing setting
     * reads as 0 and counts as off.
     */
    public static boolean isAutoTimeEnabled(Context context) {

        int autoTime = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AUTO_TIME, 0);
        int autoTimeZone = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AUTO_TIME_ZONE, 0);

        return (autoTime == 1) && (autoTimeZone == 1);

    }

    /**
     * positiveButton is a mode code. With 1 the title is set. With 2 the dialog cannot be
     * cancelled and its Ok button opens the date settings. Any other value gives a plain OK button
     * that only closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String
            message, int positiveButton) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (positiveButton == 1) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        if (positiveButton == 2) {
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", (dialogInterface, i) -> context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)))
                    .create().show();
        } else {

            builder.setPositiveButton("OK", (dialogInterface, i) -> {
            }).create().show();
        }

    }


    /**
     * Reflects only the active network's reported state. Actual reachability is probed separately
     * by hasInternetConnection.
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Only the GPS provider counts; network-based location being enabled does not make this true.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns false when the device has no NFC adapter or NFC is switched off.
     */
    public static boolean isNfcEnabled(Context context) {

        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();

        return adapter != null && adapter.isEnabled();
    }


}
