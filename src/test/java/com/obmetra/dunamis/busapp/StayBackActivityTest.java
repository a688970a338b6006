package com.obmetra.dunamis.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import helper.AppConfig;
import helper.DatabaseHandler;
import model.ChildDetails;

public class StayBackActivityTest extends AppTest {
    private ActivityController<StayBackActivity> controller;
    private StayBackActivity activity;
    private DatabaseHandler db;

    @Before
    public void tripChosen() {
        loggedIn();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // What the home screen stores from auth_bus and a tap on the stay-back trip.
        sharedPref.setCardScanType("tag");
        sharedPref.setMasterCardId("1000009999");
        sharedPref.setTripDetails(format.format(new Date()), "13", "Stay back drop off", "7", "3", "drop off", "Yes", "No");
        allowLocation();
        AppConfig.flag_stay_back_drop_off = false;
        db = new DatabaseHandler(context);
    }

    private void open() {
        controller = Robolectric.buildActivity(StayBackActivity.class).setup();
        activity = controller.get();
        waitFor(() -> db.getRowCountStudents() == 10);
    }

    /** Types the ID into the "not in the list" dialog and presses its positive button. */
    private void typeId(String id) {
        activity.findViewById(R.id.not_in_the_list_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(id);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scanTag(int nfcId) {
        byte[] id = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(nfcId).array();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id));
    }

    /** Scans a text card holding the message, or no message when it is null. */
    private void scanText(NdefMessage message) {
        Bundle extras = new Bundle();
        extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{extras}, 0);
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
    }

    private JSONObject post(String endpoint, String data) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/" + endpoint).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The child's status on trip 13 as the server holds it. */
    private String status(String childId) {
        try {
            JSONArray list = post("trip_list", "{\"trip_id\":\"13\",\"bus_id\":\"7\"}").getJSONArray("children_list");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("child_id").equals(childId)) {
                    return list.getJSONObject(i).getString("current_staus");
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The stay-back screen loads the students, lists a student marked by ID and, when that mark
     * could not be sent, sends it on logout before returning to login.
     */
    @Test
    public void markByIdThenLogoutSendsWhatIsLeft() {
        open();
        assertEquals("3:Stay back drop off", ((TextView) activity.findViewById(R.id.child_forgets)).getText().toString());
        int port = server.port();
        server.stop();
        long dispatchers = volleyThreads();

        typeId("GV1008");
        RecyclerView list = activity.findViewById(R.id.child_list);
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> "Communication Error!".equals(ShadowToast.getTextOfLatestToast()));
        // The error starts no new request queue with its own threads.
        assertEquals(dispatchers, volleyThreads());

        server = schoolserver.SchoolServer.start(port);
        activity.findViewById(R.id.log_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> status("108").equals("pickup"));
        assertEquals(0, db.getRowCountStudents());
    }

    /**
     * An empty ID is refused; after FINISH TRIP a typed ID is a drop off; the screen's end stops
     * the GPS updates that the marks asked for.
     */
    @Test
    public void typedIdIsRefusedWhenEmptyAndIsADropOffAfterFinishTrip() {
        open();
        typeId("");
        assertEquals("Please enter the student's Id", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getRowCount());

        activity.findViewById(R.id.finish_trip).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeId("GV1008");
        waitFor(() -> status("108").equals("drop off"));

        LocationManager location = activity.getSystemService(LocationManager.class);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    /** Without the location permission a typed ID is still marked, as a pickup and as a drop off. */
    @Test
    public void typedIdIsMarkedWithoutTheLocationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        typeId("GV1001");
        activity.findViewById(R.id.finish_trip).performClick();
        typeId("GV1008");
        assertEquals(2, db.getRowCount());
    }

    /**
     * A card scanned as a tag marks the student whose NFC id it carries, stamped in GMT; after
     * FINISH TRIP a scan is a drop off, and a card of no listed student marks no one.
     */
    @Test
    public void tagCardMarksItsStudent() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            open();
            scanTag(1000000101);
            waitFor(() -> status("101").equals("pickup"));
            SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            long sent = gmt.parse(db.getAllAttendanceDetails().get(0).getTimeStamp()).getTime();
            assertTrue(Math.abs(sent - System.currentTimeMillis()) < 60000);
        } finally {
            TimeZone.setDefault(zone);
        }

        activity.findViewById(R.id.finish_trip).performClick();
        scanTag(1000000999);
        scanTag(1000000102);
        waitFor(() -> status("102").equals("drop off"));
        assertEquals("pickup", status("101"));
    }

    /**
     * With text cards, a card that holds no message is passed over, a card whose language code has
     * five letters marks its student, and an ID typed after it is not listed with that student's details.
     */
    @Test
    public void textCardMarksItsStudent() {
        sharedPref.setCardScanType("text");
        open();
        // The card is read at once, so that a failure of the reading shows here.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        scanText(null);
        scanText(new NdefMessage(NdefRecord.createTextRecord("en-US", "GV1001")));
        shadowOf(Looper.getMainLooper()).idle();
        typeId("GV1008");
        List<ChildDetails> listed = db.getAllStudentsMarkedDetails();
        assertEquals("Aarav Sharma", listed.get(0).getChild_name());
        assertEquals("", listed.get(1).getChild_name());
    }

    /** With text cards, the master card scanned at the finish dialog finishes the trip and goes home. */
    @Test
    public void masterCardFinishesTheTrip() throws Exception {
        sharedPref.setCardScanType("text");
        open();
        activity.findViewById(R.id.finish_trip).performClick();
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());

        scanText(new NdefMessage(NdefRecord.createTextRecord("en", "1000009999")));
        waitFor(activity::isFinishing);
        assertFalse(finish.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONArray trips = post("bus_details", "{\"bus_id\":\"7\"}").getJSONArray("trip_list");
        assertEquals("finished", trips.getJSONObject(2).getString("trip_status"));
    }
}
