/*
 * Screen that loads the trips of the bus saved in shared preferences, lists them, and opens a
 * student list for the tapped trip. onCreate runs initialize first, because later steps use the
 * views, preferences and progress dialog it sets up; it then calls fetchTrips. fetchTrips sends a
 * Volley POST and rebuilds the tripArrayList field from the reply, and TripListAdapter reads that
 * same field at bind time. Any failure shows a snackbar whose RETRY calls fetchTrips again.
 * Location permissions are asked last, through RequestPermissions, and the reply comes back in
 * onRequestPermissionsResult; both reuse one dialog built in onCreate.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.databinding.PermissionInfoBinding;

import helper.AppConfig;
import helper.AppController;
import helper.BusAppButton;
import helper.BusAppEditText;
import helper.CustomRequest;
import helper.TileItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import model.Trip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTripsListingActivity extends AppCompatActivity {

    /**
     * Reused for each element while the trip list is parsed; after parsing it holds the last
     * element.
     */
    private JSONObject tripJson;
    private RelativeLayout rlLayout;
    private Snackbar snackbar;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private SharedPreferences sp;
    private BusAppEditText messageEditText;
    /**
     * The activity itself; the permission code casts it to Activity, so it must stay this
     * activity.
     */
    private Context c;
    private BusAppButton sendButton;
    private Dialog messageDialog;
    private TextView busNo;
    private Button currentButton;
    private Button allButton;
    /**
     * Reused for each parsed trip; each new Trip is added to tripArrayList before the next
     * replaces it here.
     */
    private Trip trip;
    private String messagestring;
    private ImageView logo;
    private String passwordString;
    private String userNameString;
    private String tiltleString;
    /**
     * Hour of day with no leading zero, set once in onCreate and passed again by the snackbar's
     * RETRY.
     */
    private String currentHour;
    private Dialog reqDialog;
    private PermissionInfoBinding permissionBinding;
    private String title[] = {"Title", "Bus break down", "Bus late 1 hr"};
    private RecyclerView functionList;
    private TripListAdapter tripListAdapter;
    /**
     * Shared by fetchTrips and TripListAdapter: fetchTrips replaces or refills it, and the adapter
     * reads the field itself for count and rows.
     */
    private ArrayList<Trip> tripArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips_listing);
        // Must be set before initialize, which builds the ProgressDialog from it.
        c = this;
        rlLayout = findViewById(R.id.activity_home);
        initialize();
        requestQueue = AppController.getInstance().getRequestQueue();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Tells RecyclerView that its own size does not change when the adapter's contents change.
        functionList.setHasFixedSize(true);
        functionList.addItemDecoration(new TileItemDecoration(4));
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        functionList.setLayoutManager(mLayoutManager);
        messageDialog = new android.app.Dialog(c);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.message_send_dialog);

        // Looked up in the dialog's layout, not the activity's, so these are found through
        // messageDialog.
        messageEditText = messageDialog.findViewById(R.id.message);
        sendButton = messageDialog.findViewById(R.id.send);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("HH");
        String strDate = mdformat.format(calendar.getTime());
        // Parsing drops the leading zero, so "07" becomes 7 and then "7"; "23" stays "23".
        currentHour = String.valueOf(Integer.parseInt(strDate));

        tripListAdapter = new TripListAdapter(c);
        ImageView logout = findViewById(R.id.log_out);
        logout.setOnClickListener(v -> finish());
        // The image URL is the logo_image_url preference with the logo preference appended; if
        // loading fails the launcher icon is shown instead.
        Picasso.get()
                .load(sp.getString("logo_image_url", "").concat(sp.getString("logo", "")))
                .error(R.mipmap.ic_launcher)
                .fit()
                .centerCrop()
                .into(logo);
        allButton.setVisibility(View.GONE);
        currentButton.setVisibility(View.GONE);
        TextView versionText = findViewById(R.id.version);
        String version = CommonFunctions.getVersion(c);
        versionText.setText("V "+version);
        String bus = sp.getString("bus_desc", "");
        // With bus_desc "12" this reads "BUS # 12".
        busNo.setText("BUS" + " # " + bus);
        fetchTrips(currentHour);

        reqDialog = new Dialog(c);
        permissionBinding = PermissionInfoBinding.inflate(LayoutInflater.from(c));
        reqDialog.setContentView(permissionBinding.getRoot());
        // Not cancelable, so back presses and outside taps do not close it; only the positive
        // button's handlers dismiss it.
        reqDialog.setCancelable(false);
        // Integer math divides before it multiplies: a width of 1080 gives 10*90 = 972, and 1085
        // also gives 10*90 = 900.
        reqDialog.getWindow().setLayout(CommonFunctions.getWidth(c)/100*90, ViewGroup.LayoutParams.WRAP_CONTENT);
        reqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reqDialog.getWindow().getAttributes().dimAmount = 0.76f;

        // Must follow the dialog setup above, because RequestPermissions may fill
        // permissionBinding and show reqDialog.
        RequestPermissions();

    }

    private void initialize() {
        functionList = findViewById(R.id.function_list);
        logo = findViewById(R.id.logo);
        progressDialog = new ProgressDialog(c);
        busNo = findViewById(R.id.bus_no);
        currentButton = findViewById(R.id.current);
        allButton = findViewById(R.id.all);
        sp = getSharedPreferences(AppConfig.BUS_APP_SHARED_PREF, MODE_PRIVATE);

    }


    /**
     * Each call builds a new indefinite Snackbar into the field. RETRY reloads the trips with the
     * field currentHour, then dismisses the bar.
     */
    private void showSnack() {
        snackbar = Snackbar.make(rlLayout, getString(R.string.internet_lost), Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", view -> {
                    fetchTrips(currentHour);
                    snackbar.dismiss();
                });
        snackbar.show();
    }


    /**
     * The progress dialog is shown before the request is queued and is dismissed in both the
     * success and error listeners.
     */
    private void fetchTrips(String currentHour) {
        try
        {
            // Assigns a new list to the field the adapter reads, so each load starts from empty.
            tripArrayList = new ArrayList<>();
            Map<String, String> volleyPOSTdata = new HashMap<>();
            String url = sp.getString("base_url", "").concat("bus_details");
            progressDialog.setMessage("Loading..");

            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bus_id", sp.getString("bus_id", ""));

            // The POST params map carries one key, data, whose value is JSON text holding the
            // saved bus_id.
            volleyPOSTdata.put("data", jsonObject.toString());

            // Marks any cache entry stored under this URL as fully expired, so a cached reply is
            // not served for it.
            AppController.getInstance().getRequestQueue().getCache().invalidate(sp.getString("base_url", "").concat("bus_details"), true);

            CustomRequest req = new CustomRequest(Request.Method.POST, url, volleyPOSTdata, ( response) -> {

                // Dismissed first so the spinner is gone on every path below, including parse
                // failures.
                progressDialog.dismiss();
                JSONObject trip_detail = new JSONObject();
                try {
                    trip_detail = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (trip_detail.has("status")) {
                        if (trip_detail.getString("status").equals("success")) {
                            AppConfig.flag_app_entry = true;
                            // Every trip key read below must be present: getString throws
                            // JSONException on a missing key, and the catch at the end of this
                            // listener shows the snackbar instead.
                            JSONArray trip_list = trip_detail.getJSONArray("trip_list");
                            tripArrayList.clear();
                            for (int i = 0; i < trip_list.length(); i++) {
                                tripJson = trip_list.getJSONObject(i);
                                trip = new Trip();
                                trip.setTrip_desc(tripJson.getString("trip_desc"));
                                trip.setTrip_delete(tripJson.getString("trip_delete"));
                                trip.setTrip_id(tripJson.getString("trip_id"));
                                trip.setTrip_no(tripJson.getString("trip_no"));
                                trip.setTrip_status(tripJson.getString("trip_status"));
                                trip.setTrip_title(tripJson.getString("trip_title"));
                                trip.setTrip_type(tripJson.getString("trip_type"));
                                trip.setTrip_bus_id(tripJson.getString("trip_bus_id"));
                                trip.setIsStayBack(tripJson.getString("is_stayback"));
                                trip.setPushNotification(tripJson.getString("push_notification"));
                                tripArrayList.add(trip);
                            }
                            // The adapter is attached only after a successful load and is set
                            // again on each later success.
                            functionList.setAdapter(tripListAdapter);
                            tripListAdapter.notifyDataSetChanged();

                        } else {

                            // Any status other than success empties the list and shows the
                            // server's msg; if msg is missing, getString throws and the snackbar
                            // is shown.
                            tripArrayList.clear();
                            tripListAdapter.notifyDataSetChanged();
                            AlertDialog builder = new AlertDialog.Builder(c).create();
                            builder.setTitle(getResources().getString(R.string.nothing_to_display));
                            builder.setMessage(trip_detail.getString("msg"));
                            // The handler is empty; an AlertDialog button click dismisses the
                            // dialog on its own.
                            builder.setButton(getResources().getString(R.string.ok), ( dialog, id) -> {
                            });
                            builder.show();
                        }
                    } else {
                        showSnack();
                    }

                } catch ( Exception e) {
                    showSnack();
                }

            },  error -> {

                // Volley calls this for timeouts, connection failures and error responses, once
                // the retries below are used up.
                progressDialog.dismiss();
                showSnack();

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    // getHeaders returns only the Authorization header built below.
                    return createBasicAuthHeader();
                }

                HashMap<String, String> createBasicAuthHeader() {
                    HashMap<String, String> headers = new HashMap<String, String>();

                    String credentials = "";
                    String auth = "Basic "
                            + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    headers.put("Authorization", auth);

                    return headers;
                }
            };

            // Timeout T with one retry and a backoff multiplier of 1.0: Volley adds T*1.0 to the
            // timeout on retry, so the first try waits T and the retry 2T.
            req.setRetryPolicy(new DefaultRetryPolicy(
                    AppConfig.TIMEOUT,
                    1,
                    1.0f));
            // With caching turned off, Volley does not store the reply to this request.
            req.setShouldCache(false);

            requestQueue.add(req);
            // Drops the cache entry for this URL after the request has been queued.
            AppController.getInstance().getRequestQueue().getCache().remove(sp.getString("base_url", "").concat("bus_details"));
        }
        catch (Exception e)
        {
            // Reached when building the request fails, for example if JSONObject.put throws.
            showSnack();
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Has no list of its own: rows and count come from the outer activity's tripArrayList, and the
     * new screen is started with the outer context c.
     */
    public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.ViewHolder> {

        public TripListAdapter( Context context) {

        }

        @NonNull
        @Override
        public TripListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_trips_listing_each_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder( ViewHolder holder, int position) {


            // Each tag holds the same text the view displays.
            holder.tripDesc.setTag(tripArrayList.get(position).getTrip_desc());
            holder.tripNo.setTag(tripArrayList.get(position).getTrip_no());
            holder.tripNo.setText(tripArrayList.get(position).getTrip_no());
            holder.tripDesc.setText(tripArrayList.get(position).getTrip_desc());


            // The lambda keeps the position from bind time and reads the trip from the current
            // list on click. The extras carry trip_id, trip_type, trip_no and the description
            // under trip_name.
            holder.rowLayout.setOnClickListener(v -> {
                Intent intent = new Intent(c, StudentsListForAllTripActivity.class);
                Bundle extras = new Bundle();
                extras.putString("trip_id", tripArrayList.get(position).getTrip_id());
                extras.putString("trip_type", tripArrayList.get(position).getTrip_type());
                extras.putString("trip_name", tripArrayList.get(position).getTrip_desc());
                extras.putString("trip_type", tripArrayList.get(position).getTrip_type());
                extras.putString("trip_no",tripArrayList.get(position).getTrip_no());
                intent.putExtras(extras);
                startActivity(intent);
            });

            // Forwards to the row's listener, so the button and the row open the same screen.
            holder.btnLog.setOnClickListener(view -> {
                holder.rowLayout.performClick();
            });

        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so it follows the list that fetchTrips assigned last.
            return tripArrayList.size();
        }



        class ViewHolder extends RecyclerView.ViewHolder {
            private Button btnLog;
            private TextView tripDesc;
            private TextView tripNo;
            private LinearLayout rowLayout;

            public ViewHolder(View itemView) {
                super(itemView);

                btnLog = itemView.findViewById(R.id.btnLog);
                tripDesc = itemView.findViewById(R.id.trip_desc);
                tripNo = itemView.findViewById(R.id.trip_no);
                // The row container that takes the click, under the id pick_fom_home.
                rowLayout = itemView.findViewById(R.id.pick_fom_home);
            }
        }
    }
    /**
     * Below API 23 permissions are granted at install, so nothing is asked. Otherwise: with fine
     * and coarse granted, background location is asked on API 29 and up; if not granted and the
     * system wants a rationale for both, the dialog explains first; else the request is made
     * directly. Every request uses code 1, which onRequestPermissionsResult checks.
     */
    private void RequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions;
            if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Background location is only asked for once foreground location is granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says to explain first, the dialog is filled with the
                        // background-location text and its button makes the request; otherwise the
                        // request is made at once.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) c, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                            permissionBinding.tvTitle.setText(getString(R.string.background_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.background_location_info));
                            permissionBinding.btnPositive.setOnClickListener(v -> {
                                reqDialog.dismiss();
                                String[] permissions1 = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                                ActivityCompat.requestPermissions((Activity) c, permissions1, 1);
                            });
                            reqDialog.show();
                        } else {
                            permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                            ActivityCompat.requestPermissions((Activity) c, permissions, 1);
                        }
                    }
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) c, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) c, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                permissionBinding.tvTitle.setText(getString(R.string.location_title));
                permissionBinding.tvInfo.setText(getString(R.string.location_info));
                permissionBinding.btnPositive.setOnClickListener(v -> {
                    reqDialog.dismiss();
                    String[] permissions1 = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    ActivityCompat.requestPermissions((Activity) c, permissions1, 1);
                });
                reqDialog.show();
            } else {
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                ActivityCompat.requestPermissions((Activity) c, permissions, 1);
            }
        }
    }

    /**
     * Handles only request code 1 and only denied entries. If the system no longer offers a
     * rationale for a permission, the dialog turns into a settings prompt; if it does, the dialog
     * explains again and its button requests fine and coarse location. The loop sets up the dialog
     * for each denied entry, so when fine and coarse are both denied the last entry's setup is
     * what remains.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int permIndex = 0; permIndex < permissions.length; permIndex++) {
                String perm = permissions[permIndex];
                if (grantResults[permIndex] == PackageManager.PERMISSION_DENIED) {
                    // False after a denial means the system will show no further request prompt
                    // for this permission, so the dialog points to the app's settings.
                    if(!shouldShowRequestPermissionRationale(perm)) {
                        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm) || Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_location_info));
                        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(perm)) {
                            permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps_background);
                            permissionBinding.tvTitle.setText(getString(R.string.never_ask_background_location_title));
                            permissionBinding.tvInfo.setText(getString(R.string.never_ask_background_location_info));
                        }
                        // This method runs only after a request, and requests are made only on API
                        // 23 and up, where Context.getColor is available.
                        permissionBinding.tvTitle.setTextColor(getColor(R.color.red));
                        permissionBinding.btnPositive.setText(getString(R.string.go_to_settings));
                        permissionBinding.btnPositive.setOnClickListener(v -> {
                            reqDialog.dismiss();
                            // The package: URI opens this app's own details page in system
                            // settings.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
                        });
                    } else {
                        permissionBinding.ivPermissionIcon.setImageResource(R.drawable.ic_gps);
                        permissionBinding.tvTitle.setText(getString(R.string.location_title));
                        permissionBinding.tvInfo.setText(getString(R.string.location_info));
                        permissionBinding.btnPositive.setOnClickListener(v -> {
                            reqDialog.dismiss();
                            String[] permissions1 = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            ActivityCompat.requestPermissions((Activity) c, permissions1, 1);
                        });
                    }
                    reqDialog.show();

                }
            }
        }
    }
}
