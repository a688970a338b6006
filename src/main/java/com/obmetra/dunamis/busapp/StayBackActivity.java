/*
 * Runs the attendance screen for a stay-back bus trip. It loads the student roster from the server
 * into the local database when that table is empty, then records pickups and drop-offs from NFC
 * cards or typed IDs. Each mark is written through DatabaseHandler.addAttendance, and then every
 * stored attendance row is posted as one JSON batch to mark_attendance_batch. Card reads arrive
 * through foreground dispatch in onNewIntent: the card UID is decoded as a number for the "tag"
 * and "reversed_dec" scan types, and NDEF tags go to NdefReaderTask, whose text is matched against
 * registration numbers. The static flag AppConfig.flag_stay_back_drop_off switches every path
 * between pickup and drop-off, and the paths share mutable fields for coordinates, timestamps and
 * IDs. A card whose text equals the stored bus name or master card ID calls finishTripFunction,
 * which posts finish_trip and returns to HomeActivity on success.
 */
package com.obmetra.dunamis.busapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;
import com.obmetra.dunamis.busapp.studentListActivity.LocationService;

import de.hdodenhof.circleimageview.CircleImageView;

import helper.AppConfig;
import helper.AppController;
import helper.BusAppButton;
import helper.BusAppEditText;
import helper.BusAppTextView;
import helper.CustomRequest;
import helper.DatabaseHandler;
import helper.GPSTracker;
import helper.TileItemDecoration;
import helper.WrapContentLinearLayoutManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import model.AttendanceModel;
import model.ChildDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener so the typed-entry paths can register this activity for GPS updates.
 * onLocationChanged then refreshes the shared coordinate fields that later marks store with their
 * attendance rows.
 */
public class StayBackActivity extends AppCompatActivity implements LocationListener {

    private DatabaseHandler databaseHandler;

    private RecyclerView childList;

    private StudentsListAdapter studentsListAdapter;
    private ArrayList<ChildDetails> childDetailsArrayList;
    private ChildDetails childDetails;
    /**
     * Built once in onCreate and shown by the FINISH TRIP button. NdefReaderTask.onPostExecute
     * dismisses it when a bus or master card is read, just before finishTripFunction runs.
     */
    private Dialog finishdialog;

    private SharedPreferences sp;
    private SharedPreferences.Editor spEditor;

    /**
     * Fallback coordinate source, used when the GPS provider has no last known fix. onDestroy also
     * removes it from lManager's updates.
     */
    private GPSTracker gpsTracker;
    private double latitude, longitude;
    /**
     * Scratch values for the next attendance row. Each marking path overwrites only some of them,
     * so the rest (coordinates, bus and trip IDs, provider) carry over from earlier marks or from
     * onCreate.
     */
    private String dataLatitude, dataLongitude, dataProvider, dataChildId, dataBusId, dataTripId, dataTimeStamp,
            dataPickupOrDropOff, dataTripType, dataStatus;
    private SimpleDateFormat sdf;
    private Calendar cal;

    private RequestQueue requestQueue;

    private List<AttendanceModel> attendanceDetails;

    /**
     * scan_type comes from the card_scan_type preference and selects how cards are read. "tag" and
     * "reversed_dec" turn the card UID into a number in onNewIntent, and "text" reads an NDEF text
     * record through NdefReaderTask. loginDate holds the stored date already wrapped in double
     * quotes.
     */
    private String loginDate, scan_type, version, tripType, timeStamp, dropOffTime, nfcId;
    private String tripId, status, busId, tripName, tripNo;
    /**
     * Filled by the lookup loops in NdefReaderTask.onPostExecute and kept between scans.
     * addStudentsMarked receives them exactly as they stand after the loop.
     */
    private String childName, childClass, fatherTel, pickUpTime, childRegNo;
    private LocationManager lManager;
    private String provider, childForgotCard;

    //NFC variables
    public static final String MIME_TEXT_PLAIN = "text/plain";
    /**
     * Null on devices without NFC. onResume fetches it again before enabling foreground dispatch.
     */
    private NfcAdapter mNfcAdapter;
    /**
     * Tech list passed to enableForegroundDispatch in onResume along with the intent filter. It is
     * used to match ACTION_TECH_DISCOVERED tags against these technologies.
     */
    private String[][] techList = new String[][]{
            new String[]{
                    NfcA.class.getName(), NfcB.class.getName(), NfcF.class.getName(), NfcV.class.getName(),
                    IsoDep.class.getName(), MifareClassic.class.getName(), MifareUltralight.class.getName(),
                    Ndef.class.getName()}};
    private Boolean emptyStudentList = false;

