/*
 * Tests the home screen, HomeActivity, under Robolectric against the school server. `mark` writes
 * pending attendance rows straight into the local database, and `serverStatus` asks the server for
 * a child's status on trip 11, so a test can see what was actually sent. `startWithTrips` logs in,
 * builds the screen and waits until the bus's three trips are listed; most tests begin from it.
 * Device state such as location providers, NFC hardware and auto-time settings is set through
 * shadows before the screen needs it.
 */
package com.obmetra.dunamis.busapp.homeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.dunamis.busapp.AllTripsListingActivity;
import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;
import com.obmetra.dunamis.busapp.studentListActivity.StudentsListActivity;

import helper.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

public class HomeActivityTest extends AppTest {

    /**
     * setup() starts the trip fetch, and the wait ends once three trip rows are laid out.
     */
    private HomeActivity startWithTrips() {
        loggedIn();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView trips = activity.findViewById(R.id.rvTripList);
        waitFor(() -> trips.getChildCount() == 3);
        return activity;
    }

    /**
     * Adds a present pickup for trip 11 on bus 7, with the NFC id built from the child id: "101"
     * gives "1000000101".
     */
    private static void mark(DatabaseHandler db, String childId) {
        db.addAttendance("12.9716", "77.5946", "gps", "7", "11", CommonFunctions.getStudentPickupTimeStamp(),
                childId, "pickup", "pickup", "present", "1000000" + childId, "No", "07");
    }

    /** The child's status on trip 11 as the server now reports it. */
    private String serverStatus(String childId) throws Exception {
        // Posts the same form-encoded `data` JSON that the app sends to trip_list for trip 11 on
        // bus 7.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/trip_list").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode("{\"trip_id\":\"11\",\"bus_id\":\"7\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONArray children = new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("children_list");
        // Returns the "current_staus" field, spelled as the server sends it, of the matching
        // child, or null when the child is not on the trip.
        for (int i = 0; i < children.length(); i++) {
            if (children.getJSONObject(i).getString("child_id").equals(childId)) {
                return children.getJSONObject(i).getString("current_staus");
            }
        }
        return null;
    }

    /**
     * Attendance left in the database is sent first and only what was sent is deleted; then the
     * bus's trips are listed. Refresh sends what was marked since, on no new threads; the all-trips
     * screen opens.
     */
    @Test
    public void pendingAttendanceIsSentThenTripsListed() throws Exception {
        loggedIn();
        DatabaseHandler db = new DatabaseHandler(context);
        mark(db, "101");
        // setup() sends the row already stored for child 101 before the trips are listed.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        mark(db, "102"); // marked while the batch is on its way
        RecyclerView trips = activity.findViewById(R.id.rvTripList);
        waitFor(() -> trips.getChildCount() == 3);
        assertEquals("BUS # 07", ((TextView) activity.findViewById(R.id.tvBusNo)).getText().toString());
        assertEquals("Morning pickup - North route", ((TextView) trips.getChildAt(0).findViewById(R.id.tvTripDesc)).getText().toString());
        assertEquals("pickup", serverStatus("101"));
        // One row is left: child 102, added while the batch was in flight. Deleting the whole
        // table after the answer would have lost it.
        assertEquals(1, db.getRowCount());

        View refresh = activity.findViewById(R.id.imgRefresh);
        // The thread count is taken before the refresh, so that it can be compared once the
        // refresh has finished.
        long threads = volleyThreads();
        refresh.performClick();
        // The refresh button stays disabled until its requests end, and waiting for it to be
        // enabled again marks that end.
        assertFalse(refresh.isEnabled());
        waitFor(refresh::isEnabled);
        assertEquals(threads, volleyThreads());
        assertEquals("pickup", serverStatus("102"));
        assertEquals(0, db.getRowCount());

        activity.findViewById(R.id.ivStudentList).performClick();
        assertEquals(AllTripsListingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A database of an older version is built anew when the app opens it. */
    @Test
    public void olderDatabaseIsBuiltAnew() {
        // A lower version number stored on the existing file makes the next open treat the
        // database as older. The database is then built anew, so no marked students remain.
        new DatabaseHandler(context).getWritableDatabase().setVersion(2);
        startWithTrips();
        assertEquals(0, new DatabaseHandler(context).getAllStudentsMarkedDetails().size());
    }

    /** Logout asks first, then forgets the login (not the school) and opens the login screen. */
    @Test
    public void logoutAsksThenReturnsToLogin() {
        HomeActivity activity = startWithTrips();
        activity.findViewById(R.id.imgLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The yes button of the confirm dialog is what clears the stored login.
        dialog.findViewById(R.id.tvYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", sharedPref.getUsername());
        assertEquals("", sharedPref.getBusId());
        // The base URL survives logout, so the next login still reaches the same school server.
        assertEquals(server.url() + "api/", sharedPref.getBaseUrl());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * A trip tap without automatic time shows the time dialog, which opens the date settings; with
     * it on, the trip is stored and the student list opens.
     */
    @Test
    public void tripTapNeedsAutomaticTime() {
        allowLocation();
        HomeActivity activity = startWithTrips();
        RecyclerView trips = activity.findViewById(R.id.rvTripList);
        // Automatic time has not been turned on yet, so the tap on the second trip shows the time
        // dialog instead of starting the trip.
        trips.getChildAt(1).findViewById(R.id.btnStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSettings).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Both auto time and auto time zone are set to 1. Then the tap on the first row, trip 11
        // (a pickup), stores the trip and opens the student list.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        trips.getChildAt(0).findViewById(R.id.btnStart).performClick();
        assertEquals("11", sharedPref.getTripId());
        assertEquals("pickup", sharedPref.getTripType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The fifth tap on the version shows it. */
    @Test
    public void fifthTapOnVersionShowsIt() {
        HomeActivity activity = startWithTrips();
        View version = activity.findViewById(R.id.tvVersion);
        // Four taps must show nothing. The main looper is idled so that any snackbar they posted
        // would already be attached.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        version.performClick();
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Ls Bus App, V: 5.35", message.getText().toString());
    }

    /** The GPS icon follows the device while the screen is shown; it is checked again on return. */
    @Test
    public void gpsIconFollowsDeviceWhileShown() {
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loggedIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ImageView gps = controller.get().findViewById(R.id.ivGps);
        // The 500 ms idle lets the screen check the GPS provider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.ic_gps_success, shadowOf(gps.getDrawable()).getCreatedFromResId());

        controller.pause();
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // While the screen is paused, two seconds with the provider off leave the success icon in
        // place, so no check runs then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_gps_success, shadowOf(gps.getDrawable()).getCreatedFromResId());
        controller.resume();
        // After resume, the provider is checked again, and the icon changes to the failed one
        // within 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.ic_gps_failed, shadowOf(gps.getDrawable()).getCreatedFromResId());
    }

    /** No NFC reader: the dialog says so; a reader that is off: the dialog leads to its settings. */
    @Test
    public void nfcMissingOrOffShowsDialog() {
        // With no NFC hardware, the dialog has no settings link and shows the no_nfc_title text.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        loggedIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvSettings).getVisibility());
        assertEquals(context.getString(R.string.no_nfc_title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        // With hardware and the NFC feature present but the reader not on, the dialog shows
        // nfc_disabled_title, and its okay button opens the NFC settings.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.nfc_disabled_title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.btnOkay).performClick();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
