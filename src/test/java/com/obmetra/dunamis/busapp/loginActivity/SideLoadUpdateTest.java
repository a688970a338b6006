/*
 * Checks the side-loaded update path from the login screen when the server's answer asks for
 * version 5.40. The update is started while the server is down, which leads to the retry dialog.
 * After a new server starts on the same port, the retry downloads the APK into SideLoad and starts
 * its install intent. The port is saved before stopping so the restarted server answers at the
 * URLs already stored.
 */
package com.obmetra.dunamis.busapp.loginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import schoolserver.SchoolServer;

/** The side-loaded update that the login screen offers when the server needs a newer version. */
public class SideLoadUpdateTest extends AppTest {

    /**
     * A dropped connection ends in the poor-connection dialog; its retry downloads the APK with
     * its progress into SideLoad and starts its install.
     */
    @Test
    public void updateDownloadsWithRetryThenInstalls() throws Exception {
        // The login answer now carries android_min_version 5.40, so a login opens the update
        // dialog.
        restartServer("\"android_min_version\": \"5.35\"", "\"android_min_version\": \"5.40\"");
        sharedPref.setBaseUrls(server.url() + "api/", server.url() + "images/", server.url() + "logo/");
        allowLocation();
        // The shadow package manager reports that this app may request package installs.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etUsername)).setText("driver1");
        ((TextView) activity.findViewById(R.id.etPassword)).setText("pass123");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
        // The file the download is expected to write, under the app's external SideLoad directory.
        File apk = new File(activity.getExternalFilesDir("SideLoad"), "sample.apk");

        // The port is kept so the restarted server answers at the base URLs stored above.
        int port = server.port();
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry) != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failed download starts nothing and leaves no file behind.
        assertFalse(apk.exists());

        // A new server on the saved port matches the stored base URLs again.
        server = SchoolServer.start(port);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes when the download ends, and its last percent reads 100 %.
        waitFor(() -> !progress.isShowing());
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.tvPercent)).getText().toString());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's provider, under its sideload path, points at the downloaded
        // file.
        assertEquals("content://com.obmetra.dunamis.busapp.provider/sideload/sample.apk", install.getData().toString());
        // The file is complete at 32 * 1024 = 32768 bytes.
        assertEquals(32 * 1024, apk.length());
    }
}
