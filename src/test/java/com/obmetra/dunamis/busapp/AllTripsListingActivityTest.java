/*
 * Robolectric tests of the trip list screen against the local SchoolServer that AppTest starts,
 * with loggedIn storing bus 7. Each test builds the activity, then uses waitFor to run the main
 * looper until Volley's reply has filled the list, and checks the rows, the intents a tap starts,
 * and what an empty or missing answer shows. The expected texts and ids come from the server's
 * data file.
 */
package com.obmetra.dunamis.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import schoolserver.SchoolServer;

public class AllTripsListingActivityTest extends AppTest {

    private AllTripsListingActivity open() {
        // setup() takes the activity to resumed; the trips arrive later, so callers wait for the
        // rows.
        return Robolectric.buildActivity(AllTripsListingActivity.class).setup().get();
    }

    private RecyclerView list(AllTripsListingActivity activity) {
        return activity.findViewById(R.id.function_list);
    }

    private String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Home opens the bus's trips; a row opens that trip's students. */
    @Test
    public void homeOpensTheBusTripsAndARowOpensItsStudents() {
        // Must run before the screen is built, so its request uses the stored base URL and bus.
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivStudentList).performClick();
        AllTripsListingActivity activity = Robolectric.buildActivity(AllTripsListingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = list(activity);
        // Three rows are the trips the data file gives bus 7.
        waitFor(() -> list.getChildCount() == 3);
        // "07" is the bus number loggedIn stores.
        assertEquals("BUS # 07", ((TextView) activity.findViewById(R.id.bus_no)).getText().toString());
        assertEquals("V 5.35", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals("2", text(list.getChildAt(1), R.id.trip_no));
        assertEquals("Afternoon drop off - North route", text(list.getChildAt(1), R.id.trip_desc));

        // Index 1 is the second row, the trip with id 12.
        list.getChildAt(1).findViewById(R.id.pick_fom_home).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentsListForAllTripActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("trip_id"));
        assertEquals("drop off", intent.getStringExtra("trip_type"));
        assertEquals("Afternoon drop off - North route", intent.getStringExtra("trip_name"));
        assertEquals("2", intent.getStringExtra("trip_no"));
        StudentsListForAllTripActivity students = Robolectric.buildActivity(StudentsListForAllTripActivity.class, intent)
                .setup().get();
        assertEquals("2", ((TextView) students.findViewById(R.id.trip_no)).getText().toString());
        RecyclerView children = students.findViewById(R.id.student_lists);
        // The students screen loads its own list: three rows for trip 12.
        waitFor(() -> children.getChildCount() == 3);
    }

    /** The row's button opens the same trip as the row; the back arrow closes the screen. */
    @Test
    public void rowButtonOpensTheTripAndBackArrowCloses() {
        loggedIn();
        AllTripsListingActivity activity = open();
        RecyclerView list = list(activity);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.btnLog).performClick();
        // Index 2 is the third row; its button starts the same intent as the row would, here for
        // trip 13.
        assertEquals("13", shadowOf(activity).getNextStartedActivity().getStringExtra("trip_id"));

        activity.findViewById(R.id.log_out).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A bus without trips: the server's message is shown and the list stays empty. */
    @Test
    public void noTripsShowsTheServerMessage() throws Exception {
        // Moving every trip to bus 8 leaves bus 7 without trips. This must come before loggedIn,
        // since the restart takes a new port and loggedIn stores server.url().
        restartServer("\"trip_bus_id\": \"7\"", "\"trip_bus_id\": \"8\"");
        loggedIn();

        AllTripsListingActivity activity = open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No trips found for this bus", shadowOf(dialog).getMessage().toString());
        // The failed answer adds no rows.
        assertEquals(0, list(activity).getChildCount());
    }

    /** No answer: the retry bar; retry loads the trips once the server answers again, on no new threads. */
    @Test
    public void noAnswerShowsRetryBarAndRetryLoads() {
        loggedIn();
        // Kept so the restarted server listens where the stored base URL points.
        int port = server.port();
        server.stop();
        AllTripsListingActivity activity = open();
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.internet_lost), message.getText().toString());

        server = SchoolServer.start(port);
        // Counted after the failure; an equal count afterwards shows the retry reused the existing
        // queue instead of starting another.
        long threads = volleyThreads();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> list(activity).getChildCount() == 3);
        assertEquals(threads, volleyThreads());
    }
}
