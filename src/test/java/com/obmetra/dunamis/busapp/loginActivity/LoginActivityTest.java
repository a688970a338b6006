/*
 * Drives the login screen under Robolectric against the school server inherited from AppTest. It
 * checks each outcome of a submit: a right login opening HomeActivity, refused empty fields, the
 * server's error message, the update dialogs for a newer minimum version, the device QR code, the
 * back button and the status icons. Each test first calls start, which allows location and stores
 * the three base URLs before the activity is built. submit then fills both fields and clicks, and
 * waitFor lets the asynchronous server answers arrive before anything is asserted. The controller
 * field keeps the last built activity so the icon test can pause and resume that same screen.
 */
package com.obmetra.dunamis.busapp.loginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.homeActivity.HomeActivity;
import com.obmetra.dunamis.busapp.serverDisplay.ServerDisplayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginActivityTest extends AppTest {
    /**
     * Kept from the last start so a test can drive the lifecycle (pause, resume) of the same
     * activity.
     */
    private ActivityController<LoginActivity> controller;

    /** The school chosen and location allowed, as the attendant does on the first start. */
    private LoginActivity start() {
        allowLocation();
        // All three URLs share the server's root and differ only in the api/, images/ and logo/
        // paths; they are set before the activity is built, as on a first start after the school
        // was chosen.
        sharedPref.setBaseUrls(server.url() + "api/", server.url() + "images/", server.url() + "logo/");
        // Robolectric's setup runs create, start, resume and makes the activity visible, so the
        // screen is fully shown when it is returned.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void submit(LoginActivity activity, String username, String password) {
        ((TextView) activity.findViewById(R.id.etUsername)).setText(username);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        // The click only happens after both fields are set, so the screen validates exactly the
        // texts given.
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    /** The logo is fetched and kept; the right login opens the home screen, which stores the bus. */
    @Test
    public void rightLoginOpensHome() {
        LoginActivity activity = start();
        // Waits until the logo file name is stored, so the logo fetch is done before the login is
        // sent.
        waitFor(() -> sharedPref.getLogo().equals("school_logo.png"));

        submit(activity, "driver1", "pass123");
        // The activity finishing marks the point where the login answer was handled and the next
        // screen started.
        waitFor(activity::isFinishing);
        // getNextStartedActivity consumes the recorded intent, which is then used to build
        // HomeActivity with the same extras.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("driver1", sharedPref.getUsername());

        // Building HomeActivity from the captured intent makes it look up the bus; the test waits
        // until bus id 7 is stored.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        waitFor(() -> sharedPref.getBusId().equals("7"));
    }

    /** An empty field is refused on that field, and no login is sent. */
    @Test
    public void emptyFieldIsRefused() {
        LoginActivity activity = start();
        submit(activity, "", "pass123");
        // The username is checked with a filled password and the reverse, so each error text has
        // only one cause.
        assertEquals("Enter username", ((TextView) activity.findViewById(R.id.etUsername)).getError().toString());
        submit(activity, "driver1", "");
        assertEquals("Enter password", ((TextView) activity.findViewById(R.id.etPassword)).getError().toString());
        // No dialog and an enabled button mean the screen is still waiting for input after both
        // refusals.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
    }

    /** A wrong password shows the server's message and stays on the login screen. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = start();
        submit(activity, "driver1", "wrong");
        // The snackbar's text view only exists once the answer came back, so its appearance is the
        // moment to read it.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Invalid username or password", message.getText().toString());
        // Nothing was started and the button is enabled again, so the attendant can retry on the
        // same screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
    }

    /**
     * A minimum version above this one offers the side-loaded update and stores no login; when the
     * server asks for the Play update, the device without a store ends in the store sign-in dialog.
     */
    @Test
    public void newerMinimumVersionOffersUpdate() throws Exception {
        // The server's answer now carries android_min_version 5.40, which the update dialog shows
        // as V 5.40.
        restartServer("\"android_min_version\": \"5.35\"", "\"android_min_version\": \"5.40\"");
        LoginActivity activity = start();
        submit(activity, "driver1", "pass123");
        // The update dialog is told apart from other dialogs by its btnUpdate view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.tvVersion);
        assertEquals("V 5.40", version.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // While the update is pending no bus details are stored and the username reads back empty.
        assertFalse(sharedPref.getBusDetails());
        assertEquals("", sharedPref.getUsername());

        // Second round: set_playstore_update also becomes Yes, so the app takes the Play route;
        // this device has no store, so the dialog with btnPositive and the sign-in title appears.
        restartServer("\"android_min_version\": \"5.35\"", "\"android_min_version\": \"5.40\"",
                "\"set_playstore_update\": \"No\"", "\"set_playstore_update\": \"Yes\"");
        activity = start();
        submit(activity, "driver1", "pass123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.may_logged_out_play_store), title.getText().toString());
    }

    /** The QR dialog shows a code of the device's id, model and maker. */
    @Test
    public void qrCodeShowsDeviceId() throws Exception {
        // A fixed ANDROID_ID makes the expected QR text exact.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e12ab44d7");
        LoginActivity activity = start();
        activity.findViewById(R.id.btnQrCode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The image is taken as a BitmapDrawable; its pixels are read row by row, with the stride
        // equal to the width, for the decoder.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imgQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the ARGB pixels into black and white before QRCodeReader decodes
        // them.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The expected text is the id, an at sign, then the maker and the model separated by a
        // space.
        assertEquals("5f3a9c0e12ab44d7@" + Build.MANUFACTURER + " " + Build.MODEL, text);
    }

    /** The back button forgets the school and returns to the server list. */
    @Test
    public void backClearsAllAndReturnsToServerList() {
        LoginActivity activity = start();
        activity.findViewById(R.id.btnBack).performClick();
        // An empty base URL after the click shows that the stored school was cleared.
        assertEquals("", sharedPref.getBaseUrl());
        assertEquals(ServerDisplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The status icons show whether there is a network, GPS and NFC, while the screen is shown. */
    @Test
    public void statusIconsFollowDevice() {
        // Before start: no active network, GPS on, NFC present and enabled, so each icon has a
        // known state.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        LoginActivity activity = start();
        // Half a second of main-looper time lets the screen's repeating check set the icons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertIcon(R.drawable.ic_mobile_data_failed, activity.findViewById(R.id.ivMobileData));
        assertIcon(R.drawable.ic_gps_success, activity.findViewById(R.id.ivGps));
        assertIcon(R.drawable.ic_nfc_success, activity.findViewById(R.id.ivNfc));

        // While the screen is paused, GPS is switched off and two seconds pass, yet the icon still
        // shows success, so the check does not run while paused.
        controller.pause();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertIcon(R.drawable.ic_gps_success, activity.findViewById(R.id.ivGps));
        // After resume the next check sees GPS off.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertIcon(R.drawable.ic_gps_failed, activity.findViewById(R.id.ivGps));
    }

    private static void assertIcon(int drawable, ImageView view) {
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared by
        // id rather than by pixels.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
