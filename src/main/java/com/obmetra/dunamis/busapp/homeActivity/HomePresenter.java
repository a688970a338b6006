/*
 * Sends the bus app's two server calls through the shared Volley queue and reports results to the
 * HomeView that the constructing Context must implement. getTripsReq posts the stored username,
 * password and current hour to auth_bus. It parses trips, version fields and bus settings, saves
 * the settings in SharedPref and passes trips and version data to getTripsRes.
 * MarkingAttendanceFnBatch serializes attendance records into one JSON array on a new thread and
 * posts it to mark_attendance_batch, calling attendanceMarkedRes on success. Every failure path in
 * either call (bad or missing status, parse error, network error, thrown exception) ends in
 * failed().
 */
package com.obmetra.dunamis.busapp.homeActivity;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obmetra.dunamis.busapp.common.SharedPref;

import helper.AppConfig;
import helper.AppController;
import helper.CustomRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.AttendanceModel;
import model.Trip;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePresenter {
    private final HomeView homeView;
    private final SharedPref sharedPref;
    private final Context c;

    public HomePresenter(Context c) {
        this.c = c;
        sharedPref = new SharedPref(c);
        // homeView is the same Context cast to HomeView, so a Context that does not implement
        // HomeView throws ClassCastException here.
        homeView= (HomeView) c;
    }

    public void getTripsReq(){
        try{
            // The whole JSON payload travels as one string under the single key data in the map
            // handed to CustomRequest.
            Map<String, String> volleyParams = new HashMap<>();

            Date date = new Date();
            // Only the hour of the device's local time is sent: 09:10 formats as "09", parses to 9
            // and is sent as "9", dropping the leading zero.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            int current_hour = Integer.parseInt(simpleDateFormat.format(date));

            JSONObject postdata= new JSONObject();
            postdata.put("user_name", sharedPref.getUsername());
            postdata.put("passwod",sharedPref.getPassword());
            postdata.put("current_hour",String.valueOf(current_hour));

            volleyParams.put("data",postdata.toString());

            String url = sharedPref.getBaseUrl() + "auth_bus";
            // The shared queue's cache is cleared for this URL before and after sending; the
            // request itself goes through that queue too.
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.invalidate(url, true);
            // A response counts as success only if status equals "success" exactly
            // (case-sensitive, unlike the attendance call); anything else calls failed() before
            // any other field is read.
            CustomRequest request = new CustomRequest(Request.Method.POST, url, volleyParams, response -> {
                try {

                    if(response.has("status")){
                        if(response.getString("status").equals("success")){
                            // Version fields sit two levels deep, under version_details then
                            // vertion_details; any missing key throws JSONException and lands in
                            // failed().
                            JSONObject versionDetails = response.getJSONObject("version_details");
                            String androidLink = versionDetails.getJSONObject("vertion_details").getString("android_link");
                            String androidMinVersion = versionDetails.getJSONObject("vertion_details").getString("android_min_version");
                            String androidLatestVersion = versionDetails.getJSONObject("vertion_details").getString("android_latest_version");
                            String playstoreUpdate = response.getString("set_playstore_update");

                            // The entry flag is set before the trips are parsed, so it stays true
                            // even if a later getString throws and failed() runs.
                            AppConfig.flag_app_entry = true;
                            JSONArray ja_trips = response.getJSONArray("trip_list");

                            ArrayList<Trip> alTrips= new ArrayList<>();
                            // Every trip field is required; one trip missing a key aborts the
                            // whole list, and nothing is saved to SharedPref.
                            for (int a = 0; a < ja_trips.length(); a++) {
                                JSONObject tripJson = ja_trips.getJSONObject(a);

                                Trip trip= new Trip();
                                trip.setTrip_desc(tripJson.getString("trip_desc"));
                                trip.setTrip_delete(tripJson.getString("trip_delete"));
                                trip.setTrip_id(tripJson.getString("trip_id"));
                                trip.setTrip_no(tripJson.getString("trip_no"));
                                trip.setTrip_status(tripJson.getString("trip_status"));
                                trip.setTrip_title(tripJson.getString("trip_title"));
                                trip.setTrip_type(tripJson.getString("trip_type"));
                                trip.setTrip_bus_id(tripJson.getString("trip_bus_id"));
                                trip.setIsStayBack(tripJson.getString("is_stayback"));
                                trip.setPushNotification(tripJson.getString("push_notification"));
                                alTrips.add(trip);

                            }
                            // Only set_pcr_validy is optional. The other settings are written one
                            // by one, so if card_scan_type is saved and set_forgot_card is then
                            // missing, failed() runs but the card scan type stays stored.
                            sharedPref.setCardScanType(response.getString("card_scan_type"));
                            if(response.has("set_pcr_validy")) {
                                sharedPref.setPcrValidity(response.getString("set_pcr_validy"));
                            }
                            sharedPref.setForgotCard(response.getString("set_forgot_card"));
                            sharedPref.setMasterCardId(response.getString("master_card_id"));
                            JSONObject bus_detail = response.getJSONObject("bus_detail");

                            sharedPref.storeBusDetails(bus_detail.getString("bus_id"),
                                    bus_detail.getString("bus_name"),
                                    bus_detail.getString("bus_desc"));

                            // By the time getTripsRes runs, all settings and bus details are
                            // already stored.
                            homeView.getTripsRes(alTrips,
                                    androidLink,
                                    androidMinVersion,
                                    androidLatestVersion,
                                    playstoreUpdate);
                        }else{
                            homeView.failed();
                        }
                    }else{
                        homeView.failed();
                    }

                } catch (Exception e) {
                    homeView.failed();
                }
            }, error -> {
                homeView.failed();
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Each request in this call carries an Authorization header in Basic form,
                    // built by createBasicAuthHeader.
                    return createBasicAuthHeader();

                }

                HashMap<String, String> createBasicAuthHeader() {
                    String credentials = "";
                    String auth = "Basic "
                            + Base64.encodeToString(credentials.getBytes(),
                            Base64.NO_WRAP);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", auth);
                    return headers;
                }
            };
            RequestQueue r = AppController.getInstance().getRequestQueue();
            // One retry is allowed, so a request is attempted at most twice.
            request.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT,1, 1.0f));
            request.setShouldCache(false);
            r.add(request);
            AppController.getInstance().getRequestQueue().getCache().remove(url);
        }catch(Exception e){
            // Errors while building or queueing the request also end in failed().
            homeView.failed();
        }
    }


    /**
     * Starts a new thread per call and returns at once. The thread only builds and queues the
     * request; success or server errors reach homeView through the request's listeners. If
     * building fails, failed() is called from the worker thread itself.
     */
    public void MarkingAttendanceFnBatch(List<AttendanceModel> userDetails){

        class MarkingAttendanceFn extends Thread {

            @Override
            public void run() {
                super.run();
                try {

                    JSONArray jaAttendance= new JSONArray();
                    // An empty list still sends "[]"; a null list throws inside the thread and
                    // ends in failed().
                    for(AttendanceModel userDetail:userDetails) {

                        JSONObject innerJsonData = new JSONObject();
                        innerJsonData.put("at_loc_longi",userDetail.getLongitude());
                        innerJsonData.put("at_loc_lati", userDetail.getLatitude());
                        innerJsonData.put("at_trip_id", userDetail.getTripId());
                        innerJsonData.put("at_bus_id", userDetail.getBusId());
                        innerJsonData.put("at_time_stamp_device", userDetail.getTimeStamp());
                        innerJsonData.put("at_loc_data_type", userDetail.getDataType());
                        innerJsonData.put("at_child_id", userDetail.getChildId());
                        innerJsonData.put("at_trip_type", userDetail.getTripType());
                        innerJsonData.put("at_pickup_or_drop_off", userDetail.getPickUpOrDropOff());
                        innerJsonData.put("at_child_status", userDetail.getChildStatus());
                        innerJsonData.put("bus_desc", userDetail.getBusDesc());
                        innerJsonData.put("child_nfc", userDetail.getChildNfc());
                        innerJsonData.put("child_change_bus", userDetail.getChildChangeBus());

                        jaAttendance.put(innerJsonData);
                    }

                    Map<String, String> volleyParams = new HashMap<>();
                    volleyParams.put("data", jaAttendance.toString());

                     String url = sharedPref.getBaseUrl() + "mark_attendance_batch";
                    Cache cache = AppController.getInstance().getRequestQueue().getCache();
                    cache.invalidate(url, true);
                    CustomRequest request = new CustomRequest(Request.Method.POST, url, volleyParams, response -> {
                        try{
                            // The response is re-parsed from its string form and its status
                            // compared case-insensitively, so "SUCCESS" also counts here.
                            JSONObject jsonObject= new JSONObject(response.toString());

                            if(jsonObject.has("status")){
                                if(jsonObject.getString("status").equalsIgnoreCase("success")){
                                    homeView.attendanceMarkedRes();
                                }else{
                                    homeView.failed();
                                }
                            }else{
                                homeView.failed();
                            }

                        }catch (Exception e){
                            homeView.failed();
                        }
                    },error -> {
                        homeView.failed();
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            return createBasicAuthHeader();

                        }

                        HashMap<String, String> createBasicAuthHeader() {
                            String credentials = "";
                            String auth = "Basic "
                                    + Base64.encodeToString(credentials.getBytes(),
                                    Base64.NO_WRAP);
                            HashMap<String, String> headers = new HashMap<String, String>();
                            headers.put("Authorization", auth);
                            return headers;
                        }
                    };
                    // The tag lets pending attendance posts be found or cancelled together through
                    // the queue, for example with cancelAll on this tag.
                    request.setTag("markattendance");

                    RequestQueue r = AppController.getInstance().getRequestQueue();
                    // Uses the extended timeout, with the same single retry as the trips call.
                    request.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_EXTENDED,1, 1.0f));
                    request.setShouldCache(false);
                    r.add(request);
                    AppController.getInstance().getRequestQueue().getCache().remove(url);

                }  catch(Exception e){
                    homeView.failed();
                }
            }
        }
        MarkingAttendanceFn mThread = new MarkingAttendanceFn();
        mThread.start();
    }
}
