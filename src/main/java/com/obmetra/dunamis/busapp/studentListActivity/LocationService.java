/*
 * Runs location tracking as a foreground service. onStartCommand shows an ongoing notification,
 * starts location requests through TrackBus and schedules two repeating loops on main-thread
 * handlers. A 5-second loop plays a looping alert while the stored play-music flag is set, saves
 * the route, and shuts everything down once the stored date differs from today. A 2-second loop
 * counts coordinate fetches and, past its thresholds, saves points to the database. Counters and
 * flags live in SharedPref rather than in fields, so they outlast the process; killService undoes
 * everything.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;

public class LocationService extends Service {

    private final IBinder localBinder = new MyBinder();
    private Context context;
    private SharedPref sharedPref;
    private Handler handler;
    private Runnable run;
    private Handler pointsHandler;
    private Runnable pointsRun;
    private MediaPlayer mediaPlayer;


    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Kept in a field because inside the runnables `this` refers to the runnable, not the
        // service.
        context = LocationService.this;
        sharedPref = new SharedPref(context);
        // A new instance, as after the process was killed mid-alert, has no player yet.
        if (mediaPlayer == null) {
            // Without this reset, a stored true would make the 5-second loop skip creating the
            // player, and the alert would never sound.
            sharedPref.setIsPlaying(false);
        }

        Notification notification = new NotificationCompat.Builder(this, "ForeGroundLocation")
                .setOngoing(true)
                .setContentTitle("Bus app running in the background")
                .setSmallIcon(R.drawable.ic_bus)
                .build();

        startForeground(1, notification);

        // Location requests start before either loop runs; killService ends them with
        // TrackBus.stopLocationUpdates.
        TrackBus.requestLocations(context);

        // A no-argument Handler uses the calling thread's looper, here the main thread, so both
        // loops and the media calls run there one at a time.
        handler = new Handler();
        handler.postDelayed(run = new Runnable() {
            @Override
            public void run() {



                // Reposted before the work is done, which gives a fixed 5000 ms period.
                handler.postDelayed(this,5000);//5000
                if (sharedPref.getPlayMusic()) {
                    // This guard keeps the loop from creating a new looping player every 5 seconds
                    // while one already plays; in this file only killService stops the player.
                    if (!sharedPref.getIsPlaying()) {
                        sharedPref.setIsPlaying(true);
                        mediaPlayer = MediaPlayer.create(context, R.raw.caution);
                        mediaPlayer.setLooping(true); // Set looping
                        mediaPlayer.start();
                    }
                }
                TrackBus.saveRoute(context);
                // Last, so that on a new day killService also removes the tick posted above.
                isThisSameDay();
            }
        },5000);//5000

        pointsHandler = new Handler();
        pointsHandler.postDelayed(pointsRun = new Runnable() {
            @Override
            public void run() {

                if (sharedPref.getPointsFetchingCount() < 22) {
                    // Check coordinates
                    if (sharedPref.getLatitude()!=null && !sharedPref.getLatitude().equalsIgnoreCase("null")
                            && !sharedPref.getLatitude().equalsIgnoreCase("")) {
                        if (sharedPref.getLongitude()!=null && !sharedPref.getLongitude().equalsIgnoreCase("null")
                                && !sharedPref.getLongitude().equalsIgnoreCase("")) {
                            // Coordinates fetched
                            sharedPref.setPointsFetchingCount(sharedPref.getPointsFetchingCount() + 2);
                            sharedPref.setLocationRequestOkBtn(sharedPref.getLocationRequestOkBtn() + 1);
                        }
                    }
                }

                // Example: with both counters at 0 and valid coordinates on every tick,
                // pointsFetchingCount rises by 2 per tick and reaches 22 on the eleventh tick,
                // about 20 seconds in, because the first tick runs at once. locationRequestOkBtn
                // is 11 by then, so that tick and each later one save points while
                // isNeedToSavePoints holds.
                if (sharedPref.getPointsFetchingCount() > 20) {
                    // Check o.k button clicked
                    if (sharedPref.getLocationRequestOkBtn() > 3) {
                        if (sharedPref.isNeedToSavePoints()) {
                            TrackBus.savePointsToDb(context);
                            sharedPref.setFiveMinForPoint(sharedPref.getFiveMinForPoint() + 2);
                        }
                    } else {
                        // The count is past 20 but three or fewer fetches have been counted, so
                        // fetches keep being counted until that count passes 3.
                        if (sharedPref.getLatitude()!=null && !sharedPref.getLatitude().equalsIgnoreCase("null")
                                && !sharedPref.getLatitude().equalsIgnoreCase("")) {
                            if (sharedPref.getLongitude()!=null && !sharedPref.getLongitude().equalsIgnoreCase("null")
                                    && !sharedPref.getLongitude().equalsIgnoreCase("")) {
                                // Coordinate fetched
                                sharedPref.setLocationRequestOkBtn(sharedPref.getLocationRequestOkBtn() + 1);
                            }
                        }
                    }
                }


                pointsHandler.postDelayed(this, 2000);
            }
        },0);



        // START_STICKY asks the system to recreate the service after killing it; the intent is
        // never read here, so a restart with a null intent follows the same path.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        killService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killService();
    }

    /**
     * Relies on onStartCommand having run, because sharedPref and both handlers are set only
     * there. Clearing isPlaying lets a later start play the alert again.
     */
    private void killService(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        sharedPref.setIsPlaying(false);
        handler.removeCallbacks(run);
        pointsHandler.removeCallbacks(pointsRun);
        TrackBus.stopLocationUpdates();
        stopSelf();
    }

    public class MyBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * Compares the stored date with today's as text, ignoring case, so both must use the same
     * format; an empty stored date never triggers a shutdown.
     */
    private void isThisSameDay(){
        if(!sharedPref.getCurrentDate().equalsIgnoreCase("")
                && !sharedPref.getCurrentDate().equalsIgnoreCase(CommonFunctions.gettingCurrentDate())){
            killService();
        }
    }
}
