/*
 * Tests the all-trips student list screen against the school server in the inherited `server`
 * field. `atSchool` posts an attendance entry straight to the server, as another device would, and
 * `open` builds the screen with a trip's extras. Each test then waits for the RecyclerView to fill
 * and reads row text through `text` and `names`. An entry must be posted before `open`, because
 * the screen fetches the trip's children while it is being set up. Stopping the server before a
 * request is how the tests reach the no-answer path.
 */
package com.obmetra.dunamis.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import helper.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The tall screen lets the RecyclerView lay out every row of a trip at once. The tests count rows
 * with getChildCount, which counts only laid-out children, so on a short screen the waits for
 * seven rows would never hold.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class StudentsListForAllTripActivityTest extends AppTest {

    /** Opens the students of a trip of bus 7 as the all-trips screen hands it on. */
    private StudentsListForAllTripActivity open(String id, String type, String name, String no) {
        // setup() runs create, start and resume right away, so anything the screen reads during
        // those steps must be stored before the build.
        loggedIn();
        sharedPref.setPcrValidity("Yes");
        // trip_name and trip_no come back as the trip_desc and trip_no texts checked in the first
        // test.
        Intent intent = new Intent(context, StudentsListForAllTripActivity.class).putExtra("trip_id", id)
                .putExtra("trip_type", type).putExtra("trip_name", name).putExtra("trip_no", no);
        return Robolectric.buildActivity(StudentsListForAllTripActivity.class, intent).setup().get();
    }

    /** Another device reports the child at school (drop off of a pickup trip, pickup of a drop off trip). */
    private void atSchool(String tripId, String childId, String pickupOrDropOff, Date when) throws Exception {
        // The stamp is written in UTC, while the tests expect the same instant formatted in the
        // default zone as "h:mm a". The screen therefore has to convert the server's time to local
        // time for the row to match.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A one-entry batch marks the child present on bus 7. It is sent URL-encoded as the form
        // field `data`, the same way the other helpers post their JSON.
        JSONArray entries = new JSONArray().put(new JSONObject().put("at_trip_id", tripId).put("at_child_id", childId)
                .put("at_bus_id", "7").put("at_pickup_or_drop_off", pickupOrDropOff).put("at_child_status", "present")
                .put("at_time_stamp_device", utc.format(when)));
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "api/mark_attendance_batch").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(entries.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code is what sends the request. Asserting 200 makes a rejected
        // batch fail here instead of later, as a missing time in a row.
        assertEquals(200, post.getResponseCode());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a row-order string, so a single comparison checks both the count and the order of the
     * rows.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Everything from " (" on is cut, so "Name (Grade 1-A) - GV1001" becomes "Name;".
            names.append(text(list.getChildAt(i), R.id.student_name).replaceAll(" \\(.*", "")).append(';');
        }
        return names.toString();
    }

    /** The trip's children by name, with the school entry time, PCR state and messages of each. */
    @Test
    public void showsTheTripChildrenByNameWithTimesPcrAndMessages() throws Exception {
        // One instant serves both the posted entry and the expected text, so both show the same
        // minute.
        Date now = new Date();
        atSchool("11", "101", "drop off", now);
        StudentsListForAllTripActivity activity = open("11", "pickup", "Morning pickup - North route", "1");
        RecyclerView list = activity.findViewById(R.id.student_lists);
        waitFor(() -> list.getChildCount() == 7);
        assertEquals("1", ((TextView) activity.findViewById(R.id.trip_no)).getText().toString());
        assertEquals("Morning pickup - North route", ((TextView) activity.findViewById(R.id.trip_desc)).getText().toString());
        assertEquals("Aarav Sharma;Bella Thomas;Chen Li;Diya Nair;Ethan Brown;Fatima Khan;Jamal Reed;", names(list));

        View aarav = list.getChildAt(0);
        assertEquals("1. ", text(aarav, R.id.student_order_no));
        assertEquals("Aarav Sharma (Grade 1-A) - GV1001", text(aarav, R.id.student_name));
        // The entry time is the school drop off of this pickup trip, posted above for child 101.
        // The next row has no entry, so its time text is empty.
        assertEquals(new SimpleDateFormat("h:mm a").format(now), text(aarav, R.id.tv_entry_time_students_list_each_row_for_all_trip));
        assertEquals("", text(list.getChildAt(1), R.id.tv_entry_time_students_list_each_row_for_all_trip));
        // The expiry text is the R.string.expiry label followed by the child's date from the
        // server. The first row is not expired, while the fifth row shows the expired label.
        assertEquals(activity.getString(R.string.expiry) + " 31 Dec 2099", text(aarav, R.id.tvExpiryDate));
        assertFalse(text(aarav, R.id.tvExpiryStatus).contains(activity.getString(R.string.expired)));
        assertEquals(View.GONE, aarav.findViewById(R.id.tvParentMsg).getVisibility());

        // A parent's note is shown with the "From Parent: " prefix, and a teacher's note with
        // "From Teacher: ".
        assertEquals("From Parent: " + activity.getString(R.string.not_coming_bus), text(list.getChildAt(2), R.id.tvParentMsg));
        View ethan = list.getChildAt(4);
        assertEquals("From Teacher: Medicine - Give him the inhaler before lunch", text(ethan, R.id.tvTeacherMsg));
        assertEquals(activity.getString(R.string.expired), text(ethan, R.id.tvExpiryStatus));
    }

    /** A teacher's message of blanks only is left out like an empty one. */
    @Test
    public void blankTeacherMessageIsLeftOut() throws Exception {
        // The server is restarted so that the fifth row's teacher message is a single blank. That
        // row must then hide the teacher field, as it would for no message.
        restartServer("give him the inhaler before lunch", " ");
        StudentsListForAllTripActivity activity = open("11", "pickup", "Morning pickup - North route", "1");
        RecyclerView list = activity.findViewById(R.id.student_lists);
        waitFor(() -> list.getChildCount() == 7);
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.tvTeacherMsg).getVisibility());
    }

    /** A pause and resume while the list loads (the first start's location prompt) lists each child once. */
    @Test
    public void resumeWhileLoadingListsEachChildOnce() {
        // The count lives in an array so that the lambda can change it. The listener counts every
        // finished request on the app's shared Volley queue.
        int[] finished = {0};
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished[0]++;
            }
        });
        loggedIn();
        Intent intent = new Intent(context, StudentsListForAllTripActivity.class).putExtra("trip_id", "11")
                .putExtra("trip_type", "pickup");
        // The screen is started without visible() and then paused and resumed, as happens when a
        // prompt interrupts the first start.
        ActivityController<StudentsListForAllTripActivity> controller = Robolectric.buildActivity(
                StudentsListForAllTripActivity.class, intent).create().start().resume();
        controller.pause().resume().visible();
        // Two finished requests mean that both loads have answered: the one from the first resume
        // and the one after the pause. An item count of 7, not 14, shows that the second answer
        // did not add to the rows already listed.
        waitFor(() -> finished[0] == 2);
        assertEquals(7, ((RecyclerView) controller.get().findViewById(R.id.student_lists)).getAdapter().getItemCount());
    }

    /**
     * The order button sorts a drop off trip by drop-off order; its rows carry the school exit time.
     * A sort without an answer leaves no rows of the emptied list behind.
     */
    @Test
    public void orderButtonSortsByDropOffOrderWithExitTimes() throws Exception {
        Date now = new Date();
        // On a drop off trip, the school pickup entry is the child's exit time.
        atSchool("12", "106", "pickup", now);
        StudentsListForAllTripActivity activity = open("12", "drop off", "Afternoon drop off - North route", "2");
        RecyclerView list = activity.findViewById(R.id.student_lists);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Aarav Sharma;Bella Thomas;Fatima Khan;", names(list));

        // The sort waits because it asks the server again. The first row after it is child 106,
        // the one given an exit time.
        activity.findViewById(R.id.ivDropOffSort).performClick();
        waitFor(() -> names(list).equals("Fatima Khan;Aarav Sharma;Bella Thomas;"));
        assertEquals(new SimpleDateFormat("h:mm a").format(now),
                text(list.getChildAt(0), R.id.tv_exit_time_students_list_each_row_for_all_trip));

        // With the server stopped, the alphabet sort gets no answer and a snackbar appears.
        server.stop();
        activity.findViewById(R.id.ivAlphabetSort).performClick();
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // scrollBy forces a new layout pass, so any rows still attached after the list was emptied
        // would be counted.
        list.scrollBy(0, 100);
        assertEquals(0, list.getChildCount());
    }

    /** No answer: the retry bar. */
    @Test
    public void noAnswerShowsRetryBar() {
        // The server is stopped before the screen is built, so its first fetch fails and the retry
        // bar shows R.string.internet_lost.
        server.stop();
        StudentsListForAllTripActivity activity = open("11", "pickup", "Morning pickup - North route", "1");
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.internet_lost), message.getText().toString());
    }
}
