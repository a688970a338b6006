package com.obmetra.dunamis.busapp.studentListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.obmetra.dunamis.busapp.AppTest;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helper.DatabaseHandler;

@Config(shadows = LocationServiceTest.ShadowFusedClient.class)
public class LocationServiceTest extends AppTest {

    /** Plays Play services' part: keeps the callback that the app registers, so a test can give it fixes. */
    @Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
    public static class ShadowFusedClient {
        static LocationCallback callback;

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback c, Looper looper) {
            callback = c;
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback c) {
            if (callback == c) {
                callback = null;
            }
            return Tasks.forResult(null);
        }
    }

    private static final double LAT = 25.2048, LON = 55.2708;
    private ServiceController<LocationService> service;
    private DatabaseHandler db;

    /** What the trip tap, HomeActivity and the student list store, then the service as the student list starts it. */
    private void startTrip() {
        loggedIn();
        allowLocation();
        String today = CommonFunctions.gettingCurrentDate();
        sharedPref.setTripDetails(today, "11", "Morning pickup - North route", "7", "1", "pickup", "No", "Yes");
        sharedPref.setPointsFetchingCount(0);
        sharedPref.setLocationRequestOkBtn(0);
        sharedPref.setIsNeedToSavePoints(true);
        sharedPref.setCurrentDate(today);
        sharedPref.setInitialLocStatus(true);
        db = new DatabaseHandler(context);
        service = Robolectric.buildService(LocationService.class, new Intent(context, LocationService.class))
                .create().startCommand(0, 1);
        service.bind();
    }

    /** A fix from the fused provider, given where Play services would give it. */
    private void fix(double dLat, double dLon) {
        Location location = new Location("fused");
        location.setLatitude(LAT + dLat);
        location.setLongitude(LON + dLon);
        ShadowFusedClient.callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    private void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** Route tracking: fixes become a stored point that the 5 s loop sends; the stand-in's answer empties the table. */
    @Test
    public void fixesAreSavedAndSentToTheServer() throws Exception {
        startTrip();
        // Android 14 and later refuse startForeground for a service without its type in the manifest.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, context.getPackageManager()
                .getServiceInfo(new ComponentName(context, LocationService.class), 0).getForegroundServiceType());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("ForeGroundLocation", notification.getChannelId());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("ForeGroundLocation"));

        fix(0, 0);
        seconds(25);
        waitFor(() -> sharedPref.getServerCount() == 1);
        assertEquals(0, db.getRowCountLocation());
    }

    /** No point before calibration; the first at once; then only a move of 20 m or more from the last saved point. */
    @Test
    public void pointsAreSavedOnceCalibratedAndOnlyWhenTheBusMoved() {
        startTrip();
        fix(0, 0);
        seconds(20);
        assertEquals(0, sharedPref.getDBCount());
        seconds(2);
        assertEquals(1, sharedPref.getDBCount());
        seconds(2);
        assertEquals(1, sharedPref.getDBCount()); // not moved
        fix(0.0001, 0.0001); // about 15 m
        seconds(2);
        assertEquals(1, sharedPref.getDBCount());
        fix(0.0002, 0.0002); // 15 m from the last fix, 30 m from the last saved point
        seconds(2);
        assertEquals(2, sharedPref.getDBCount());
    }

    /**
     * Offline the points stay; online they go in one batch and the rows up to the confirmed one are
     * deleted; after the student list's logout stops the updates, the rest is still sent.
     */
    @Test
    public void storedPointsAreSentInOneBatchWhenConnected() {
        startTrip();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        fix(0, 0);
        seconds(22);
        shadowOf(cm).setActiveNetworkInfo(null);
        fix(0.0002, 0.0002);
        seconds(2);
        fix(0.0004, 0.0004);
        seconds(2);
        assertEquals(3, db.getRowCountLocation());
        assertEquals(0, sharedPref.getServerCount());

        shadowOf(cm).setActiveNetworkInfo(network);
        seconds(3);
        fix(0.0006, 0.0006); // saved at 30 s, just after the batch has gone
        seconds(1);
        waitFor(() -> sharedPref.getServerCount() == 3);
        assertEquals(1, db.getRowCountLocation());
        long dispatchers = volleyThreads();

        TrackBus.stopLocationUpdates();
        sharedPref.setIsNeedToSavePoints(false);
        seconds(5);
        waitFor(() -> db.getRowCountLocation() == 0);
        assertEquals(4, sharedPref.getServerCount());
        assertEquals(dispatchers, volleyThreads()); // each batch goes through the app's one queue
    }

    /** A complete trip starts one looping caution sound; on a new day the service stops itself and the sound. */
    @Test
    public void cautionLoopsOnceAndStopsWithTheServiceOnANewDay() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                + "/" + R.raw.caution), new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        startTrip();
        sharedPref.setPlayMusic(true);
        seconds(10);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());

        sharedPref.setCurrentDate("2000/01/01");
        seconds(10);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(1, players.size());
        assertFalse(players.get(0).isPlaying());
    }
}
