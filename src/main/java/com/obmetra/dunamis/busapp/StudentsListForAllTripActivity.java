/*
 * Shows the students of one bus trip, fetched by POST from the server's trip_list_details
 * endpoint, with parent "not coming" flags, teacher notes, an optional PCR expiry status and
 * school entry and exit times for each row. onCreate reads the trip extras and shared preferences,
 * wires the two sort buttons, builds the dialogs and then asks for location permissions. onResume
 * clicks the alphabetical sort button, which runs childrenListFunction. The response fills
 * childDetailsArrayList and the two attendance lists, and the inner adapter reads these activity
 * fields directly on every bind. The sort buttons are disabled while a fetch runs, re-enabled when
 * a response arrives and again in onPause.
 */
package com.obmetra.dunamis.busapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.databinding.PermissionInfoBinding;

import helper.AppConfig;
import helper.AppController;
import helper.BusAppTextView;
import helper.CustomRequest;
import helper.TileItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import model.AttendanceModel;
import model.ChildDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentsListForAllTripActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The permission code casts it back to Activity.
     */
    private Context context;
    private RelativeLayout rlLayout;
    /**
     * Rows the adapter binds. Each fetch clears it before sending the request and refills it from
     * the response in server order.
     */
    private ArrayList<ChildDetails> childDetailsArrayList;

    /**
     * Set in initialize. Supplies base_url, logo_image_url, logo, bus_desc and the set_pcr_validy
     * switch read across this class.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    private ProgressDialog progressDialog;

    private Dialog messageDialog;
    /**
     * One permission-info dialog shared by every prompt. RequestPermissions and
     * onRequestPermissionsResult rewrite its icon, texts and button action before each show.
     */
    private Dialog reqDialog;
    private PermissionInfoBinding permissionBinding;
    /**
     * App-wide Volley queue from AppController. childrenListFunction cancels and adds the
     * "student" requests on it.
     */
    private RequestQueue requestQueue;

    private RecyclerView childrenList;
    private ImageView logo;
    private TextView busNo;
    /**
     * Entry records (child id and device time stamp) from the latest response. The adapter scans
     * it for each row's child id.
     */
    private final ArrayList<AttendanceModel> studentsSchoolEntryList = new ArrayList<>();
    /**
     * Exit records from the latest response, matched by child id in the same way as the entry
     * list.
     */
    private final ArrayList<AttendanceModel> studentsSchoolExitList = new ArrayList<>();

    private StudentListAdapter studentListAdapter;
    private Snackbar snackbar;
    private ImageView ivAlphabetSort;
    private ImageView ivDropOffSort;

    /**
     * Filled from the intent extras. tripId goes to the server, and tripType picks the drop-off
     * sort column. Each stays null when its extra is missing, and getPickupType then fails on the
     * null tripType.
     */
    private String tripId, tripName, tripType, tripNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_students_list_for_all_trip);

        // Must be set before initialize, because initialize builds the ProgressDialog with this
        // context.
        context = this;
        // Created before the adapter is attached, so getItemCount has a list to measure on the
        // first layout.
        childDetailsArrayList = new ArrayList<>();

        // Must run after setContentView, because it looks up views. It must also run before the
        // code below, which uses childrenList, logo, busNo and sharedPreferences.
        initialize();

        requestQueue = AppController.getInstance().getRequestQueue();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // Tells the RecyclerView that its own size does not change when rows are added or removed.
        childrenList.setHasFixedSize(true);
        childrenList.addItemDecoration(new TileItemDecoration(4));

        int width = getWindowManager().getDefaultDisplay().getWidth();
        childrenList.setLayoutManager(mLayoutManager);

        // The adapter is an inner class. It reads the activity's lists directly and does nothing
        // with the context argument.
        studentListAdapter = new StudentListAdapter(context);
        childrenList.setAdapter(studentListAdapter);

        // Built without a title bar, using the message_send_dialog layout.
        messageDialog = new Dialog(context);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.message_send_dialog);


        // Bundle.getString returns null for any key that is absent, so a missing extra leaves its
        // field null rather than throwing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            try {
                tripId = extras.getString("trip_id");
                tripName = extras.getString("trip_name");
                tripType = extras.getString("trip_type");
                tripNo = extras.getString("trip_no");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        TextView trip_no = findViewById(R.id.trip_no);
        TextView trip_desc = findViewById(R.id.trip_desc);

        rlLayout = findViewById(R.id.activity_home);

        ivAlphabetSort = findViewById(R.id.ivAlphabetSort);
        ivDropOffSort = findViewById(R.id.ivDropOffSort);

        // TextView.setText(null) shows empty text, so a missing trip number or name just leaves
        // the header blank.
        trip_no.setText(tripNo);
        trip_desc.setText(tripName);


        ImageView left_arrow = findViewById(R.id.left_arrow);
        left_arrow.setOnClickListener(view -> finish());
        // The logo URL is logo_image_url followed by logo. If loading fails, Picasso shows the
        // launcher icon. fit and centerCrop scale the image to the ImageView's bounds.
        Picasso.get().load(sharedPreferences.getString("logo_image_url", "")
                        .concat(sharedPreferences.getString("logo", "")))
                .error(R.mipmap.ic_launcher)
                .fit()
                .centerCrop()
                .into(logo);

        BusAppTextView versionText = findViewById(R.id.version);
        versionText.setText("V " + CommonFunctions.getVersion(context));

        // A missing bus_desc preference gives "BUS # " with nothing after it.
        busNo.setText("BUS # " + sharedPreferences.getString("bus_desc", ""));

        // Marks alphabetical order as active: this button becomes unclickable and the other
        // becomes clickable, and both icons are swapped. It then fetches the list sorted by
        // child_name. View.performClick calls this listener even while the view is unclickable or
        // disabled, so onResume and the snackbar retry always refetch.
        ivAlphabetSort.setOnClickListener(view -> {
            ivAlphabetSort.setClickable(false);
            ivDropOffSort.setClickable(true);
            ivAlphabetSort.setImageResource(R.drawable.afterorder_alphabetically);
            ivDropOffSort.setImageResource(R.drawable.order_pickupdropoff);
            childrenListFunction("child_name");
        });
        // Marks pickup/drop-off order as active, the mirror image of the alphabetical button, and
        // fetches sorted by the column getPickupType picks for this trip.
        ivDropOffSort.setOnClickListener(view -> {
            ivAlphabetSort.setImageResource(R.drawable.order_alphabetically);
            ivDropOffSort.setImageResource(R.drawable.afterorder_pickupdropoff);
            ivAlphabetSort.setClickable(true);
            ivDropOffSort.setClickable(false);
            childrenListFunction(getPickupType());
        });


        // Not cancelable, so the user can only leave the dialog through its positive button. The
        // width is 90% of CommonFunctions.getWidth, divided before multiplying in integers: a
        // width of 1080 gives 1080/100 = 10, then 10*90 = 900 rather than 972.
        reqDialog = new Dialog(context);
        permissionBinding = PermissionInfoBinding.inflate(LayoutInflater.from(context));
        reqDialog.setContentView(permissionBinding.getRoot());
        reqDialog.setCancelable(false);
        reqDialog.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        reqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets how dark the screen behind the dialog becomes.
        reqDialog.getWindow().getAttributes().dimAmount = 0.76f;

        // Runs on every onCreate, so the location prompts can appear each time this screen is
        // created.
        RequestPermissions();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list in alphabetical order each time the activity comes to the front. A
        // pickup/drop-off order chosen before leaving is not kept.
        ivAlphabetSort.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes disableButtons from a fetch still pending or from showSnack, so the buttons are
        // usable on return.
        enableButtons();
    }


    /**
     * setEnabled(false) blocks taps only. The programmatic performClick used by onResume and the
     * snackbar still runs the listeners.
     */
    private void disableButtons() {
        ivAlphabetSort.setEnabled(false);
        ivDropOffSort.setEnabled(false);
    }

    private void enableButtons() {
        ivAlphabetSort.setEnabled(true);
        ivDropOffSort.setEnabled(true);
    }

    // Get the sort order column based on the trip type
    private String getPickupType() {
        String pickupType = null;
        // Any trip type other than exactly "pickup" sorts by the drop-off order.
        if (tripType.equals("pickup")) {
            pickupType = "child_pickup_order";
        } else {
            pickupType = "child_drop_off_order";
        }

        return pickupType;
    }


    private void initialize() {
        childrenList = findViewById(R.id.student_lists);
        logo = findViewById(R.id.logo);
        // The progress dialog is created once here and reused by every fetch.
        progressDialog = new ProgressDialog(context);
        busNo = findViewById(R.id.bus_no);
        sharedPreferences = getSharedPreferences(AppConfig.BUS_APP_SHARED_PREF, Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

    }

    /**
     * Shows an indefinite snackbar. The sort buttons stay disabled until Retry is pressed or the
     * activity pauses. Retry always fetches in alphabetical order, even if drop-off order was
     * active. Each call replaces the snackbar field, so the action dismisses the snackbar it
     * belongs to.
     */
    private void showSnack() {
        disableButtons();
        snackbar = Snackbar.make(rlLayout, getString(R.string.internet_lost), Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", view -> {
                    ivAlphabetSort.performClick();

                    snackbar.dismiss();
                });
        snackbar.show();
    }


    /**
     * Function to get child details list
     */
    private void childrenListFunction(String sort_order) {
        // Any exception while building the request, such as a JSONException from put, falls to the
        // outer catch and shows the snackbar.
        try {
            disableButtons();

            // Clears the old rows before sending, so they vanish while the new list loads.
            childDetailsArrayList.clear();
            studentListAdapter.notifyDataSetChanged();
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // The body is one form field, "data", holding JSON such as
            // {"trip_id":"12","sort_order":"child_name"}. JSONObject.put with a null value drops
            // the key, so a null tripId is left out of the body.
            JSONObject data = new JSONObject();
            data.put("trip_id", tripId);
            data.put("sort_order", sort_order);

            final Map<String, String> params = new HashMap<>();
            params.put("data", data.toString());



            // Drops any pending request tagged "student", so that only the latest fetch fills the list.
            requestQueue.cancelAll("student");

            // The request goes through the app-wide queue. Its cache entry for the same URL is
            // expired here and removed again after queuing, and this request is never cached, so
            // each fetch reaches the server.
            AppController.getInstance().getRequestQueue().getCache().invalidate(sharedPreferences.getString("base_url", "") + "trip_list_details", true);
            // Volley delivers both listeners on the main thread, so they can touch the views and
            // lists directly.
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, sharedPreferences.getString("base_url", "") + "trip_list_details", params, response -> {

                // Buttons are re-enabled before parsing. If parsing then fails, showSnack disables
                // them again.
                enableButtons();

                progressDialog.dismiss();
                // Starts as an empty object, so a response that is not JSON has no status and ends
                // in the snackbar branch.
                JSONObject responseJson = new JSONObject();
                try {
                    responseJson = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {

                    // A missing status, or any status other than "success", shows the retry
                    // snackbar and leaves the list empty.
                    if (responseJson.has("status")) {

                        if (responseJson.getString("status").equals("success")) {
                            // List of childs in this trip
                            JSONArray childrenListArray = responseJson.getJSONArray("children_list");
                            // List of messages sent by parents
                            JSONArray parentMessages = responseJson.getJSONArray("parent_messages");
                            // List of messages sent by teachers/ admins
                            JSONArray teacherMessages = responseJson.getJSONArray("teacher_messages");

                            // An empty children list does not build any rows. It opens an alert
                            // instead, and the school entry and exit lists are still read below.
                            if (childrenListArray.length() != 0) {

                                for (int i = 0; i < childrenListArray.length(); i++) {
                                    JSONObject childDetails = childrenListArray.getJSONObject(i);
                                    ChildDetails childDetailsStudent = new ChildDetails();

                                    // Set child details
                                    childDetailsStudent.setChild_id(childDetails.getString("child_id"));
                                    // Every getString here throws JSONException for a missing key,
                                    // which aborts the rest of this response into the snackbar.
                                    childDetailsStudent.setChild_name(childDetails.getString("child_name"));
                                    childDetailsStudent.setChild_class(childDetails.getString("child_class"));
                                    childDetailsStudent.setChild_section(childDetails.getString("child_section"));
                                    childDetailsStudent.setChild_reg_no(childDetails.getString("child_reg_no"));

                                    // The PCR end date is read only when set_pcr_validy is "Yes".
                                    // Otherwise this code does not set it, and the adapter hides
                                    // the expiry views for rows whose date is null.
                                    if (sharedPreferences.getString("set_pcr_validy", "").equals("Yes"))
                                        childDetailsStudent.setChild_pcr_validity_end_date(childDetails.getString("child_pcr_validity_end_date"));

                                    // The id is the index in server order, which the adapter shows
                                    // one higher as the row number. Index 0 is shown as "1. ", so
                                    // numbering follows the sort order the server applied.
                                    childDetailsStudent.setId(i);

                                    // Reset to false first. It becomes true if any parent message
                                    // carries this child's id, however many there are. Only the
                                    // match counts, not the message text.
                                    childDetailsStudent.setNotComing(false);
                                    // Set Parent Messages
                                    for (int p = 0; p < parentMessages.length(); p++) {
                                        JSONObject parentMsg = parentMessages.getJSONObject(p);
                                        if (childDetails.getString("child_id").equals(parentMsg.getString("msg_child_id"))) {
                                            childDetailsStudent.setNotComing(true);
                                        }
                                    }

                                    // Set teacher/ admin Messages
                                    childDetailsStudent.setTeacherData("", "");
                                    // When several teacher messages match one child, the last one
                                    // wins. If the first is filled and the second has an empty
                                    // title, the row ends with blank teacher data.
                                    for (int t = 0; t < teacherMessages.length(); t++) {
                                        JSONObject teacherMsg = teacherMessages.getJSONObject(t);
                                        if (childDetails.getString("child_id").equals(teacherMsg.getString("msg_child_id"))) {
                                            String msg = teacherMsg.getString("msg");
                                            String msgTitle = teacherMsg.getString("msg_title");

                                            // org.json's getString turns a JSON null into the text
                                            // "null", so that text is treated as empty along with
                                            // the empty string. Both title and body must be
                                            // non-blank to be shown.
                                            if (msg == null || msg.equals("null") || msg.equals("") || msgTitle == null || msgTitle.equals("null") || msgTitle.equals("")) {
                                                // Messages are Empty
                                                childDetailsStudent.setTeacherData("", "");
                                            } else {
                                                String body = CommonFunctions.capitalizeFirstLetter(msg);

                                                // The first argument is the capitalised title. The
                                                // second is the capitalised message body.
                                                childDetailsStudent.setTeacherData(CommonFunctions.capitalizeFirstLetter(msgTitle), body);
                                            }
                                        }
                                    }


                                    // Rows are added in server order, so list position matches the
                                    // id set above.
                                    childDetailsArrayList.add(childDetailsStudent);

                                }

                                // One notify after the loop redraws every row at once, rather than
                                // one notify per child.
                                studentListAdapter.notifyDataSetChanged();

                            } else {
                                // Its single OK button finishes the activity, returning to the
                                // previous screen.
                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle(getResources().getString(R.string.nothing_to_display));

                                alertDialog.setMessage("No students allocated for this trip");

                                alertDialog.setButton(getResources().getString(R.string.ok), (dialog, which) -> finish());
                                alertDialog.show();
                            }

                            // Get the school entry times
                            studentsSchoolEntryList.clear();
                            // The entry list is optional. Without the key, the list stays empty
                            // after the clear above and every row shows no entry time.
                            if (responseJson.has("school_at_list_entry")) {
                                final JSONArray entryArray = responseJson.getJSONArray("school_at_list_entry");
                                for (int a = 0; a < entryArray.length(); a++) {
                                    JSONObject attendanceJson = entryArray.getJSONObject(a);

                                    AttendanceModel attendanceModel = new AttendanceModel();
                                    attendanceModel.setChildId(attendanceJson.getString("at_child_id"));
                                    attendanceModel.setTimeStamp(attendanceJson.getString("at_time_stamp_device"));

                                    studentsSchoolEntryList.add(attendanceModel);
                                }
                                // Rows already drawn are rebound so they pick up the times.
                                studentListAdapter.notifyDataSetChanged();
                            }


                            // Cleared on every successful response, so times from an earlier fetch
                            // never carry over to this one.
                            studentsSchoolExitList.clear();
                            // Get the school exit times
                            if (responseJson.has("school_at_list_exit")) {
                                // Read the same way as the entry records. The key is optional, and
                                // a missing one leaves every exit time blank.
                                final JSONArray exitArray = responseJson.getJSONArray("school_at_list_exit");
                                for (int b = 0; b < exitArray.length(); b++) {
                                    JSONObject attendanceJson = exitArray.getJSONObject(b);

                                    AttendanceModel attendanceModel = new AttendanceModel();
                                    attendanceModel.setChildId(attendanceJson.getString("at_child_id"));
                                    attendanceModel.setTimeStamp(attendanceJson.getString("at_time_stamp_device"));
                                    studentsSchoolExitList.add(attendanceModel);
                                }
                                studentListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The server answered with a status other than "success".
                            showSnack();
                        }
                    } else {

                        showSnack();
                    }

                } catch (Exception e) {
                    // Catches JSONException from any missing or mistyped field in the response.
                    showSnack();
                }

            }, error -> {

                // Runs after a network error or after the timeout and its retries. The buttons
                // stay disabled from the start of the fetch until Retry or onPause.
                progressDialog.dismiss();
                showSnack();

            }) {

                @Override
                public Map<String, String> getHeaders() {
                    // Volley asks for headers on each attempt, so every retry carries the
                    // Authorization header.
                    return createBasicAuthHeader();
                }

                // Builds a Basic Authorization value by Base64-encoding the credentials string.
                // NO_WRAP keeps the encoded text on one header line.
                HashMap<String, String> createBasicAuthHeader() {
                    String credentials = "";
                    String auth = "Basic "
                            + Base64.encodeToString(credentials.getBytes(),
                            Base64.NO_WRAP);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", auth);
                    return headers;
                }

            };

            // Uses AppConfig.TIMEOUT as the first timeout, with Volley's default retry count and
            // backoff multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsObjRequest.setShouldCache(false);
            // This tag is what the cancelAll call at the start of the next fetch matches.
            jsObjRequest.setTag("student");
            requestQueue.add(jsObjRequest);

            AppController.getInstance().getRequestQueue().getCache().remove(sharedPreferences.getString("base_url", "") + "trip_list_details");
        } catch (Exception e) {
            // Any failure while building or queuing the request lands here and offers a retry
            // through the snackbar.
            showSnack();
        }
    }

    /**
     * Returns whole days from today to txt_date, which must start with yyyy-MM-dd, or a
     * ParseException is thrown. Both dates are cut to midnight in the default time zone, so the
     * time of day never counts. The difference in milliseconds is divided by 86,400,000 and
     * rounded, so a 23- or 25-hour day across a daylight-saving switch still counts as one: a date
     * two days before today gives -2, today gives 0, and tomorrow gives 1.
     */
    public static int calculatingDate(String txt_date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String todayText = dateFormat.format(calendar.getTime());
        Date today = dateFormat.parse(todayText);
        Date date = dateFormat.parse(txt_date);
        long diff = date.getTime() - today.getTime();
        int differenceInDays = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
        return differenceInDays;
    }

    //To Request Permissions
    private void RequestPermissions() {
        //Determine Android Version To Exclude Unwanted Permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks only apply from Android M on, so older versions skip every
            // prompt. All requests use code 1, which onRequestPermissionsResult handles.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Background location is requested only once both fine and coarse location are
                // granted, and only on Android Q or later, which has that permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When Android says a rationale should be shown, the dialog explains
                    // background location first and its button makes the request. Otherwise the
                    // request is made at once.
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
            } else {
                // The explaining dialog appears only when both fine and coarse report that a
                // rationale should be shown. In any other case both are requested directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                    permissionBinding.tvTitle.setText(getString(R.string.location_title));
                    permissionBinding.tvInfo.setText(getString(R.string.location_info));
                    permissionBinding.btnPositive.setOnClickListener(v -> {
                        reqDialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    });
                    reqDialog.show();
                } else {
                    //Call Request Permission Method To Get The User Permission.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // The super call comes first so the framework's own handling of the result still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If Permission Was Requested
        if (requestCode == 1) {
            // Each denied permission reconfigures and shows the same dialog. When several are
            // denied, the last one decides the final texts and button.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                // Checks To See If The User Clicked Don't Ask Again Or Denied And Didn't Grant Permission
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale flag means the system will no longer
                    // prompt, so the dialog can only send the user to the app's settings page.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_location_info));
                        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_background_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_background_location_info));
                        }
                        // Red title and new button text mark the settings case. The other branch
                        // does not reset them.
                        permissionBinding.tvTitle.setTextColor(getColor(R.color.red));
                        permissionBinding.btnPositive.setText(getString(R.string.go_to_settings));
                        permissionBinding.btnPositive.setOnClickListener(v -> {
                            reqDialog.dismiss();
                            // Opens this app's system details page through a "package:" URI built
                            // from getPackageName.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
                        });
                    } else {
                        // This branch always re-asks for fine and coarse location, whichever
                        // permission was denied.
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

    /**
     * A non-static inner class, so it reads childDetailsArrayList, both attendance lists and
     * sharedPreferences straight from the activity.
     */
    public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {


        /**
         * The context argument is not stored. Binding uses the activity's own fields and methods.
         */
        public StudentListAdapter(Context context) {

        }

        @NonNull
        @Override
        public StudentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.student_list_each_row_for_all_trip, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StudentListAdapter.ViewHolder holder, int position) {

            holder.studentName.setTag(childDetailsArrayList.get(position).getChild_name());

            // Java adds left to right, so the number is summed before the text is joined. An id of
            // 2 gives "3. ".
            holder.orderNo.setText(childDetailsArrayList.get(position).getId() + 1 + ". ");
            // Reads as name (class-section) - registration number.
            holder.studentName.setText(childDetailsArrayList.get(position).getChild_name() + " (" +
                    childDetailsArrayList.get(position).getChild_class() + "-" + childDetailsArrayList.get(position).getChild_section()
                    + ") - " + childDetailsArrayList.get(position).getChild_reg_no());

            // Parent Messages
            if (childDetailsArrayList.get(position).getTeacherMsg() != null) {
                // Visibility is set both ways, because holders are recycled and would otherwise
                // keep a previous child's parent message.
                if (childDetailsArrayList.get(position).getNotComing()) {
                    holder.tvParentMsg.setVisibility(View.VISIBLE);
                    holder.tvParentMsg.setText("From Parent: " + getString(R.string.not_coming_bus));
                } else {
                    holder.tvParentMsg.setVisibility(View.GONE);
                }
            }

            // Teacher/ admin Messages
            String teacherTitle = childDetailsArrayList.get(position).getTeacherTitle();
            String teacherMsg = childDetailsArrayList.get(position).getTeacherMsg();
            // The fetch stores title and body as a pair, both blank or both filled. A blank value
            // in either one hides the teacher line.
            if (teacherTitle != null || teacherMsg != null) {
                if (teacherTitle.equals("") || teacherMsg.equals("")) {
                    holder.tvTeacherMsg.setVisibility(View.GONE);
                } else {
                    holder.tvTeacherMsg.setVisibility(View.VISIBLE);
                    holder.tvTeacherMsg.setText("From Teacher: " + teacherTitle + " - " + teacherMsg);
                }
            }

            //Checking PCR Date Validity
            if (sharedPreferences.getString("set_pcr_validy", "").equals("Yes")) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The stored text is parsed as yyyy-MM-dd, then shown as day, short month name
                    // and year in the default locale.
                    Date ExpiryDate = dateFormat.parse(childDetailsArrayList.get(position).getChild_pcr_validity_end_date());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    final String strExpiryDate = sdf.format(ExpiryDate);

                    holder.tvExpiryDate.setText(getApplication().getString(R.string.expiry) + " " + strExpiryDate);

                    // Colour the expiry status by the days left until expiry
                    int daysToExpiry = calculatingDate(childDetailsArrayList.get(position).getChild_pcr_validity_end_date());
                    if (daysToExpiry <= -2) {
                        holder.tvExpiryStatus.setText(getApplication().getString(R.string.expired));
                        holder.tvExpiryDate.setTextColor(getApplication().getResources().getColor(R.color.dark_red));
                        Drawable statusBackground = getApplication().getResources().getDrawable(R.drawable.bg_dark_red);
                        holder.tvExpiryStatus.setBackground(statusBackground);

                    } else if (daysToExpiry == -1) {
                        holder.tvExpiryStatus.setText(getApplication().getString(R.string.expired_yesterday));
                        holder.tvExpiryDate.setTextColor(getApplication().getResources().getColor(R.color.dark_red));
                        Drawable statusBackground = getApplication().getResources().getDrawable(R.drawable.bg_dark_red);
                        holder.tvExpiryStatus.setBackground(statusBackground);

                    } else if (daysToExpiry == 0) {
                        holder.tvExpiryStatus.setText(getApplication().getString(R.string.expires_today));
                        holder.tvExpiryDate.setTextColor(getApplication().getResources().getColor(R.color.orange));
                        Drawable statusBackground = getApplication().getResources().getDrawable(R.drawable.bg_orange);
                        holder.tvExpiryStatus.setBackground(statusBackground);

                    } else if (daysToExpiry == 1) {
                        holder.tvExpiryStatus.setText(getApplication().getString(R.string.expires_tomorrow));
                        holder.tvExpiryDate.setTextColor(getApplication().getResources().getColor(R.color.orange));
                        Drawable statusBackground = getApplication().getResources().getDrawable(R.drawable.bg_orange);
                        holder.tvExpiryStatus.setBackground(statusBackground);

                    } else {
                        holder.tvExpiryStatus.setText(daysToExpiry + " " + getApplication().getString(R.string.days_to_go));
                        holder.tvExpiryDate.setTextColor(getApplication().getResources().getColor(R.color.darkGreen));
                        Drawable statusBackground = getApplication().getResources().getDrawable(R.drawable.bg_green);
                        holder.tvExpiryStatus.setBackground(statusBackground);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            //show or hide pcr expiry layout
            if (childDetailsArrayList.get(position).getChild_pcr_validity_end_date() == null)
            {
                holder.tvExpiryStatus.setVisibility(View.GONE);
                holder.tvExpiryDate.setVisibility(View.GONE);
            }
            else
            {
                holder.tvExpiryStatus.setVisibility(View.VISIBLE);
                holder.tvExpiryDate.setVisibility(View.VISIBLE);
            }

            // Get the school entry time for this student
        String entryTime = null;
        String exitTime = null;
        // Scans every entry record, and the last match for this child wins. The time stamp is read
        // as UTC and shown in the device's zone as 12-hour time: 14:05:00 UTC shows as 3:05 PM on
        // a device set to UTC+1.
        for(int a=0; a<studentsSchoolEntryList.size();a++){
            // check whether the entry record belongs to this student
            if(studentsSchoolEntryList.get(a).getChildId().equals(childDetailsArrayList.get(position).getChild_id())){
                // convert UTC time stamp to 12 hour format
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                    Date initialTime = sdf.parse(studentsSchoolEntryList.get(a).getTimeStamp());
                    entryTime = new SimpleDateFormat("h:mm a").format(initialTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null time means no matching record, and it clears the text left by a recycled row.
        holder.tvEntryTime.setText(entryTime);

        // Get the school exit time for this student
        for(int b=0; b<studentsSchoolExitList.size();b++){
            // check whether the exit record belongs to this student
            if(studentsSchoolExitList.get(b).getChildId().equals(childDetailsArrayList.get(position).getChild_id())){
                // convert UTC time stamp to 12 hour format
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                    Date exitDate = sdf.parse(studentsSchoolExitList.get(b).getTimeStamp());
                    exitTime = new SimpleDateFormat("h:mm a").format(exitDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null exit time clears any text left by a recycled row.
        holder.tvExitTime.setText(exitTime);
        }

        @Override
        public int getItemCount() {
            // Follows the activity's list, which is empty while a fetch is loading.
            return childDetailsArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private BusAppTextView studentName;
            private TextView tvTeacherMsg;
            private TextView tvParentMsg;

            private BusAppTextView tvExpiryDate;
            private BusAppTextView tvExpiryStatus;
            private LinearLayout pcr_layout;

            private BusAppTextView orderNo;
            private BusAppTextView tvEntryTime;
            private BusAppTextView tvExitTime;
            private LinearLayout relativeLayout;

            /**
             * Views are looked up once per holder and reused for every position bound to it.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                pcr_layout = itemView.findViewById(R.id.pcr_layout);
                tvExpiryDate = itemView.findViewById(R.id.tvExpiryDate);
                tvExpiryStatus = itemView.findViewById(R.id.tvExpiryStatus);

                orderNo = itemView.findViewById(R.id.student_order_no);
                studentName = itemView.findViewById(R.id.student_name);
                tvEntryTime = itemView.findViewById(R.id.tv_entry_time_students_list_each_row_for_all_trip);
                tvExitTime = itemView.findViewById(R.id.tv_exit_time_students_list_each_row_for_all_trip);
                tvTeacherMsg = itemView.findViewById(R.id.tvTeacherMsg);
                tvParentMsg = itemView.findViewById(R.id.tvParentMsg);
            }
        }
    }


}
