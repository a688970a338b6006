package com.obmetra.dunamis.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
import java.util.Scanner;
import java.util.TimeZone;

import helper.AppConfig;
import helper.DatabaseHandler;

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
        AppConfig.flag = false;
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

        typeId("GV1008");
        RecyclerView list = activity.findViewById(R.id.child_list);
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> "Communication Error!".equals(ShadowToast.getTextOfLatestToast()));

        server = schoolserver.SchoolServer.start(port);
        activity.findViewById(R.id.log_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> status("108").equals("pickup"));
        assertEquals(0, db.getRowCountStudents());
    }

    /** An empty ID is refused; after FINISH TRIP a typed ID is a drop off. */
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
    }

    /** A card scanned as a tag marks the student whose NFC id it carries. */
    @Test
    public void tagCardMarksItsStudent() {
        open();
        byte[] id = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1000000101).array();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id));
        waitFor(() -> status("101").equals("pickup"));
    }

    /** With text cards, the master card scanned at the finish dialog finishes the trip and goes home. */
    @Test
    public void masterCardFinishesTheTrip() throws Exception {
        sharedPref.setCardScanType("text");
        open();
        activity.findViewById(R.id.finish_trip).performClick();
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());

        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "1000009999"));
        Bundle extras = new Bundle();
        extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{extras}, 0);
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
        waitFor(activity::isFinishing);
        assertFalse(finish.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONArray trips = post("bus_details", "{\"bus_id\":\"7\"}").getJSONArray("trip_list");
        assertEquals("finished", trips.getJSONObject(2).getString("trip_status"));
    }
}
