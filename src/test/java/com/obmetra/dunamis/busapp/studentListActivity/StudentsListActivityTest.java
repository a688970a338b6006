/*
 * Drives StudentsListActivity for a tapped trip, with LocationService created and bound under
 * Robolectric and the school server answering for trips 11 and 13. Before each test the attendant
 * is logged in with location and automatic time on and NFC present, the card rules of a login are
 * stored, and the app's static flags are cleared. open then stores the trip, binds the service and
 * builds the activity. Cards come in through scan, which fills the NFC foreground-dispatch intent,
 * and taps through performClick; dialog, shown, texts and row read the results back from the view
 * tree. settle waits until the local attendance table is empty and no load animation shows, which
 * is how a test knows that a mark reached the server.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.EndPoints;
import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;

import helper.AppConfig;
import helper.DatabaseHandler;
import helper.FastScrollRecyclerView;
import helper.FastScrollRecyclerViewInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The student list of a tapped trip (trip 11: children 101-106 and 110 picked up; trip 13: stay-back, child 108). */
@Config(qualifiers = "h2000dp")
public class StudentsListActivityTest extends AppTest {

    /**
     * Stored as the master card id; a scan of it is refused mid-trip and ends a finished stay-back
     * trip.
     */
    private static final long MASTER_CARD = 1000009999L;
    private ActivityController<StudentsListActivity> controller;
    private StudentsListActivity activity;
    /**
     * Opened on the app's database, so tests can count pending attendance rows and add route
     * points directly.
     */
    private DatabaseHandler db;

    @Before
    public void loggedInWithLocationAndAutomaticTime() {
        loggedIn();
        allowLocation();
        // Turns on both automatic time and automatic time zone; the test that passes 0 shows the
        // screen stopping at a settings dialog.
        automaticTime(1);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // What auth_bus stores at login
        sharedPref.setCardScanType("tag");
        sharedPref.setPcrValidity("Yes");
        sharedPref.setForgotCard("Yes");
        sharedPref.setMasterCardId("" + MASTER_CARD);
        // A new process: the app's static flags start cleared
        AppConfig.IS_ATTENDANCE_MARKING = AppConfig.finishScan = AppConfig.IS_NFC_DIALOG_VISIBLE = false;
        db = new DatabaseHandler(context);
    }

    /** Leaving the screen, as Android pauses it. */
    @After
    public void leave() {
        // Pausing stops the screen's repeating status check, as the automatic-time test shows.
        controller.pause();
    }

