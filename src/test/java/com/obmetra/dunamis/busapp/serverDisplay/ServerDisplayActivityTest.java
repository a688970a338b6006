/*
 * Tests the launcher screen against the school server from AppTest. The list fills from the
 * server, and a tap on a row stores that school's URLs and opens LoginActivity. With the server
 * stopped, a snackbar says there is no internet and offers an action.
 */
package com.obmetra.dunamis.busapp.serverDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.loginActivity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServerDisplayActivityTest extends AppTest {

    /** The launcher lists the servers; a tap stores that school's URLs and opens the login screen. */
    @Test
    public void tapOnAServerStoresItsUrlsAndOpensLogin() {
        // Started from the launch intent, as the launcher starts the app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ServerDisplayActivity activity = Robolectric.buildActivity(ServerDisplayActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(com.obmetra.dunamis.busapp.R.id.rvServerList);
        // The RecyclerView stays empty until the server list arrives.
        waitFor(() -> list.getChildCount() > 0);
        TextView name = list.getChildAt(0).findViewById(com.obmetra.dunamis.busapp.R.id.tvServerNames);
        assertEquals("Green Valley School", name.getText().toString());

        list.getChildAt(0).performClick();
        // Only the api and logo URLs are checked; both are built from the same server root.
        assertEquals(server.url() + "api/", sharedPref.getBaseUrl());
        assertEquals(server.url() + "logo/", sharedPref.getLogoImgUrl());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** No answer from the server list: the launcher says so and offers a retry. */
    @Test
    public void noAnswerOffersRetry() {
        // Stopping the server before the activity is built makes the first list request fail.
        server.stop();
        ServerDisplayActivity activity = Robolectric.buildActivity(ServerDisplayActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        TextView message = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(com.obmetra.dunamis.busapp.R.string.no_internet), message.getText().toString());
        // The action view is the retry that the snackbar offers.
        assertNotNull(activity.findViewById(R.id.snackbar_action));
    }
}
