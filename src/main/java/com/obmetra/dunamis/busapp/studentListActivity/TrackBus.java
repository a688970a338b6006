/*
 * Collects device GPS fixes, filters them into a local database table and uploads the stored rows
 * to a server in one batch. requestLocations registers a fused-location callback that writes each
 * fix into SharedPref. savePointsToDb reads the latest fix back from SharedPref and adds a row
 * only for the first point or a move of at least 20 metres. saveRoute posts every stored row as a
 * JSON array and, on success with returned coordinates, passes them to
 * resetLocationTableWithPoints. The static client and callback are shared so stopLocationUpdates
 * can remove the same callback that requestLocations registered.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;

import helper.AppConfig;
import helper.AppController;
import helper.CustomRequest;
import helper.DatabaseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackBus
{
    private static FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept so removeLocationUpdates gets the exact instance that was registered; each
     * requestLocations call replaces it, so stopLocationUpdates removes only the most recent one.
     */
    private static LocationCallback locationCallback;
    private static LocationRequest locationRequest;

    /** Start location updates if permitted, saving the latest points to preferences. */
    public static void requestLocations(Context context)
    {
        /* FusedLocationProviderClient. */
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // High accuracy with a 500 ms normal and fastest interval asks for up to two fixes per
        // second.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500); // 500 Milliseconds.
        locationRequest.setFastestInterval(500); //500ms → 0.5sec.

        locationCallback=new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResults)
            {
                SharedPref sharedPref = new SharedPref(context);
                sharedPref.setTotalLocationCount(sharedPref.getTotalLocationCount() + 1,
                        String.valueOf(locationResults.getLastLocation().getLatitude()),
                        String.valueOf(locationResults.getLastLocation().getLongitude()));

                String latitude = String.valueOf(locationResults.getLastLocation().getLatitude());
                String longitude = String.valueOf(locationResults.getLastLocation().getLongitude());

                // Returns before storing when either coordinate text is empty or "null", so such
                // fixes never reach setLatLong.
                if (latitude.equals("") || latitude.equals("null") || latitude == null || longitude.equals("") || longitude.equals("null") || longitude == null)
                    return;

                // The stored latitude and longitude are what savePointsToDb reads as the current
                // point.
                new SharedPref(context).setLatLong(latitude, longitude);

                sharedPref.setTotalLocationCountWithoutNull(sharedPref.getTotalLocationCountWithoutNull() + 1,
                        latitude, longitude);
            }
        };

        // The fields above are already assigned, so an early return here still leaves a client and
        // callback that were never registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        // On Android 10 (Q) and later, background location is also required before updates start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }
        }


        // Results are delivered on the main looper, so onLocationResult runs on the UI thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }//end of requestLocations().

    /**
     * Stop request location - location updates.
     */
    public static void stopLocationUpdates()
    {
        // Guards the case where requestLocations was never called.
        if (fusedLocationClient != null && locationCallback != null)
        {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }//end of stopLocationUpdates().

    /** Calculate distance between two points. **/
    public static double calcDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude)
    {
        // distanceTo returns metres as a float, widened to double; for example two points 0.0002
        // degrees of latitude apart give roughly 22 metres.
        try
        {
            Location locationA = new Location("locationA");
            locationA.setLatitude(startLatitude);
            locationA.setLongitude(startLongitude);
            Location locationB = new Location("locationB");
            locationB.setLatitude(endLatitude);
            locationB.setLongitude(endLongitude);

            return locationA.distanceTo(locationB);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached only after an exception, and then cannot be told apart from two identical
        // points.
        return 0;
    }//end of calcDistance().

    /** Save location points to DB. */
    public static void savePointsToDb(Context context)
    {
        SharedPref sharedPref = new SharedPref(context);

        // The current values are trimmed, the previous ones are not.
        String currentLatitude = sharedPref.getLatitude().trim();
        String currentLongitude = sharedPref.getLongitude().trim();
        String prevLatitude = sharedPref.getPrevLatitude();
        String prevLongitude = sharedPref.getPrevLongitude();

        DatabaseHandler databaseHandler;

        // No stored current fix means nothing to save.
        if (currentLatitude.equals("") || currentLatitude.equals("null") || currentLatitude == null ||
                currentLongitude.equals("") || currentLongitude.equals("null") || currentLongitude == null)
        {
            return;
        }

        // Uses OR, so a point is skipped when either coordinate matches the previous one; moving
        // due north keeps longitude equal and is skipped.
        if (currentLatitude.equals(prevLatitude) || currentLongitude.equals(prevLongitude))
        {
            //Do nothing unless both latitude and longitude have changed.
            return;
        }

        // The first point after the initial flag is set skips the distance test. Later points are
        // saved only when calcDistance from the previous saved point is at least 20 metres. That
        // test parses the previous values as doubles, so they must hold numbers once this flag is
        // false.
        if (sharedPref.getInitialLocStatus())
        {
            //Save into Table.
            sharedPref.setInitialLocStatus(false); //false → initial location saved.
            // Stored before the insert so the next call measures distance from this point.
            sharedPref.setPrevLatLong(currentLatitude, currentLongitude);
            sharedPref.setDBCount(sharedPref.getDBCount() + 1);
            sharedPref.setGpsFetchTime(CommonFunctions.getCurrentTime());

            // Each row records "gps" as its data type, the current battery, bus and trip ids and
            // the current time.
            databaseHandler = new DatabaseHandler(context);
            databaseHandler.addLocation(currentLatitude, currentLongitude, "gps",
                    sharedPref.getBatteryStatus(), sharedPref.getBusId(), sharedPref.getTripId(),
                    CommonFunctions.getCurrentTime());
        }
        else if (TrackBus.calcDistance(Double.parseDouble(prevLatitude), Double.parseDouble(prevLongitude),
                Double.parseDouble(currentLatitude), Double.parseDouble(currentLongitude)) >= 20)
        {
            //Save into Table.
            sharedPref.setDBCount(sharedPref.getDBCount() + 1);
            sharedPref.setGpsFetchTime(CommonFunctions.getCurrentTime());
            // Saved points become the new reference for the next 20 metre comparison.
            sharedPref.setPrevLatLong(currentLatitude, currentLongitude);

            databaseHandler = new DatabaseHandler(context);
            databaseHandler.addLocation(currentLatitude, currentLongitude, "gps",
                    sharedPref.getBatteryStatus(), sharedPref.getBusId(), sharedPref.getTripId(),
                    CommonFunctions.getCurrentTime());
        }
        else
        {
            //Do nothing. Don't save into Table and set prefs.
        }

    }//end of savePointsToDb().

    /** Send current points to server. */
    public static void saveRoute(Context context)
    {
        String url;
        final String tag_string_req = "LocationTag";
        RequestQueue queue;
        DatabaseHandler databaseHandler = new DatabaseHandler(context);

        // Returns with no request when the table is empty or there is no connection.
        if (databaseHandler.getRowCountLocation() <= 0 || CommonFunctions.isConnected(context) == false)
            return;

        // The app's one queue; the tag lets cancelAll reach an earlier call's request.
        queue = AppController.getInstance().getRequestQueue();
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        Map<String, String> params = new HashMap<String, String>();
        // All stored rows go out in one request.
        List<LocationModel> locationModelArrayList = databaseHandler.getAllLocationDetails();

        for (LocationModel locationModel : locationModelArrayList)
        {
            jsonObject = new JSONObject();

            try
            {
                jsonObject.put("tracking_logi", locationModel.getLongitude());
                jsonObject.put("tracking_lati", locationModel.getLatitude());
                jsonObject.put("tracking_trip_id", locationModel.getTripId());
                jsonObject.put("tracking_bus_id", locationModel.getBusId());
                jsonObject.put("tracking_time_stamp_device", locationModel.getTimeStamp());
                jsonObject.put("tracking_battery_status", locationModel.getBattery());
                jsonObject.put("tracking_data_type", locationModel.getDataType());
            }
            catch (JSONException e)
            {
                // The object is still added to the array below, possibly with only some keys set.
                queue.cancelAll(tag_string_req);
            }

            jsonArray.put(jsonObject);
        }//for.

        // The whole array travels as one string in the "data" form parameter.
        params.put("data", jsonArray.toString());

        // Drops any earlier upload with this tag still waiting in the queue before a new one is
        // added.
        queue.cancelAll(tag_string_req);
        url = new SharedPref(context).getBaseUrl() + AppConfig.TRACK_BUS_BATCH;

        // Passing true fully expires any cached response for this URL.
        AppController.getInstance().getRequestQueue().getCache().invalidate(url, true);

        CustomRequest strReq = new CustomRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                String tripLat = "";
                String tripLong = "";

                try
                {
                    // Reparses the response through toString before reading fields.
                    JSONObject trackResponse = new JSONObject(response.toString());

                    if (trackResponse.has("status"))
                    {
                        if(trackResponse.getString("status").equals("success"))
                        {
                            queue.cancelAll(tag_string_req);

                            SharedPref sharedPref = new SharedPref(context);
                            // Adds the number of rows sent in this batch, so sending 12 rows moves
                            // a count of 30 to 42.
                            sharedPref.setServerCount(sharedPref.getServerCount() + jsonArray.length());

                            if (trackResponse.has("tracking_lati") && trackResponse.has("tracking_logi"))
                            {
                                tripLat = trackResponse.getString("tracking_lati").trim();
                                tripLong = trackResponse.getString("tracking_logi").trim();
                            }

                            // A "null" or empty value in either coordinate clears both, so a reset
                            // needs both.
                            if (tripLat == null || tripLat.equalsIgnoreCase("null") || tripLat.equalsIgnoreCase("") ||
                                    tripLong == null || tripLong.equalsIgnoreCase("null") || tripLong.equalsIgnoreCase(""))
                            {
                                tripLat = "";
                                tripLong = "";
                            }

                            if (!tripLat.equalsIgnoreCase("") && !tripLong.equalsIgnoreCase(""))
                            {
                                // Called only on success with both coordinates present.
                                databaseHandler.resetLocationTableWithPoints(tripLat, tripLong);
                            }
                        }
                        else
                        {
                            // On any non-success outcome this code leaves the table untouched, so
                            // the next saveRoute reads and sends the same rows again.
                            queue.cancelAll(tag_string_req);
                            //success == false.
                        }

                    }
                    else
                    {
                        queue.cancelAll(tag_string_req);
                    }

                } catch (Exception e)
                {
                    queue.cancelAll(tag_string_req);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or timeout errors take this path; rows stay stored for the next call.
                queue.cancelAll(tag_string_req);
            }
        } ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // Every attempt carries an Authorization header built by the method below.
                return createBasicAuthHeader();
            }

            HashMap<String, String> createBasicAuthHeader() {

                HashMap<String, String> headers = new HashMap<>();
                String credentials = "";
                // NO_WRAP keeps the encoded text free of line breaks, which would break the header
                // value.
                String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);

                return headers;
            }

        };

        strReq.setTag(tag_string_req);
        // A 3000 ms timeout with zero retries and a zero backoff multiplier means one attempt
        // only.
        strReq.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 0));
        strReq.setShouldCache(false);  // On each request.

        // Sent asynchronously; the listeners above run later, after saveRoute has returned.
        queue.add(strReq);

        // CLEAR the specified URL only.
        AppController.getInstance().getRequestQueue().getCache().remove(url);

    }//end of saveRoute().

}