    private void automaticTime(int on) {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, on);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, on);
    }

    /** Opens the trip as a tap on it in HomeActivity does; Android starts and binds LocationService. */
    private void open(String tripId, String type, String stayBack) {
        // The trip date is today; a past current date sends the screen home, as the new-day test
        // shows.
        sharedPref.setTripDetails(CommonFunctions.gettingCurrentDate(), tripId, "Trip " + tripId, "7", "1", type, stayBack, "Yes");
        sharedPref.setFirstTapTrip(true);
        sharedPref.setIsNeedToSavePoints(true);
        // The service is created here and its binder registered with the application, so the
        // activity's bindService gets this instance.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, LocationService.class), service.get().onBind(null));
        controller = Robolectric.buildActivity(StudentsListActivity.class,
                new Intent(context, StudentsListActivity.class).putExtra("isShortTimerEnabled", true)).setup();
        activity = controller.get();
        // The activity starts the service itself; getNextStartedService consumes that start, and
        // startCommand then runs it.
        assertEquals(LocationService.class.getName(),
                shadowOf((Application) context).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 1);
        // The device plays the service's caution sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // open returns once no load animation shows, or once the automatic-time settings dialog is
        // up, where the list stops.
        waitFor(() -> dialog(R.id.lavAnim) == null || dialog(R.id.btnSettings) != null);
    }

    /** Waits until what was marked is sent and no load is running. */
    private void settle() {
        // The local attendance table empties once marks are sent; waiting for the animation to go
        // also covers a list reload.
        waitFor(() -> db.getRowCount() == 0 && dialog(R.id.lavAnim) == null);
    }

    /** The topmost dialog that is up and holds the view, or null. */
    private Dialog dialog(int id) {
        // Searched from the end because the latest shown dialog is topmost; dismissed dialogs stay
        // in the list but fail isShowing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void click(int id) {
        // If no shown dialog holds the view, this throws NullPointerException and the test fails
        // right here.
        dialog(id).findViewById(id).performClick();
    }

    /** The texts of the topmost dialog that holds the view. */
    private String shown(int id) {
        return texts(dialog(id).getWindow().getDecorView());
    }

    /** All texts shown in a view tree, one a line. */
    private static String texts(View view) {
        // A hidden view and its children give nothing; a TextView, buttons and edit texts
        // included, gives its own text without looking further.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition guards the cast, so a leaf that is neither a group nor a TextView
        // gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private String screen() {
        return texts(activity.getWindow().getDecorView());
    }

    private String counter() {
        return ((TextView) activity.findViewById(R.id.tvOutOff)).getText().toString();
    }

    private View row(String name) {
        ViewGroup list = activity.findViewById(R.id.rvChildList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the name plus a newline means the row's first text is the whole name, so
            // one name that begins another does not match.
            if (texts(list.getChildAt(i)).startsWith(name + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    private String status(String name) {
        TextView label = row(name).findViewById(R.id.on_the_bus);
        // A hidden status label counts as no status and gives an empty string.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    /** A card held to the reader once GPS is calibrated: Android fills the tag into the foreground dispatch intent. */
    private void scan(long card) {
        // Before calibration, three seconds pass, the time the calibration dialog takes to close
        // in the info test.
        if (!sharedPref.getCalibrateDialog()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        ShadowNfcAdapter reader = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // The activity must have foreground dispatch enabled, or a card would not reach it.
        assertEquals(activity, reader.getEnabledActivity());
        // The card number goes in as 4 bytes, low byte first for the tag scan type and high byte
        // first for the others.
        byte[] id = ByteBuffer.allocate(4).order(sharedPref.getCardScanType().equals("tag")
                ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).putInt((int) card).array();
        // The saved intent is the one the activity registered for dispatch; a copy of it gets the
        // tag action and id.
        Intent tag = new Intent(shadowOf(reader.getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id);
        // For the text type, the number travels as an NDEF text record inside a mock tag, with
        // NDEF discovered as the action.
        if (sharedPref.getCardScanType().equals("text")) {
            Bundle ndef = new Bundle();
            ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createTextRecord("en", "" + card)));
            tag.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(NfcAdapter.EXTRA_TAG,
                    Tag.createMockTag(id, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 0));
        }
        // Android pauses the activity to hand it the intent
        controller.pause().newIntent(tag).resume();
        // time for an earlier snackbar to make way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void routePoints() {
        // Two route points for bus 7 on trip 11 are written straight into the location table; the
        // logo dialog later counts them as CDB: 2.
        db.addLocation("12.9716", "77.5946", "gps", "80", "7", "11", CommonFunctions.getCurrentTime());
        db.addLocation("12.9750", "77.6010", "gps", "80", "7", "11", CommonFunctions.getCurrentTime());
    }

    /** Sees the route points being sent, then runs the clock in 5 s steps, as the service sends them, to the next screen. */
    private Intent nextScreenAfterRoutePoints() {
        // The sending dialog must first say that it is sending the route points.
        waitFor(() -> dialog(R.id.tvDoNotClose) != null && shown(R.id.tvDoNotClose).contains("Sending the route points"));
        // Ten 5 s steps give the service up to 50 s to send the points; the loop returns at the
        // first started activity.
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Each step waits until no load animation shows, so a request is finished before the
            // next check.
            waitFor(() -> dialog(R.id.lavAnim) == null);
        }
        throw new AssertionError("no next screen");
    }

    @Test
    public void tapPicksUpAChildWhichIsSentAndShownFromTheServer() {
        open("11", "pickup", "No");
        // Trip 11 lists seven children, none of them marked yet.
        assertEquals("0/ 7", counter());

        row("Aarav Sharma").findViewById(R.id.stu_rel).performClick();
        click(R.id.btnPickup);
        // The counter rises at once, before the mark reaches the server.
        assertEquals("1/ 7", counter());
        settle();
        // Refresh reloads the list from the server, so the status shown afterwards comes from the
        // server's answer.
        activity.findViewById(R.id.ivRefresh).performClick();
        settle();
        assertEquals("ON THE BUS", status("Aarav Sharma"));
        // A child on the bus can no longer be tapped.
        assertFalse(row("Aarav Sharma").findViewById(R.id.stu_rel).isEnabled());
        assertEquals("1/ 7", counter());
    }

    /** A school entry time that the server gives empty is left out of the row. */
    @Test
    public void emptySchoolEntryTimeIsLeftOut() {
        // A pending attendance row for child 101 is in the table before the screen opens, so
        // settle waits for it to be sent.
        db.addAttendance(null, null, "gps", "7", "11", "", "101", "pickup", "drop off", "present", "1000000101", "No", "07");
        open("11", "pickup", "No");
        settle();
        assertEquals("Entered: ", ((TextView) row("Aarav Sharma").findViewById(R.id.entry_time)).getText().toString());
    }

    @Test
    public void cardsFollowTheRules() {
        open("11", "pickup", "No");
        // Card 1000000101 is Aarav Sharma's.
        scan(1000000101L);
        settle();
        assertEquals("ON THE BUS", status("Aarav Sharma"));
        assertEquals("1/ 7", counter());

        scan(1000000101L);
        // The same card a second time is refused.
        assertTrue(shown(R.id.btnOkay).contains("Card already scanned"));
        scan(1000000105L);
        // With the PCR check on, a card whose PCR has expired is refused.
        assertTrue(screen().contains(activity.getString(R.string.pcr_expired)));
        scan(1000000104L);
        // A suspended child's card is refused as well.
        assertTrue(screen().contains(activity.getString(R.string.in_suspension)));
        scan(MASTER_CARD);
        // The master card is refused while the trip is still open.
        assertTrue(shown(R.id.btnOkay).contains("Unable to finish the trip"));

        // With forgotten cards off, a card not on this trip is refused; with them on, a yes adds
        // Gita Rao, so the total grows from 7 to 8.
        sharedPref.setForgotCard("No");
        scan(1000000107L);
        assertTrue(shown(R.id.btnOkay).contains("Not in the bus list"));
        sharedPref.setForgotCard("Yes");
        scan(1000000107L);
        click(R.id.btnYes);
        settle();
        assertEquals("ON THE BUS", status("Gita Rao"));
        assertEquals("2/ 8", counter());

        // Marking Bella Thomas absent by tap counts as handled, so the counter goes from 2 to 3.
        row("Bella Thomas").findViewById(R.id.stu_rel).performClick();
        click(R.id.btnAbsent);
        settle();
        assertEquals("3/ 8", counter());
        scan(1000000102L);
        // Her card after that is refused as marked absent.
        assertTrue(shown(R.id.btnOkay).contains("Marked absent"));
        click(R.id.btnOkay);
        // a card after a tapped mark is sent as well
        scan(1000000103L);
        // After the tapped absence, Chen Li's card is still sent, bringing the counter to 4 of 8.
        settle();
        assertEquals("ON THE BUS", status("Chen Li"));
        assertEquals("4/ 8", counter());
    }

    @Test
    public void stayBackTripIsDroppedOffAfterTwoConfirmationsAndFinishedByTheMasterCard() {
        // With reversed_dec, scan writes the card bytes high byte first.
        sharedPref.setCardScanType("reversed_dec");
        // Trip 13 is a stay-back drop-off with two children, 108 and Gita Rao.
        open("13", "drop off", "Yes");
        scan(1000000108L);
        settle();
        scan(1000000107L);
        settle();
        assertEquals("ON THE BUS", status("Gita Rao"));
        assertEquals("2/ 2", counter());

        // With both children on board, the finish button reads Drop Off.
        assertEquals("Drop Off\n", texts(activity.findViewById(R.id.btnFinishTrip)));
        activity.findViewById(R.id.btnFinishTrip).performClick();
        // Drop-off needs two yes answers; the second dialog asks Start drop off?.
        click(R.id.btnYes);
        assertTrue(shown(R.id.btnYes).contains("Start drop off?"));
        click(R.id.btnYes);
        settle();
        assertTrue(screen().contains("Select the students to drop off"));
        // The drop-off phase starts the counter again at 0 of 2.
        assertEquals("0/ 2", counter());
        scan(1000000108L);
        settle();
        row("Gita Rao").findViewById(R.id.stu_rel).performClick();
        click(R.id.btnPickup);
        settle();
        assertEquals("2/ 2", counter());
        scan(1000000108L);
        // A child already dropped off is refused.
        assertTrue(shown(R.id.btnOkay).contains("Already dropped off"));
        click(R.id.btnOkay);

        routePoints();
        // With every child dropped off, the button turns to FINISH TRIP; the master card then ends
        // the trip, and LoginActivity follows once the route points are sent.
        assertEquals("FINISH TRIP\n", texts(activity.findViewById(R.id.btnFinishTrip)));
        activity.findViewById(R.id.btnFinishTrip).performClick();
        scan(MASTER_CARD);
        assertEquals(LoginActivity.class.getName(), nextScreenAfterRoutePoints().getComponent().getClassName());
    }

    @Test
    public void logoutSendsWhatIsLeftAndWaitsForTheRoutePoints() {
        sharedPref.setCardScanType("text");
        open("11", "pickup", "No");
        // The internet check on port 1 fails, so the scan stays in the local table unsent; the
        // port is restored right after.
        int port = EndPoints.internetCheckPort;
        EndPoints.internetCheckPort = 1;
        scan(1000000101L);
        // One unsent row and no marking in progress.
        waitFor(() -> db.getRowCount() == 1 && !AppConfig.IS_ATTENDANCE_MARKING);
        EndPoints.internetCheckPort = port;
        routePoints();

        activity.findViewById(R.id.ivLogout).performClick();
        // Logout sends the unsent row and waits for the route points before opening LoginActivity;
        // the trip id is then cleared.
        click(R.id.tvYes);
        assertEquals(LoginActivity.class.getName(), nextScreenAfterRoutePoints().getComponent().getClassName());
        assertEquals(0, db.getRowCount());
        assertEquals("", sharedPref.getTripId());
    }

    @Test
    public void listStopsWithoutAutomaticTimeAndANewDaySendsHome() {
        // With automatic time off, the settings dialog shows and no child row is built.
        automaticTime(0);
        open("11", "pickup", "No");
        assertTrue(dialog(R.id.btnSettings).isShowing());
        assertNull(((ViewGroup) activity.findViewById(R.id.rvChildList)).getChildAt(0));

        controller.pause();
        // the status icons' loop stops with the screen
        ImageView network = activity.findViewById(R.id.ivNetworkStatus);
        // The icon is cleared while paused; still null a second later, it shows that the loop no
        // longer runs.
        network.setImageDrawable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(network.getDrawable());
        // A past date stored as current makes resume send the screen to HomeActivity and clear the
        // trip.
        sharedPref.setCurrentDate("2000/01/01");
        controller.resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", sharedPref.getTripId());
    }

    @Test
    public void sortsByNameWithALetterIndexAndByPickupOrder() {
        open("11", "pickup", "No");
        FastScrollRecyclerView list = activity.findViewById(R.id.rvChildList);
        // The default order starts with Bella Thomas.
        assertTrue(texts(list).startsWith("Bella Thomas"));
        activity.findViewById(R.id.ivAlphabetSort).performClick();
        settle();
        activity.findViewById(R.id.ivRefresh).performClick();
        settle();
        assertTrue(texts(list).startsWith("Aarav Sharma"));
        // Drawing once lays out the fast-scroll index, which fills sections with the first letters
        // present, A to F and J.
        list.draw(new Canvas(Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888)));
        assertEquals("[A, B, C, D, E, F, J]", Arrays.toString(list.sections));
        // Alphabetical order adds one item decoration; drop-off order removes it again.
        assertEquals(1, list.getItemDecorationCount());
        // a marked child moves to the end, and each letter still leads to its child
        row("Aarav Sharma").findViewById(R.id.stu_rel).performClick();
        click(R.id.btnPickup);
        settle();
        assertTrue(texts(list).startsWith("Bella Thomas"));
        // Each letter's index points at a row whose name starts with that letter, even after Aarav
        // Sharma moved to the end.
        for (Map.Entry<String, Integer> letter : ((FastScrollRecyclerViewInterface) list.getAdapter()).getMapIndex().entrySet()) {
            assertTrue(letter.toString(), texts(list.getChildAt(letter.getValue())).startsWith(letter.getKey()));
        }

        activity.findViewById(R.id.ivDropOffSort).performClick();
        settle();
        assertTrue(texts(list).startsWith("Bella Thomas"));
        assertEquals(0, list.getItemDecorationCount());
    }

    @Test
    public void childNotInTheListIsFoundInItsClassAndPickedUp() {
        open("11", "pickup", "No");
        activity.findViewById(R.id.btnNotInTheList).performClick();
        // Idling lets the search dialog show; a search without a class asks for one.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnSearch);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.btnSearch).contains("Please select a class"));

        // The class at place 1 is searched by register number GV1009; that child's pickup asks a
        // question and is dismissed.
        search(1, "", "GV1009");
        click(R.id.btnPickup);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.btnPickup).contains(activity.getString(R.string.q_positive)));
        dialog(R.id.btnPickup).dismiss();

        // The class at place 3 is searched by the name start gi and finds Gita Rao, whose pickup
        // takes the total to 8.
        search(3, "gi", "");
        click(R.id.btnPickup);
        settle();
        assertEquals("ON THE BUS", status("Gita Rao"));
        assertEquals("1/ 8", counter());
    }

    @Test
    public void showsAChildsInfoCalibratesGpsAndCountsLocationsOnTheLogo() {
        open("11", "pickup", "No");
        row("Ethan Brown").findViewById(R.id.info).performClick();
        String info = shown(R.id.ok);
        // The info dialog shows a contact name and the teacher's note.
        assertTrue(info, info.contains("Mark Brown") && info.contains("From Teacher: Give him the inhaler before lunch"));
        click(R.id.ok);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second in, the calibration dialog shows; three more seconds close it and set the
        // calibrated flag.
        assertTrue(shown(R.id.tvCount).contains("Calibrating GPS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(dialog(R.id.tvCount));
        assertTrue(sharedPref.getCalibrateDialog());

        routePoints();
        activity.findViewById(R.id.ivLogo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logo dialog counts the two route points in the database as CDB: 2.
        assertTrue(shown(R.id.tvClose).contains("CDB: 2"));
        click(R.id.tvClose);
        assertNull(dialog(R.id.tvClose));
    }

    /** Searches the class at that place in the list, by name or register number, and opens the one found. */
    private void search(int place, String name, String registerNumber) {
        // Reset first clears what an earlier search left in the fields.
        click(R.id.reset_button);
        ((Spinner) dialog(R.id.spinnerClass).findViewById(R.id.spinnerClass)).setSelection(place);
        ((EditText) dialog(R.id.etName).findViewById(R.id.etName)).setText(name);
        ((EditText) dialog(R.id.etId).findViewById(R.id.etId)).setText(registerNumber);
        // Idling lets the field changes take effect before the search click.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnSearch);
        ViewGroup found = dialog(R.id.rvSearchResults).findViewById(R.id.rvSearchResults);
        // Exactly one result must show before it is opened.
        waitFor(() -> found.isShown() && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.llStudent).performClick();
    }
}