    // mark attendance from on the bus and not on the bus
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay_back);

        // Shared Volley queue. The batch requests are tagged "markattendance" on it so that a
        // newer batch can cancel one that is still pending.
        requestQueue = AppController.getInstance().getRequestQueue();

        databaseHandler = new DatabaseHandler(this);

        //NFC adapter initialization
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // child list view
        childList = findViewById(R.id.child_list);

        // The adapter holds no list of its own and reads the marked-students table on every bind.
        // After a database insert, notifyDataSetChanged is all it needs to show the new row.
        studentsListAdapter = new StudentsListAdapter(this);

        // Shared preferences
        sp = getSharedPreferences(AppConfig.BUS_APP_SHARED_PREF, MODE_PRIVATE);
        spEditor = sp.edit();

        ImageView img = findViewById(R.id.logo);
        // The logo URL is the logo_image_url preference followed by the logo file name. If the
        // load fails, the launcher icon is shown instead.
        Picasso.get()
                .load(sp.getString("logo_image_url", "logo_image_url").concat(sp.getString("logo", "logo")))
                .error(R.mipmap.ic_launcher)
                .fit().centerCrop()
                .into(img);

        BusAppTextView busNo = findViewById(R.id.bus_no);
        busNo.setText("BUS # " + sp.getString("bus_desc", "bus_desc"));

        lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Gps tracker
        gpsTracker = new GPSTracker(StayBackActivity.this);

        // Dialog view
        finishdialog = new Dialog(StayBackActivity.this);
        finishdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finishdialog.setContentView(R.layout.finish_layout);
        finishdialog.setCanceledOnTouchOutside(false);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getApplicationContext());
        childList.setHasFixedSize(true);
        childList.addItemDecoration(new TileItemDecoration(4));

        getWindowManager().getDefaultDisplay().getWidth();

        childList.setLayoutManager(wrapContentLinearLayoutManager);

        //getting the scan type and login date from shared prefernces
        scan_type = sp.getString("card_scan_type", "card_scan_type");
        // Wrapped in double quotes because finishTripFunction splices loginDate into a JSON string
        // as a string value. For example, a stored date D becomes "trip_taken_date":"D".
        loginDate = "\"" + sp.getString("date", "date") + "\"";

        // List population need to check if the db is empty if so need to save the list from server
        if (databaseHandler.getRowCountStudents() == 0) {

            // The fetch is asynchronous. The roster reaches the students table later, from the
            // response handler, while the rest of onCreate runs at once against an empty table.
            childrenListFunction();

        }

        // Setting the list data from database
        if (databaseHandler.getAllStudentsMarkedDetails().size() != 0) {

            // The adapter is attached here only when marked students already exist, as when the
            // activity is recreated mid-trip. Otherwise the first mark that inserts a marked row
            // attaches it.
            childList.setAdapter(studentsListAdapter);
            studentsListAdapter.notifyDataSetChanged();
        }

        //finish trip
        BusAppButton finishTrip = findViewById(R.id.finish_trip);
        // The first click on a button reading FINISH TRIP switches the screen to drop-off mode and
        // shows the finish dialog. The flag stays true until finishTripFunction or logout clears
        // it.
        finishTrip.setOnClickListener(view -> {

            if (finishTrip.getText().toString().equals("FINISH TRIP")) {

                AppConfig.flag_stay_back_drop_off = true;

                finishdialog.show();

            } else {

                finishTrip.setText("FINISH TRIP");
            }

        });

        // getting required data from intent
        Bundle bundle = getIntent().getExtras();

        // Extras come from the screen that starts the trip. Without them the trip is restored from
        // preferences written by an earlier launch.
        if (bundle != null) {

            try {

                tripId = bundle.getString("trip_id");
                busId = bundle.getString("bus_id");
                tripType = bundle.getString("trip_type");
                tripName = bundle.getString("trip_name");
                tripNo = bundle.getString("trip_no");

                // Saved so that a later launch without extras can restore the same trip. trip_desc
                // and trip_no are read in the else branch but are not written here.
                spEditor.putString("trip_id", tripId);
                spEditor.putString("trip_type", tripType);
                spEditor.putString("bus_id", busId);
                spEditor.commit();
                spEditor.apply();

                // These data* copies are what addAttendance receives as bus, trip and trip type
                // for every mark on this trip.
                dataTripId = tripId;
                dataBusId = busId;
                dataTripType = tripType;

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {

            tripId = sp.getString("trip_id", "trip_id");
            tripType = sp.getString("trip_type", "trip_type");
            busId = sp.getString("bus_id", "bus_id");
            tripName = sp.getString("trip_desc", "trip_desc");
            tripNo = sp.getString("trip_no", "trip_no");

            dataTripId = tripId;
            dataBusId = busId;
            dataTripType = tripType;
        }


        // The button label joins trip number and name with a colon; trip 3 named Evening reads
        // 3:Evening.
        BusAppButton stayBackButton = findViewById(R.id.child_forgets);
        stayBackButton.setText(tripNo + ":" + tripName);

        ImageView logout = findViewById(R.id.log_out);
        // Logout flushes pending attendance, clears the trip and the local student tables, and
        // resets the shared AppConfig flags so the next session starts in pickup mode. It then
        // returns to login and stops LocationService.
        logout.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(StayBackActivity.this);
            builder.setMessage("Are you sure you want to Logout?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {

                        // marking attendance on logout
                        if (databaseHandler.getRowCount() != 0) {
                            // The batch reads the attendance rows at the moment it is called, so
                            // its payload is built before the tables below are reset. The
                            // attendance table is not among the tables reset here.
                            markingAttendanceFunctionDropOffBatch();
                        }

                        SharedPreferences.Editor spEditor = sp.edit();
                        spEditor.remove("trip_id");
                        spEditor.apply();

                        // Clearing the students table makes the next launch of this screen fetch
                        // the roster again through childrenListFunction.
                        databaseHandler.resetStudentsMarkedTable();
                        databaseHandler.resetStudentsTable();

                        AppConfig.FROM_NFC_PICKUP = false;
                        AppConfig.FROM_NFC = false;
                        AppConfig.PICKED_UP = false;
                        AppConfig.flag_stay_back_drop_off = false;
                        AppConfig.flag_drop_off_clicked = false;
                        AppConfig.flag_app_entry = false;

                        startActivity(new Intent(this, LoginActivity.class));

                        stopService(new Intent(this, LocationService.class));

                        finish();

                    }).setNegativeButton("No", (dialog, id) -> dialog.dismiss());

            builder.create().show();
        });

        // Child not in the list click listener
        BusAppButton notInListButton = findViewById(R.id.not_in_the_list_button);
        // Typed entry for a student without a usable card. The mode flag picks a pickup or a
        // drop-off dialog, and its confirm button records a mark the same way a scan does, then
        // posts the batch.
        notInListButton.setOnClickListener(v -> {

            // AppConfig.flag_stay_back_drop_off false means pickups, and true means drop-offs. It
            // becomes true when FINISH TRIP is pressed and false again in finishTripFunction.
            if (AppConfig.flag_stay_back_drop_off.equals(false)) {

                //Pickup

                AlertDialog.Builder alert = new AlertDialog.Builder(StayBackActivity.this);

                final BusAppEditText edittext = new BusAppEditText(StayBackActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10, 10);

                edittext.setBackgroundResource(R.drawable.rectangle_white_background);
                edittext.setLayoutParams(layoutParams);
                edittext.setPadding(10, 10, 10, 10);

                alert.setMessage("Enter the student's ID");
                alert.setTitle("Mark Attendance");

                alert.setView(edittext);

                alert.setPositiveButton("Pickup", (dialog, whichButton) -> {

                    // Typed IDs are stored with a reg_no@ prefix, so typing 1234 records
                    // reg_no@1234. addAttendance receives them with "Yes" after the ID, while UID
                    // scans in onNewIntent pass "No".
                    String enteredId = "reg_no@" + edittext.getText().toString();

                    // Only a field that is exactly empty is rejected. A field holding spaces
                    // passes and is recorded with the prefix.
                    if (edittext.getText().toString().equals("")) {

                        Toast toast = Toast.makeText(StayBackActivity.this, "Please enter the student's Id", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {

                        // getting last known location and location changes. Location is not read if
                        // neither location permission is granted. Marking still continues with the
                        // last stored coordinates.
                        if (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (ActivityCompat.checkSelfPermission(StayBackActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                                StayBackActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                            // Registers this activity for GPS updates with zero interval and zero
                            // distance, so onLocationChanged keeps refreshing the coordinates for
                            // later marks. onDestroy removes it.
                            lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, StayBackActivity.this);

                            final Location location = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            // This inner check needs both permissions. With only one granted, it
                            // requests both under code 8 and leaves the stored coordinates
                            // unchanged for this mark.
                            if (ContextCompat.checkSelfPermission(StayBackActivity.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(StayBackActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                            == PackageManager.PERMISSION_GRANTED) {

                                if (location != null) {

                                    latitude = location.getLatitude();

                                    longitude = location.getLongitude();

                                    dataLatitude = String.valueOf(latitude);

                                    dataLongitude = String.valueOf(longitude);

                                } else {

                                    // The provider has no cached fix, so GPSTracker's coordinates
                                    // are used instead.
                                    latitude = gpsTracker.getLatitude();

                                    longitude = gpsTracker.getLongitude();

                                    dataLatitude = String.valueOf(latitude);

                                    dataLongitude = String.valueOf(longitude);
                                }
                            } else {

                                ActivityCompat.requestPermissions(StayBackActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION},
                                        8);
                            }
                        }

                        // marking a student who is not in the list
                        dataChildId = "";
                        // dataChildId is left empty because a typed ID is not looked up in the
                        // students table. The ID is kept only in the prefixed value passed to
                        // addAttendance.
                        dataPickupOrDropOff = "pickup";
                        status = "present";

                        cal = Calendar.getInstance();

                        // timestamp
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // timeStamp keeps device-local time in quotes. dataTimeStamp, which is the
                        // value stored, is formatted again after the formatter switches to GMT: at
                        // 14:05:00 in a zone three hours ahead of GMT it reads 11:05:00.
                        timeStamp = sdf.format(cal.getTime());
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        dataTimeStamp = sdf.format(cal.getTime());
                        timeStamp = "\"" + timeStamp + "\"";

                        //location provider
                        if (provider != null) {

                            // Provider tag for typed marks, ending in -c. With no provider and
                            // version name V it is gps-V-c, while card scans end in -s.
                            dataProvider = provider + "-" + version + "-c";

                        } else {

                            dataProvider = "gps" + "-" + version + "-c";
                        }

                        //adding the record in the database
                        databaseHandler.addStudentsMarked(dataChildId, "", "", "", "", "", enteredId);

                        // Only the typed pickup path adds a marked-students row, here with the
                        // prefixed ID and empty name, class, time and phone fields, so its list
                        // row shows blanks. Setting the adapter covers the case where none was
                        // attached yet.
                        childList.setAdapter(studentsListAdapter);
                        studentsListAdapter.notifyDataSetChanged();

                        // The attendance row is written before the batch below reads the table, so
                        // this mark is part of the upload.
                        databaseHandler.addAttendance(dataLatitude, dataLongitude, dataProvider, dataBusId, dataTripId, dataTimeStamp,
                                dataChildId, dataTripType, dataPickupOrDropOff, status, enteredId, "Yes", sp.getString("bus_desc", "bus_desc"));

                        Toast toast = Toast.makeText(StayBackActivity.this, "Marked Successfully", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Typed pickups post through markingAttendanceFunctionBatch and typed
                        // drop-offs through markingAttendanceFunctionDropOffBatch. Both send the
                        // whole attendance table.
                        markingAttendanceFunctionBatch();
                    }
                });

                alert.setNegativeButton("Cancel",
                        (dialog, whichButton) -> dialog.dismiss());

                alert.show();
            } else {

                //Drop off

                AlertDialog.Builder alert = new AlertDialog.Builder(StayBackActivity.this);

                final BusAppEditText edittext = new BusAppEditText(StayBackActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10, 10);

                edittext.setBackgroundResource(R.drawable.rectangle_white_background);
                edittext.setLayoutParams(layoutParams);
                edittext.setPadding(10, 10, 10, 10);

                alert.setMessage("Enter the student's ID");
                alert.setTitle("Mark Attendance");

                alert.setView(edittext);

                alert.setPositiveButton("Drop Off", (dialog, whichButton) -> {

                    String enteredId = "reg_no@" + edittext.getText().toString();

                    if (edittext.getText().toString().equals("")) {

                        Toast toast = Toast.makeText(StayBackActivity.this, "Please enter the student's Id", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {

                        // Unlike the pickup path, a typed drop-off adds no marked-students row, so
                        // the on-screen list does not change.
                        dataChildId = "";
                        dataPickupOrDropOff = "drop off";
                        status = "present";

                        // getting last known location, when either location permission is granted
                        if (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (ActivityCompat.checkSelfPermission(StayBackActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                                StayBackActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                            lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, StayBackActivity.this);

                            final Location location = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (ContextCompat.checkSelfPermission(StayBackActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(StayBackActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                            == PackageManager.PERMISSION_GRANTED) {

                                if (location != null) {

                                    latitude = location.getLatitude();

                                    longitude = location.getLongitude();

                                    dataLatitude = String.valueOf(latitude);

                                    dataLongitude = String.valueOf(longitude);

                                } else {

                                    latitude = gpsTracker.getLatitude();
                                    longitude = gpsTracker.getLongitude();

                                    dataLatitude = String.valueOf(latitude);

                                    dataLongitude = String.valueOf(longitude);
                                }
                            } else {

                                ActivityCompat.requestPermissions(StayBackActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION},
                                        8);
                            }
                        }

                        cal = Calendar.getInstance();

                        // Timestamp
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        timeStamp = sdf.format(cal.getTime());
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        dataTimeStamp = sdf.format(cal.getTime());
                        timeStamp = "\"" + timeStamp + "\"";

                        // location provider
                        if (provider != null) {

                            dataProvider = provider + "-" + version + "-c";

                        } else {

                            dataProvider = "gps" + "-" + version + "-c";
                        }

                        // Adding to current trip attendance database
                        databaseHandler.addAttendance(dataLatitude, dataLongitude, dataProvider, dataBusId, dataTripId, dataTimeStamp,
                                dataChildId, dataTripType, dataPickupOrDropOff, status, enteredId, "Yes", sp.getString("bus_desc", "bus_desc"));

                        Toast toast = Toast.makeText(StayBackActivity.this, "Marked Successfully", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        markingAttendanceFunctionDropOffBatch();
                    }

                });

                alert.setNegativeButton("Cancel",
                        (dialog, whichButton) -> dialog.dismiss());

                alert.show();

            }
        });

        // getting last known location
        if (gpsTracker.canGetLocation()) {

            // Seeds the shared coordinates so that scans made before any GPS update still store a
            // position. When location cannot be read, they stay null until onLocationChanged sets
            // them.
            dataLatitude = String.valueOf(gpsTracker.getLatitude());
            dataLongitude = String.valueOf(gpsTracker.getLongitude());

            gpsTracker.getLocation();

        } else {

            gpsTracker.showSettingsAlert();
        }

        //Getting the application version
        PackageInfo pInfo = null;

        try {

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        // version feeds every provider tag, such as gps-V-s. It is read before the NFC checks, so
        // the early return below cannot skip it.
        version = pInfo.versionName;

        //check if the device supports NFC
        if (mNfcAdapter == null) {

            // Without an adapter the method returns here, so handleIntent is not called for the
            // launching intent. Typed entry still works.
            AlertDialog alertDialog = new AlertDialog.Builder(StayBackActivity.this).create();

            alertDialog.setTitle("Device doesn't support NFc");

            alertDialog.setMessage("Card scanning is unavailable on this device at this time as the NFC scanner is not detected. " +
                    "The application will continue to work without the card scan option. " +
                    "You will be able to use the on-screen buttons to mark the entry/exit of students");

            alertDialog.setButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.cancel());

            alertDialog.show();

            return;
        } else {

            //NFC is present but disabled
            if (!mNfcAdapter.isEnabled()) {

                // An adapter that is present but switched off only triggers a notice. onCreate
                // continues, and onResume still enables foreground dispatch because the adapter is
                // not null.
                AlertDialog alertDialog = new AlertDialog.Builder(StayBackActivity.this).create();

                alertDialog.setTitle("Enable NFC");

                alertDialog.setMessage("Card scanning is unavailable on this device at this time as the NFC scanner is not detected. " +
                        "The application will continue to work without the card scan option. " +
                        "You will be able to use the on-screen buttons to mark the entry/exit of students");

                alertDialog.setButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.cancel());

                alertDialog.show();

            }
        }
        // handle the intent that started the activity
        handleIntent(getIntent());

        AlertDialog alertDialog2 = new AlertDialog.Builder(StayBackActivity.this).create();

        alertDialog2.setButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = new AlertDialog.Builder(StayBackActivity.this).create();

        alertDialog.setButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
    }

    /**
     * Passes two kinds of intent to NdefReaderTask: NDEF intents of type text/plain, and tech
     * intents from tags that list the Ndef technology. Plain ACTION_TAG_DISCOVERED intents are
     * left to the UID branch of onNewIntent, and a tech intent from a tag without Ndef is ignored.
     */
    private void handleIntent(Intent intent) {

        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            String type = intent.getType();
            if (MIME_TEXT_PLAIN.equals(type)) {

                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                new NdefReaderTask().execute(tag);

            }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] techList = tag.getTechList();
            String searchedTech = Ndef.class.getName();

            for (String tech : techList) {

                if (searchedTech.equals(tech)) {

                    // The break stops the loop at the first match, so one tag starts at most one
                    // read task.
                    new NdefReaderTask().execute(tag);
                    break;
                }
            }
        }
    }

    /**
     * Enables foreground dispatch on every resume, since onPause disables it. The PendingIntent
     * reopens this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a scan reaches onNewIntent on
     * the running instance instead of starting a new one.
     */
    @Override
    protected void onResume() {

        super.onResume();

        PendingIntent pendingIntent;

        // From Android 12 on, a PendingIntent must state its mutability. It is mutable because the
        // system adds the tag extras when it fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);

        } else {

            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        }

        IntentFilter tech = new IntentFilter();
        tech.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        tech.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        tech.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        tech.addCategory(Intent.CATEGORY_DEFAULT);

        // For text cards the filter also requires the text/plain MIME type. scan_type must already
        // be set, and onCreate sets it before any resume.
        if (scan_type.equals("text")) {

            try {
                tech.addDataType(MIME_TEXT_PLAIN);
            } catch (IntentFilter.MalformedMimeTypeException e) {

                throw new RuntimeException("Check your mime type.");
            }
        }

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mNfcAdapter != null) {

            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[]{tech}, techList);

        }
    }

    /**
     * Dispatch must be turned off while the activity is still in the foreground, so it is done
     * before super.onPause.
     */
    @Override
    protected void onPause() {

        if (mNfcAdapter != null) {

            stopForegroundDispatch(this, mNfcAdapter);
        }

        super.onPause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onDestroy() {

        // The GPS updates that a typed mark and the GPS tracker asked for end with the screen.
        lManager.removeUpdates(this);
        lManager.removeUpdates(gpsTracker);

        super.onDestroy();
    }

    /**
     * Handles the UID scan modes here, then passes every intent to handleIntent, which reacts only
     * to NDEF and tech intents. In "text" mode, therefore, only the NDEF path marks anything.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        if ((scan_type.equals("tag") || scan_type.equals("reversed_dec")) && (intent.getAction().equals(NfcAdapter.ACTION_TAG_DISCOVERED))) {

            String nfcData;

            if (scan_type.equals("tag")) {

                // EXTRA_ID holds the tag UID. "tag" reads it least significant byte first and
                // "reversed_dec" most significant byte first, so UID bytes 04 A1 give 41220 and
                // 1185.
                nfcData = Long.toString(toDec(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)));
            } else {

                nfcData = Long.toString(toReversedDec(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)));
            }

            // FINISH TRIP sets AppConfig.flag_stay_back_drop_off, and later scans are drop-offs.
            dataPickupOrDropOff = AppConfig.flag_stay_back_drop_off.equals(false) ? "pickup" : "drop off";
            status = "present";
            childRegNo = "";
            dataChildId = "";
            childForgotCard = "No";

            cal = Calendar.getInstance();

            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeStamp = sdf.format(cal.getTime());
            // As in the manual-entry paths, dataTimeStamp, which is stored and sent, is GMT.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            dataTimeStamp = sdf.format(cal.getTime());
            timeStamp = "\"" + timeStamp + "\"";

            dataProvider = "gps" + "-" + version + "-s";  // gps-version-s

            try {
                List<ChildDetails> childDetailsList = databaseHandler.getAllStudentsDetails();
                for (ChildDetails child : childDetailsList) {
                    // If no stored student has this ID, dataChildId stays empty. If several
                    // students share the ID, the last match wins.
                    if (child.getChild_nfc_id().equals(nfcData)) {
                        dataChildId = child.getChild_id();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Add to the current trip table
            databaseHandler.addAttendance(dataLatitude, dataLongitude, dataProvider, dataBusId, dataTripId, dataTimeStamp,
                    dataChildId, dataTripType, dataPickupOrDropOff, status, nfcData, "No", sp.getString("bus_desc", "bus_desc"));

            // UID marks never touch the marked-students table, so the on-screen list does not
            // change. This batch is posted in both modes, even when no student matched and
            // dataChildId is empty.
            markingAttendanceFunctionBatch();
        }

        handleIntent(intent);
    }

    // NFC scan
    public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {

        // Unlike the filter built in onResume, this one matches only NDEF text/plain intents and
        // passes an empty tech list.
        final Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        final PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);

        } else {

            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);

        }

        IntentFilter[] filters = new IntentFilter[1];

        String[][] techList = new String[][]{};

        filters[0] = new IntentFilter();
        filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);

        try {

            filters[0].addDataType(MIME_TEXT_PLAIN);

        } catch (IntentFilter.MalformedMimeTypeException e) {

            throw new RuntimeException("Check your mime type.");
        }

        adapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {

        // Called from onPause, while the activity is still resumed.
        adapter.disableForegroundDispatch(activity);
    }

    // getting the marked list
    private class StudentsListAdapter extends RecyclerView.Adapter<StudentsListAdapter.ViewHolder> {

        private StudentsListAdapter(Context context) {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.students_list_each_row_stayback, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Every field read queries getAllStudentsMarkedDetails again and takes the row at
         * position, so the list order is the order that query returns.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.studentName.setText(databaseHandler.getAllStudentsMarkedDetails().get(position).getChild_name());
            holder.studentClass.setText(databaseHandler.getAllStudentsMarkedDetails().get(position).getChild_class());
            holder.tel.setText("Tel# " + databaseHandler.getAllStudentsMarkedDetails().get(position).getChild_father_tel());
            holder.busNo.setText("Bus # " + sp.getString("bus_desc", "bus_desc"));

            // Showing the pickup time or the drop off time depending on the trip type
            if (dataTripType.equals("pickup")) {

                // Shown when the trip type is "pickup". Any other trip type falls through to the
                // drop-off time below.
                holder.time.setText("Pickup Time " + databaseHandler.getAllStudentsMarkedDetails().get(position).getPickup_time());
            } else {

                holder.time.setText("Drop Off Time " + databaseHandler.getAllStudentsMarkedDetails().get(position).getDropoff_time());
            }
        }

        @Override
        public int getItemCount() {
            // Counting with a fresh query keeps the count in step with onBindViewHolder after each
            // insert.
            return databaseHandler.getAllStudentsMarkedDetails().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView studentName;
            private TextView studentClass;
            private CircleImageView studentImage;
            private TextView onTheBus;
            private Button status;
            private Button infoButton;
            private TextView busNo;
            private TextView tel;
            private TextView time;
            private ImageView typeImage;
            private ImageView complaintImage;

            public ViewHolder(View itemView) {
                super(itemView);

                studentName = itemView.findViewById(R.id.stu_name);
                studentClass = itemView.findViewById(R.id.stu_div);
                studentImage = itemView.findViewById(R.id.profile_image);
                onTheBus = itemView.findViewById(R.id.on_the_bus);
                infoButton = itemView.findViewById(R.id.info);
                busNo = itemView.findViewById(R.id.bus_no);
                tel = itemView.findViewById(R.id.tel);
                time = itemView.findViewById(R.id.time);
                typeImage = itemView.findViewById(R.id.handicapped);
                complaintImage = itemView.findViewById(R.id.complaint);

            }
        }
    }

    /**
     * Ignores the fix passed in and reads the GPS provider's last known location instead, falling
     * back to GPSTracker when there is none. It returns early when neither permission is granted,
     * leaving the coordinates as they were.
     */
    @Override
    public void onLocationChanged(Location location) {

        lManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            final Location lastKnownLocation = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (lastKnownLocation != null) {

                    latitude = lastKnownLocation.getLatitude();

                    longitude = lastKnownLocation.getLongitude();

                    dataLatitude = String.valueOf(latitude);

                    dataLongitude = String.valueOf(longitude);

                } else {

                    latitude = gpsTracker.getLatitude();

                    longitude = gpsTracker.getLongitude();

                    dataLatitude = String.valueOf(latitude);

                    dataLongitude = String.valueOf(longitude);
                }

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        8);
            }
        }
    }

    /**
     * These provider callbacks are required by LocationListener and need no handling here.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    // NFC async task
    private class NdefReaderTask extends AsyncTask<Tag, Void, String> {

        /**
         * Uses the NDEF message cached when the tag was discovered, so the tag is not read again.
         * It returns the text of the first well-known Text record; a record whose encoding fails
         * is skipped and the next one is tried.
         */
        @Override
        protected String doInBackground(Tag... params) {

            Tag tag = params[0];

            Ndef ndef = Ndef.get(tag);

            if (ndef == null || ndef.getCachedNdefMessage() == null) {

                // A tag without NDEF support, or an NDEF card that holds no message, yields null,
                // which onPostExecute ignores.
                return null;
            }

            NdefMessage ndefMessage = ndef.getCachedNdefMessage();

            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {

                if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {

                    try {

                        return readText(ndefRecord);

                    } catch (UnsupportedEncodingException e) {

                    }
                }
            }

            return null;
        }

        private String readText(NdefRecord record) throws UnsupportedEncodingException {

            byte[] payload = record.getPayload();
            // Bit 7 of the status byte selects the encoding: 0 means UTF-8 and 1 means UTF-16.
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";

            // The low six bits of the status byte are the language-code length. The text begins
            // one byte after the language code.
            int languageCodeLength = payload[0] & 0x3F;

            // For a payload of 02 'e' 'n' 'A' 'B', the language code is two bytes long, so the
            // text starts at index 3 with length 5 - 2 - 1 = 2, giving AB.
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        }

        /**
         * Runs on the main thread, so it can touch the dialog and the list. Only "text" mode acts
         * on a result: the bus or master card ends the trip, a registration number found in the
         * students table is marked, and anything else shows a notice.
         */
        @Override
        protected void onPostExecute(String result) {

            if (result != null && scan_type.equals("text")) {

                // Text data
                String nfcData = result;

                // This check comes before the student lookup, so a card holding the bus name or
                // the master card ID is never counted as a student.
                if (nfcData.equals(sp.getString("bus_name", "bus_name")) || nfcData.equals(sp.getString("master_card_id", "master_card_id"))) {

                    finishdialog.dismiss();
                    finishTripFunction();
                } else if (contains(databaseHandler.getAllStudentsDetails(), nfcData)) {

                    // Student available
                    if (!AppConfig.flag_stay_back_drop_off.equals(false)) {

                        // Drop off
                        dataPickupOrDropOff = "drop off";
                        status = "present";

                        cal = Calendar.getInstance();

                        // Timestamp
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        timeStamp = sdf.format(cal.getTime());
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        dataTimeStamp = sdf.format(cal.getTime());
                        timeStamp = "\"" + timeStamp + "\"";

                        // Location provider
                        dataProvider = "0" + "-" + version + "-s";

                        // The provider tag just set, 0-V-s, separates text-card marks from UID
                        // scans, which use gps-V-s.
                        try {

                            List<ChildDetails> childDetailsList = databaseHandler.getAllStudentsDetails();
                            for (ChildDetails child : childDetailsList) {
                                // contains has already found a match, so the loop always sets the
                                // child fields. When several students share a registration number,
                                // the last one wins.
                                if (child.getChild_reg_no().equals(nfcData)) {

                                    childName = child.getChild_name();
                                    dataChildId = child.getChild_id();
                                    childClass = child.getChild_class();
                                    fatherTel = child.getChild_father_tel();
                                    pickUpTime = child.getPickup_time();
                                    dropOffTime = child.getDropoff_time();
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // Adding to current trip attendance database
                        databaseHandler.addAttendance(dataLatitude, dataLongitude, dataProvider, dataBusId, dataTripId, dataTimeStamp,
                                dataChildId, dataTripType, dataPickupOrDropOff, status, nfcData, "Yes", sp.getString("bus_desc", "bus_desc"));

                        //adding to the current trip database
                        databaseHandler.addStudentsMarked(dataChildId, childName, childClass, pickUpTime, dropOffTime, fatherTel, nfcData);

                        // The raw card text is stored without the reg_no@ prefix used for typed
                        // IDs. The marked-students row makes the student appear in the list.
                        childList.setAdapter(studentsListAdapter);
                        studentsListAdapter.notifyDataSetChanged();

                        // Drop-off mode posts through the drop-off batch, and the pickup branch
                        // below posts through markingAttendanceFunctionBatch.
                        markingAttendanceFunctionDropOffBatch();

                        displayToast(childName);

                    } else {

                        dataPickupOrDropOff = "pickup";
                        status = "present";

                        cal = Calendar.getInstance();

                        // Timestamp
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        timeStamp = sdf.format(cal.getTime());
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        dataTimeStamp = sdf.format(cal.getTime());
                        timeStamp = "\"" + timeStamp + "\"";

                        // Location provider
                        dataProvider = "0" + "-" + version + "-s";  // 0-version-s

                        try {

                            List<ChildDetails> childDetailsList = databaseHandler.getAllStudentsDetails();
                            for (ChildDetails child : childDetailsList) {
                                if (child.getChild_reg_no().equals(nfcData)) {

                                    childName = child.getChild_name();
                                    dataChildId = child.getChild_id();
                                    childClass = child.getChild_class();
                                    fatherTel = child.getChild_father_tel();
                                    pickUpTime = child.getPickup_time();
                                    dropOffTime = child.getDropoff_time();
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // Adding to current trip attendance database
                        databaseHandler.addAttendance(dataLatitude, dataLongitude, dataProvider, dataBusId, dataTripId, dataTimeStamp,
                                dataChildId, dataTripType, dataPickupOrDropOff, status, nfcData, "Yes", sp.getString("bus_desc", "bus_desc"));

                        //adding to the current trip database
                        databaseHandler.addStudentsMarked(dataChildId, childName, childClass, pickUpTime, dropOffTime, fatherTel, nfcData);

                        // This branch attaches a new adapter instance rather than the field. Both
                        // read the same table, so the list shows the same rows.
                        StudentsListAdapter studentsListAdapter = new StudentsListAdapter(StayBackActivity.this);
                        childList.setAdapter(studentsListAdapter);
                        studentsListAdapter.notifyDataSetChanged();

                        markingAttendanceFunctionBatch();

                        displayToast(childName);

                    }
                } else {

                    //Student not in list
                    displayToast("Student not in the list");
                }
            }
        }
    }

    // Tag to nfc data number function
    private long toDec(byte[] bytes) {

        // Little-endian: byte i is weighted by 256 to the power i, so bytes 04 A1 give 4 + 161*256
        // = 41220.
        long result = 0;

        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {

            // Masking with 0xff turns a signed byte such as A1, read as -95, into 161 before it is
            // weighted.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            // After eight bytes, factor wraps to zero, so only the first eight bytes count. An
            // eighth byte of 0x80 or more makes the result negative.
            factor *= 256l;
        }

        return result;
    }

    // Tag to nfc data number function reversed
    private long toReversedDec(byte[] bytes) {

        long result = 0;

        long factor = 1;
        // Big-endian: the last byte has weight 1, so bytes 04 A1 give 4*256 + 161 = 1185. With
        // more than eight bytes, only the last eight count.
        for (int i = bytes.length - 1; i >= 0; --i) {

            long value = bytes[i] & 0xffl;

            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

    //find the students in the list with the reg no
    boolean contains(List<ChildDetails> list, String nfcId) {

        // Linear scan of the roster by registration number. An empty list returns false, and a
        // null registration number on any child would throw here.
        for (ChildDetails child : list) {

            if (child.getChild_reg_no().equals(nfcId)) {

                return true;
            }
        }
        return false;
    }

    //display toast
    public void displayToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //stopping the trip of the driver
    private void finishTripFunction() {

        // Cleared before posting, so scans after this return to pickup mode even when the request
        // fails.
        AppConfig.flag_stay_back_drop_off = false;

        // The body is a single form field named data that holds JSON. tripId and busId go in
        // without quotes, so tripId 12 and busId 7 give
        // {"trip_id":12,"trip_taken_date":"D","bus_id":7}, which is valid JSON only when both are
        // numeric strings.
        Map<String, String> params = new HashMap<String, String>();

        //data to be posted
        params.put("data", "{\"trip_id\":" + tripId + ",\"trip_taken_date\":" + loginDate + ",\"bus_id\":" + busId + "}");


        // Need to clear the cache if any
        requestQueue.cancelAll("student");

        //region Begin
        AppController.getInstance()
                .getRequestQueue()
                .getCache()
                .invalidate(sp.getString("base_url", "") + "finish_trip", true);
        //endregion

        //getting the posted data from server (finish trip function)
        CustomRequest finishTripRequest = new CustomRequest(Request.Method.POST, sp.getString("base_url", "") + "finish_trip",
                params,
                response -> {

                    // A response that fails to parse leaves an empty object, which has no status
                    // and so changes nothing.
                    JSONObject jsonObject = new JSONObject();

                    try {

                        jsonObject = new JSONObject(response.toString());

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    try {

                        if (jsonObject.has("status")) {

                            if (jsonObject.getString("status").equals("success")) {

                                // finish() only schedules the close, so the preference writes
                                // below still run. Any status other than success leaves the
                                // activity open.
                                startActivity(new Intent(StayBackActivity.this, HomeActivity.class));
                                stopService(new Intent(StayBackActivity.this, LocationService.class));
                                finish();

                                spEditor.putString("first_true","false");
                                spEditor.putString("atte","false");
                                spEditor.commit();
                                spEditor.apply();

                            }
                        }
                    } catch (Exception e) {

                    }
                }, error -> volleyError(error)) {
            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {

                return createBasicAuthHeader();
            }

            HashMap<String, String> createBasicAuthHeader() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));

                return headers;
            }
        };
        // Volley's DefaultRetryPolicy with one retry and a backoff multiplier of 1.0 retries once
        // with the same timeout.
        finishTripRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        // Responses are not cached, so each finish_trip call reaches the server.
        finishTripRequest.setShouldCache(false);
        requestQueue.add(finishTripRequest);

        //Need to clear the cache if any
        AppController.getInstance().getRequestQueue().getCache().remove(sp.getString("base_url", "") + "finish_trip");
    }

    //marking attendance

    //region newApiAttendance
    private void markingAttendanceFunctionBatch() {

        AppConfig.FROM_NFC_PICKUP = false;

        JSONArray jsonArray = new JSONArray();

        // Each call rebuilds the payload from the whole attendance table. Rows from a cancelled
        // request are therefore sent again, as long as the table still holds them.
        attendanceDetails = databaseHandler.getAllAttendanceDetails();

        Map<String, String> params = new HashMap<String, String>();

        // Every row becomes one JSON object with the at_* field names. An empty table posts the
        // array [].
        for (AttendanceModel attendance : attendanceDetails) {

            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("at_loc_longi", attendance.getLongitude());
                jsonObj.put("at_loc_lati", attendance.getLatitude());
                jsonObj.put("at_trip_id", attendance.getTripId());
                jsonObj.put("at_bus_id", attendance.getBusId());
                jsonObj.put("at_time_stamp_device", attendance.getTimeStamp());
                jsonObj.put("at_loc_data_type", attendance.getDataType());
                jsonObj.put("at_child_id", attendance.getChildId());
                jsonObj.put("at_trip_type", attendance.getTripType());
                jsonObj.put("at_pickup_or_drop_off", attendance.getPickUpOrDropOff());
                jsonObj.put("at_child_status", attendance.getChildStatus());
                jsonObj.put("child_nfc", attendance.getChildNfc());
                jsonObj.put("child_change_bus", attendance.getChildChangeBus());

            } catch (JSONException e) {
                // A failed put leaves that object only partly filled, but it is still added to the
                // array.
                e.printStackTrace();
            }

            jsonArray.put(jsonObj);
        }

        params.put("data", jsonArray.toString());

        sp.getString("base_url", "base_url");

        // Need to clear the cache if any
        requestQueue.cancelAll("markattendance");

        //region Begin
        AppController.getInstance()
                .getRequestQueue()
                .getCache()
                .invalidate(sp.getString("base_url", "") + "mark_attendance", true);
        //endregion

        //send attendance details to server
        CustomRequest markAttendanceRequest = new CustomRequest(Request.Method.POST, sp.getString("base_url", "") + "mark_attendance_batch",
                params, response -> {

            // Nothing in this handler changes local state, so sent rows stay in the attendance
            // table after a successful post.
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject = new JSONObject(response.toString());

            } catch (JSONException e) {

                e.printStackTrace();
            }

            try {

                if (jsonObject.has("status")) {

                    jsonObject.getString("status").equals("success");
                }
            } catch (Exception e) {

            }
        }, error -> volleyError(error)) {
            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {

                return createBasicAuthHeader();
            }

            HashMap<String, String> createBasicAuthHeader() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));

                return headers;
            }
        };

        // The tag lets the cancelAll above drop a batch still queued from an earlier mark, whose
        // payload was built from the same table before this one.
        markAttendanceRequest.setTag("markattendance");
        markAttendanceRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        markAttendanceRequest.setShouldCache(false);
        requestQueue.add(markAttendanceRequest);

        //Need to clear the  cache if any
        AppController.getInstance().getRequestQueue().getCache().remove(sp.getString("base_url", "") + "mark_attendance_batch");

    }

    /**
     * Builds and posts the same payload as markingAttendanceFunctionBatch, under the same
     * "markattendance" tag. A call to either one therefore cancels a pending request from the
     * other.
     */
    private void markingAttendanceFunctionDropOffBatch() {

        AppConfig.FROM_NFC_PICKUP = false;

        JSONArray jsonArray = new JSONArray();

        attendanceDetails = databaseHandler.getAllAttendanceDetails();

        Map<String, String> params = new HashMap<String, String>();

        //Looping through all the attendance records from database one by one
        for (AttendanceModel attendance : attendanceDetails) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("at_loc_longi", attendance.getLongitude());
                jsonObj.put("at_loc_lati", attendance.getLatitude());
                jsonObj.put("at_trip_id", attendance.getTripId());
                jsonObj.put("at_bus_id", attendance.getBusId());
                jsonObj.put("at_time_stamp_device", attendance.getTimeStamp());
                jsonObj.put("at_loc_data_type", attendance.getDataType());
                jsonObj.put("at_child_id", attendance.getChildId());
                jsonObj.put("at_trip_type", attendance.getTripType());
                jsonObj.put("at_pickup_or_drop_off", attendance.getPickUpOrDropOff());
                jsonObj.put("at_child_status", attendance.getChildStatus());
                jsonObj.put("child_nfc", attendance.getChildNfc());
                jsonObj.put("child_change_bus", attendance.getChildChangeBus());

            } catch (JSONException e) {

                e.printStackTrace();
            }

            jsonArray.put(jsonObj);
        }

        params.put("data", jsonArray.toString());

        sp.getString("base_url", "base_url");

        // Need to clear the cache if any
        requestQueue.cancelAll("markattendance");

        //region Begin
        AppController.getInstance()
                .getRequestQueue()
                .getCache()
                .invalidate(sp.getString("base_url", "") + "mark_attendance", true);
        //endregion

        //send attendance details to server
        CustomRequest markAttendanceRequest = new CustomRequest(Request.Method.POST, sp.getString("base_url", "") + "mark_attendance_batch",
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject jsonObject = new JSONObject();

                try {

                    jsonObject = new JSONObject(response.toString());

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                try {

                    if (jsonObject.has("status")) {

                        jsonObject.getString("status").equals("success");
                    }
                } catch (Exception e) {

                }
            }
        }, error -> volleyError(error)) {
            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {

                return createBasicAuthHeader();
            }

            HashMap<String, String> createBasicAuthHeader() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));

                return headers;
            }
        };

        markAttendanceRequest.setTag("markattendance");
        markAttendanceRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        markAttendanceRequest.setShouldCache(false);
        requestQueue.add(markAttendanceRequest);

        //Need to clear the  cache if any
        AppController.getInstance().getRequestQueue().getCache().remove(sp.getString("base_url", "") + "mark_attendance_batch");

    }

    // Students list consuming from server
    private void childrenListFunction() {

        // Called only when the students table is empty. The response fills both
        // childDetailsArrayList and the table, adding one row per student through addStudents.
        childDetailsArrayList = new ArrayList<>();
        // The roster request carries no form fields.
        Map<String, String> params = new HashMap<String, String>();

        // Need to clear the cache if any
        requestQueue.cancelAll("student");

        //region Begin
        AppController.getInstance()
                .getRequestQueue()
                .getCache()
                .invalidate(sp.getString("base_url", "") + "student_list", true);
        //endregion

        //getting student list from server
        CustomRequest studentListRequest = new CustomRequest(Request.Method.POST, sp.getString("base_url", "") + "student_list",
                params, response -> {

            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject = new JSONObject(response.toString());

            } catch (JSONException e) {

                e.printStackTrace();
            }

            try {

                if (jsonObject.has("status")) {

                    if (jsonObject.getString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("student_list");

                        if (jsonArray.length() != 0) {

                            // A missing key makes getString throw. The outer catch then ends the
                            // loop, keeping the students already added before it.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObjectStudentsList = jsonArray.getJSONObject(i);

                                childDetails = new ChildDetails();
                                childDetails.setChild_id(jsonObjectStudentsList.getString("child_id"));
                                childDetails.setChild_name(jsonObjectStudentsList.getString("child_name"));
                                childDetails.setChild_class(jsonObjectStudentsList.getString("child_class"));
                                childDetails.setChild_nfc_id(jsonObjectStudentsList.getString("child_nfc_id"));
                                childDetails.setChild_reg_no(jsonObjectStudentsList.getString("child_reg_no"));
                                childDetails.setChild_father_tel(jsonObjectStudentsList.getString("child_father_tel"));
                                childDetails.setChild_class(jsonObjectStudentsList.getString("child_class"));
                                childDetails.setChild_section(jsonObjectStudentsList.getString("child_section"));
                                childDetails.setPickup_time(jsonObjectStudentsList.getString("child_pickup_time"));
                                childDetails.setDropoff_time(jsonObjectStudentsList.getString("child_dropoff_time"));

                                childDetailsArrayList.add(childDetails);

                                databaseHandler.addStudents(jsonObjectStudentsList.getString("child_id"), jsonObjectStudentsList.getString("child_name"),
                                        jsonObjectStudentsList.getString("child_class"), jsonObjectStudentsList.getString("child_pickup_time"),
                                        jsonObjectStudentsList.getString("child_dropoff_time"), jsonObjectStudentsList.getString("child_father_tel"),
                                        jsonObjectStudentsList.getString("child_nfc_id"), jsonObjectStudentsList.getString("child_reg_no"));
                            }
                        } else {

                            //no kids
                            AlertDialog alertDialog = new AlertDialog.Builder(StayBackActivity.this).create();

                            // An empty roster leaves only the way back: OK opens HomeActivity and
                            // closes this screen.
                            alertDialog.setTitle(getResources().getString(R.string.nothing_to_display));

                            alertDialog.setMessage(getResources().getString(R.string.alert_message));

                            alertDialog.setButton(getResources().getString(R.string.ok), (dialog, which) -> {
                                startActivity(new Intent(this, HomeActivity.class));
                                finish();
                            });

                            alertDialog.show();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }, error -> volleyError(error)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return createBasicAuthHeader();
            }

            HashMap<String, String> createBasicAuthHeader() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));

                return headers;
            }
        };

        // Same single-retry policy as the other requests, with caching off.
        studentListRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, 1, 1.0f));
        studentListRequest.setShouldCache(false);
        requestQueue.add(studentListRequest);

        //Need to clear the  cache if any
        AppController.getInstance().getRequestQueue().getCache().remove(sp.getString("base_url", "base_url") + "student_list");

    }


    //API error
    private void volleyError(VolleyError error) {

        // In Volley, NoConnectionError is a subclass of NetworkError, so it is checked first to
        // get the communication message. Error types not listed here show no toast.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

            Toast.makeText(getApplicationContext(), "Communication Error!", Toast.LENGTH_SHORT).show();

        } else if (error instanceof AuthFailureError) {

            Toast.makeText(getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();

        } else if (error instanceof ServerError) {

            Toast.makeText(getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();

        } else if (error instanceof NetworkError) {

            Toast.makeText(getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();

        } else if (error instanceof ParseError) {

            Toast.makeText(getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
