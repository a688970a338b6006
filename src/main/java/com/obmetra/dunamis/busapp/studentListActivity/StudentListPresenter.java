/*
 * Sends the bus app's trip requests to the server and hands each parsed answer back to the screen
 * that implements StudentListView. Each public method starts a short thread that builds a JSON
 * payload, wraps it as the single "data" form field and queues a POST on the app-wide Volley
 * queue. The callback then calls one StudentListView result method or failed(type, msg). Trip-list
 * and search requests share the tag "student", so each new one, finishTripFnReq and CancelAllReq
 * drop any that are still pending; attendance batches use their own tag. Trip-list and attendance
 * answers also update the restart code kept in SharedPref, and the trip list updates the static
 * AppConfig counters.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import android.content.Context;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;

import helper.ATStudents;
import helper.AppConfig;
import helper.AppController;
import helper.CustomRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import model.AttendanceModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentListPresenter {

    /**
     * Callback target for every request result, set once in the constructor.
     */
    private StudentListView studentListView;
    private Context context;
    /**
     * Supplies the base URL, trip flags, current date and stored restart code; the trip-list and
     * attendance callbacks also write back to it.
     */
    private SharedPref sharedPref;
    /**
     * Queue shared through AppController, so tag cancels here reach requests queued on it by any
     * other holder.
     */
    private final RequestQueue requestQueue;

    public StudentListPresenter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context object implements StudentListView,
        // so the presenter must be built from that screen.
        studentListView = (StudentListView) context;
        sharedPref = new SharedPref(context);
        requestQueue = AppController.getInstance().getRequestQueue();
    }
    /**
     * Cancels the list and search requests still pending, whichever presenter sent them.
     */
    public void CancelAllReq(){
        // Attendance batches use the tag "markattendance" and finish-trip requests have no tag, so
        // neither is cancelled here.
        requestQueue.cancelAll("student");
    }

    /**
     * Fetches the trip's rider list, checks the phone clock against the server and returns
     * parallel lists to childrenListFnRes. The five string arguments go into the payload as given,
     * and isThisFirstHalfFinish is also echoed back unchanged to the callback. Most failures
     * report failed(2, ""), but an answer without a status field gets no callback at all.
     */
    public void ChildrenListFn(final String tripId, final String busId, final String tripType,
                               final String sortOrder, final String isThisFirstHalfFinish){

        // The thread only builds and queues the request; run() returns right after queueing, and
        // the callbacks below fire later when Volley completes the request.
        class ChildrenList extends Thread {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("trip_id", tripId);
                    userInfo.put("bus_id", busId);
                    userInfo.put("trip_type", tripType);
                    userInfo.put("sort_order", sortOrder);
                    userInfo.put("first_half_finish", isThisFirstHalfFinish);
                    // Sent as the text Yes or No; the stored flag is cleared only after a list
                    // answer passes the clock check below.
                    if(sharedPref.getFirstTapTrip()){
                        userInfo.put("firstTapTrip", "Yes");
                    } else {
                        userInfo.put("firstTapTrip", "No");
                    }
                    // The stored drop-off flag picks the mode: true sends "drop off", false sends
                    // "pickup".
                    userInfo.put("bus_child_pickup_or_drop_off", (sharedPref.getDroppedOff())? "drop off" : "pickup");
                    Map<String, String> params = new HashMap<>();
                    params.put("data", userInfo.toString());
                    // Drops any pending list or search request so only this newest answer reaches
                    // the screen; Volley delivers nothing for a cancelled request.
                    requestQueue.cancelAll("student");
                    final String url = sharedPref.getBaseUrl() + "trip_list";
                    // Invalidating here, setShouldCache(false) and the remove after queueing
                    // together keep any stored answer for this URL from being served.
                    AppController.getInstance().getRequestQueue().getCache().invalidate(url, true);
                    CustomRequest obreq = new CustomRequest(Request.Method.POST, url, params,
                            response -> {
                                try {
                                    // An answer with no status field is dropped silently: no
                                    // callback fires.
                                    if(!response.has("status")) return;
                                    if (!response.getString("status").equalsIgnoreCase("success")) {
                                        studentListView.failed(2, "");
                                    } else {
                                        // Clock check: the phone's current instant is rendered as
                                        // GMT text. That text and the server's current_time are
                                        // then parsed by one formatter in the default zone, so the
                                        // zone offset cancels and the difference is server time
                                        // minus phone GMT time. current_time must use the same
                                        // yyyy-MM-dd HH:mm:ss pattern, or parse throws and
                                        // failed(2, "") is reported.
                                        String serverCurrentTime = response.getString("current_time");
                                        Date date = new Date();
                                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        System.out.println("time in GMT : " + formatter.format(date));
                                        String phoneTime = formatter.format(date);
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date dateTime1 = format.parse(phoneTime);
                                        Date dateTime2 = format.parse(serverCurrentTime);

                                        //milliseconds
                                        long different = dateTime2.getTime() - dateTime1.getTime();
                                        // Splits the difference into days, hours, minutes and
                                        // seconds by repeated division and remainder; for example
                                        // 5,400,000 ms gives 0 days, 1 hour, 30 minutes, 0
                                        // seconds.
                                        long secondsInMilli = 1000;
                                        long minutesInMilli = secondsInMilli * 60;
                                        long hoursInMilli = minutesInMilli * 60;
                                        long daysInMilli = hoursInMilli * 24;
                                        long elapsedDays = different / daysInMilli;
                                        different = different % daysInMilli;

                                        long elapsedHours = different / hoursInMilli;
                                        different = different % hoursInMilli;

                                        long elapsedMinutes = different / minutesInMilli;
                                        different = different % minutesInMilli;

                                        long elapsedSeconds = different / secondsInMilli;
                                        System.out.printf(
                                                "%d days, %d hours, %d minutes, %d seconds%n",
                                                elapsedDays,
                                                elapsedHours, elapsedMinutes, elapsedSeconds);
                                        // Accepts the list only when the gap is under one hour
                                        // either way and automatic time is on. Java division
                                        // truncates toward zero, so -1,800,000 ms (phone 30
                                        // minutes ahead) still yields 0 days and 0 hours and
                                        // passes, while 3,600,000 ms yields 1 hour and is
                                        // rejected. Minutes and seconds are printed but never
                                        // checked.
                                        if(!(elapsedDays == 0 && elapsedHours == 0 &&
                                                CommonFunctions.isAutoTimeEnabled(context))){
                                            // Returns before any list or counter is touched, so
                                            // the AppConfig counts and the firstTapTrip flag keep
                                            // their old values.
                                            studentListView.autoTimeDisabled();
                                            return;
                                        }
                                        // Cleared only once an answer passes the clock check, so
                                        // after a rejected answer the next request is still sent
                                        // with Yes.
                                        if(sharedPref.getFirstTapTrip()){
                                            sharedPref.setFirstTapTrip(false);
                                        }

                                        // The restart code stays empty when the field is absent
                                        // and is trimmed otherwise.
                                        String restartCode = "";
                                        if(response.has("bus_restart_code")){
                                            restartCode = response.getString("bus_restart_code").trim();
                                        }

                                        // With no stored code yet, the code received is recorded
                                        // with false, even when it is empty. With a stored code,
                                        // only a non-empty code that differs from it (ignoring
                                        // case) is recorded, and then with true. An absent, empty
                                        // or equal code leaves the stored state alone.
                                        if (sharedPref.getLocationServiceRestartCode().equalsIgnoreCase("")){
                                            if(restartCode != null){
                                                sharedPref.setLocationServiceRestart(false, restartCode);
                                            }
                                        } else {
                                            if( !(restartCode == null || restartCode.equalsIgnoreCase("") ||
                                                    sharedPref.getLocationServiceRestartCode().equalsIgnoreCase(restartCode))){
                                                //This will perform whenever the bus_restart_code
                                                // changes from the server
                                                sharedPref.setLocationServiceRestart(true, restartCode);
                                            }
                                        }

                                        // childDetailsModelList, nameList and nfcNoList get one
                                        // entry per child at the same index; classList and
                                        // atStudentsList have their own lengths.
                                        ArrayList<ChildDetailsModel> childDetailsModelList;
                                        childDetailsModelList = new ArrayList<>();
                                        ArrayList<String> classList, nfcNoList, nameList;
                                        classList = new ArrayList<>();
                                        ArrayList<ATStudents> atStudentsList;
                                        atStudentsList = new ArrayList<>();
                                        nameList = new ArrayList<>();
                                        nfcNoList = new ArrayList<>();

                                        // All five arrays must be present even when empty; a
                                        // missing one throws, and the whole answer becomes
                                        // failed(2, "").
                                        JSONArray classArray = response.getJSONArray("class_list");
                                        JSONArray atChildArray = response.getJSONArray("school_at_list");
                                        JSONArray childrenArray = response.getJSONArray("children_list");
                                        JSONArray parentMsgArray = response.getJSONArray("parent_messages");
                                        JSONArray teacherMsgArray = response.getJSONArray("teacher_messages");

                                        // Index 0 is always the "Select Class" placeholder, so
                                        // real classes start at index 1 and an empty class_list
                                        // still gives a one-item list.
                                        classList.add("Select Class");
                                        for(int i = 0; i < classArray.length(); i++){
                                            JSONObject jsonObject = classArray.getJSONObject(i);
                                            classList.add(jsonObject.getString("child_class").trim());
                                        }

                                        // These are static, so they are shared with every
                                        // other reader of AppConfig. Reset for every trip, an
                                        // empty one too.
                                        AppConfig.ABSENT_NO = 0;
                                        AppConfig.PICK_UP_NO = 0;
                                        AppConfig.DROP_OFF_NO = 0;
                                        AppConfig.TOTAL_COUNT = 0;
                                        // With no children, the attendance list also stays empty
                                        // and every counter stays 0, yet childrenListFnRes still
                                        // fires with the class list.
                                        if(childrenArray.length() > 0){
                                            // Each attendance record pairs a child id with its
                                            // device timestamp text, as sent by the server.
                                            for(int j = 0; j < atChildArray.length(); j++){
                                                JSONObject jsonObject = atChildArray.getJSONObject(j);
                                                String child_id = jsonObject.getString("at_child_id").trim();
                                                String timeStamp = jsonObject.getString("at_time_stamp_device").trim();
                                                atStudentsList.add(new ATStudents(child_id, timeStamp));
                                            }

                                            // Every field read here is required; one missing key
                                            // in any child throws, and the whole answer becomes
                                            // failed(2, "").
                                            for(int i = 0; i < childrenArray.length(); i++){
                                                JSONObject jsonObject = childrenArray.getJSONObject(i);
                                                String name = jsonObject.getString("child_name").trim();
                                                String childClass = jsonObject.getString("child_class").trim();
                                                String childSection = jsonObject.getString("child_section").trim();
                                                String photo = jsonObject.getString("child_photo").trim();
                                                String gender = jsonObject.getString("child_gender").trim();
                                                String empOrChild = jsonObject.getString("child_or_employee").trim();
                                                String childId = jsonObject.getString("child_id").trim();
                                                String nfcId = jsonObject.getString("child_nfc_id").trim();
                                                String currentStatus = jsonObject.getString("current_staus").trim();
                                                String fatherName = jsonObject.getString("child_father_name").trim();
                                                String address = jsonObject.getString("child_address").trim();
                                                String fatherTel = jsonObject.getString("child_father_tel").trim();
                                                String homeTel = jsonObject.getString("child_home_tel").trim();
                                                String motherTel = jsonObject.getString("child_mother_tel").trim();
                                                String pickupTime = jsonObject.getString("child_pickup_time").trim();
                                                String dropOffTime = jsonObject.getString("child_dropoff_time").trim();
                                                String childHandicappedType = jsonObject.getString("child_handicapped_type").trim();
                                                String childAdmissionNo = jsonObject.getString("child_reg_no").trim();
                                                String childChangeBus = jsonObject.getString("at_child_change_bus").trim();
                                                String childPCRValidityEndDate = jsonObject.getString("child_pcr_validity_end_date").trim();
                                                String childQuarantineEndDate = jsonObject.getString("quarantine_end_date").trim();
                                                // A quarantine end date that is empty or the text
                                                // "null" in any case becomes an empty string; the
                                                // other date fields are passed on as sent.
                                                if(childQuarantineEndDate == null || childQuarantineEndDate.equalsIgnoreCase("null")
                                                    || childQuarantineEndDate.equalsIgnoreCase("")){
                                                    childQuarantineEndDate = "";
                                                }
                                                String childParentAppLati = jsonObject.getString("child_parentapp_pickup_lati").trim();
                                                String childParentAppLongi = jsonObject.getString("child_parentapp_pickup_longi").trim();
                                                String childParentAppDoLati = jsonObject.getString("child_parentapp_drop_off_lati").trim();
                                                String childParentAppDoLongi = jsonObject.getString("child_parentapp_drop_off_longi").trim();
                                                // hasMsg becomes true if any parent message names
                                                // this child id, compared ignoring case; the loop
                                                // keeps going after a match.
                                                boolean hasMsg = false;
                                                for(int k = 0; k < parentMsgArray.length(); k++){
                                                    JSONObject parentMsgObj = parentMsgArray.getJSONObject(k);
                                                    String msgChildId = parentMsgObj.getString("msg_child_id").trim();
                                                    if(childId.equalsIgnoreCase(msgChildId)){
                                                        hasMsg = true;
                                                    }
                                                }
                                                // Every teacher message is scanned, and the last one
                                                // naming this child wins. A matching message whose
                                                // title, text or sender is empty or "null" resets
                                                // both strings to empty, even after an earlier
                                                // complete match. The scan repeats for each child,
                                                // so the cost grows with children times messages.
                                                String msgTitle = "";
                                                String msgText = "";
                                                for(int t = 0; t < teacherMsgArray.length(); t++){
                                                    JSONObject teacherMsgObj = teacherMsgArray.getJSONObject(t);
                                                    String msgChildId = teacherMsgObj.getString("msg_child_id").trim();
                                                    if(childId.equalsIgnoreCase(msgChildId)){
                                                        String title = teacherMsgObj.getString("msg_title").trim();
                                                        String msg = teacherMsgObj.getString("msg").trim();
                                                        String sentBy = teacherMsgObj.getString("msg_sent_by").trim();
                                                        if(msg == null || msg.equalsIgnoreCase("null")
                                                                || msg.equalsIgnoreCase("") || title == null
                                                                || title.equalsIgnoreCase("null")
                                                                || title.equalsIgnoreCase("") || sentBy == null
                                                                || sentBy.equalsIgnoreCase("null")
                                                                || sentBy.equalsIgnoreCase("")){
                                                            msgTitle = "";
                                                            msgText = "";
                                                        } else {
                                                            msgTitle = CommonFunctions.capitalizeFirstLetter(title);
                                                            // Display text is the message, a newline, then "Set
                                                            // by: " and the sender, each passed through
                                                            // capitalizeFirstLetter.
                                                            msgText = CommonFunctions.capitalizeFirstLetter(msg) + "\nSet by: " +
                                                                    CommonFunctions.capitalizeFirstLetter(sentBy);
                                                        }
                                                    }
                                                }

                                                // Arguments are positional and mostly Strings, so
                                                // they must follow ChildDetailsModel's constructor
                                                // order exactly; a swap still compiles.
                                                childDetailsModelList.add(new ChildDetailsModel(name, childClass, childSection,
                                                        photo, gender, empOrChild, childId, nfcId, currentStatus, fatherName,
                                                        address, fatherTel, homeTel, motherTel, pickupTime, dropOffTime,
                                                        childHandicappedType, childAdmissionNo, childChangeBus, hasMsg,
                                                        msgTitle, msgText, childPCRValidityEndDate, childQuarantineEndDate,
                                                        childParentAppLati, childParentAppLongi, childParentAppDoLati, childParentAppDoLongi));

                                                // This is the same trimmed NFC id as nfcId, so
                                                // nfcNoList lines up index for index with the
                                                // models.
                                                nfcNoList.add(jsonObject.getString("child_nfc_id").trim());
                                                nameList.add(name);
                                                // Matching uses the exact lowercase status text; any
                                                // other value, including other casing, counts toward
                                                // TOTAL_COUNT only.
                                                switch (jsonObject.getString("current_staus").trim()) {
                                                    case "pickup":
                                                        AppConfig.PICK_UP_NO = AppConfig.PICK_UP_NO + 1;
                                                        break;
                                                    case "drop off":
                                                        AppConfig.DROP_OFF_NO = AppConfig.DROP_OFF_NO + 1;
                                                        break;
                                                    case "absent":
                                                        AppConfig.ABSENT_NO = AppConfig.ABSENT_NO + 1;
                                                        break;
                                                }
                                            }
                                        }
                                    // Equals the number of children parsed, so it can exceed the
                                    // sum of the three status counts.
                                    AppConfig.TOTAL_COUNT = childDetailsModelList.size();

                                        // isThisFirstHalfFinish is echoed back untouched from the
                                        // method arguments.
                                        studentListView.childrenListFnRes(childDetailsModelList, classList,
                                                atStudentsList, nameList, nfcNoList,
                                                isThisFirstHalfFinish);
                                    }
                                } catch (Exception e) {
                                    // The counters are reset and incremented child by child before
                                    // this point, so an exception partway leaves them partly
                                    // counted.
                                    studentListView.failed(2, "");
                                }
                            },
                            error -> studentListView.failed(2, "")) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // Every request from this presenter carries the Authorization header
                            // built below.
                            return createBasicAuthHeader();
                        }

                        /**
                         * Creates Basic Auth Headers for JSON Requests.
                         *
                         * @return {@link HashMap}
                         */
                        HashMap<String, String> createBasicAuthHeader() {
                            HashMap<String, String> headers = new HashMap<>();
                            // NO_WRAP keeps the Base64 text on one line, as a header value
                            // requires.
                            headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                            return headers;
                        }
                    };

                    // Extended timeout with Volley's default retry count and backoff, so a slow
                    // list request can be sent again after a timeout.
                    obreq.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_EXTENDED,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    obreq.setShouldCache(false);
                    // This tag is what CancelAllReq and the next list or search call cancel.
                    obreq.setTag("student");
                    requestQueue.add(obreq);
                    //To clean the cache of this particular url
                    AppController.getInstance().getRequestQueue().getCache().remove(url);
                } catch (Exception e) {
                    // Errors while building or queueing also report failed(2, ""), but from this
                    // worker thread rather than from a Volley callback.
                    studentListView.failed(2, "");
                }
            }
        }

        new ChildrenList().start();

    }

    /**
     * Searches riders by name or register number within a class and trip and returns matches to
     * searchStudentsListRes. Failure types differ from the trip list: 1 for a server-reported
     * failure or no matches, and 0 for a missing status, unparseable data or a transport error.
     */
    public void searchStudentsListFn(String SearchInput, String SearchKey, String Class, String tripId){
        class SearchStudent extends Thread {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // SearchKey is checked first: when it is empty this is a name search on
                    // SearchInput, so with both empty the request searches names for an empty
                    // word.
                    if(SearchKey.equalsIgnoreCase("")){
                        jsonObject.put("search_key", "name");
                        jsonObject.put("search_word", SearchInput);
                    } else if(SearchInput.equalsIgnoreCase("")){
                        jsonObject.put("search_key", "register_number");
                        jsonObject.put("search_word", SearchKey);
                    }
                    jsonObject.put("class", Class);
                    jsonObject.put("trip_id", tripId);
                    Map<String, String> params = new HashMap<>();
                    params.put("data", jsonObject.toString());
                    // Shares the "student" tag with the trip list, so starting a search drops a
                    // pending list request, and the reverse.
                    requestQueue.cancelAll("student");
                    final String url = sharedPref.getBaseUrl() + "search_child_satus_with_keywords";
                    AppController.getInstance().getRequestQueue().getCache().invalidate(url, true);
                    CustomRequest obreq = new CustomRequest(Request.Method.POST, url, params,
                            response -> {
                                try {
                                    if (response.has("status")) {
                                        if (response.getString("status").equalsIgnoreCase("success")) {
                                            JSONArray jsonArray = response.getJSONArray("child_details");
                                            // An empty child_details array is reported as
                                            // failed(1, "") instead of an empty result list.
                                            if (jsonArray.length() > 0) {
                                                ArrayList<SearchChildDetailsModel> searchChildDetailsModelList;
                                                searchChildDetailsModelList = new ArrayList<>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                    String childName = jsonObject1.getString("child_name").trim();
                                                    String childAdmissionNo = jsonObject1.getString("child_reg_no").trim();
                                                    String childClass = jsonObject1.getString("child_class").trim();
                                                    String childSection = jsonObject1.getString("child_section").trim();
                                                    String photo = jsonObject1.getString("child_photo").trim();
                                                    String gender = jsonObject1.getString("child_gender").trim();
                                                    String empOrChild = jsonObject1.getString("child_or_employee").trim();
                                                    String childId = jsonObject1.getString("child_id").trim();
                                                    String childFatherName = jsonObject1.getString("child_father_name").trim();
                                                    String childFatherPhone = jsonObject1.getString("child_father_tel").trim();
                                                    String childMotherPhone = jsonObject1.getString("child_mother_tel").trim();
                                                    String childHomePhone = jsonObject1.getString("child_home_tel").trim();
                                                    String childAddress = jsonObject1.getString("child_address").trim();
                                                    String nfcId = jsonObject1.getString("child_nfc_id").trim();
                                                    String childHandicappedType = jsonObject1.getString("child_handicapped_type").trim();
                                                    String childPCRValidityEndDate = jsonObject1.getString("child_pcr_validity_end_date").trim();
                                                    String childQuarantineEndDate = jsonObject1.getString("quarantine_end_date").trim();
                                                    // Same quarantine-date handling as the trip list:
                                                    // empty or "null" text becomes an empty string.
                                                    if(childQuarantineEndDate == null || childQuarantineEndDate.equalsIgnoreCase("null")
                                                            || childQuarantineEndDate.equalsIgnoreCase("")){
                                                        childQuarantineEndDate = "";
                                                    }

                                                    // Positional arguments must follow
                                                    // SearchChildDetailsModel's constructor order.
                                                    searchChildDetailsModelList.add(new SearchChildDetailsModel(
                                                            childName, childAdmissionNo, childClass, childSection, photo, gender, empOrChild,
                                                            childId, childFatherName, childFatherPhone, childMotherPhone, childHomePhone,
                                                            childAddress, nfcId, childHandicappedType, childPCRValidityEndDate, childQuarantineEndDate));
                                                }
                                                studentListView.searchStudentsListRes(searchChildDetailsModelList);
                                            } else {
                                                studentListView.failed(1, "");
                                            }
                                        } else {
                                            // A failed status passes the server's trimmed msg to
                                            // the screen when present, and an empty message
                                            // otherwise.
                                            if(response.has("msg")){
                                                String msg = response.getString("msg").trim();
                                                studentListView.failed(1, msg);
                                            } else {
                                                studentListView.failed(1, "");
                                            }
                                        }
                                    } else {
                                        // Type 0 covers answers with no status, unparseable data
                                        // and transport errors alike.
                                        studentListView.failed(0, "");
                                    }
                                } catch (Exception e) {
                                    studentListView.failed(0, "");
                                }
                            },
                            error -> studentListView.failed(0, "")) {
                        @Override
                        public Map<String, String> getHeaders() {
                            return createBasicAuthHeader();
                        }

                        /**
                         * Creates Basic Auth Headers for JSON Requests.
                         *
                         * @return {@link HashMap}
                         */
                        HashMap<String, String> createBasicAuthHeader() {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                            return headers;
                        }
                    };

                    obreq.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_EXTENDED,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    obreq.setShouldCache(false);
                    obreq.setTag("student");
                    requestQueue.add(obreq);
                    //To clean the cache of this particular url
                    AppController.getInstance().getRequestQueue().getCache().remove(url);
                } catch (Exception e) {
                    // Build or queue errors report failed(0, "") from this worker thread.
                    studentListView.failed(0, "");
                }
            }
        }

        new SearchStudent().start();

    }

    /**
     * Sends all given attendance records in one POST and calls markingAttendanceFnBatchRes(nav) on
     * success, echoing nav unchanged. Each callback path shown, success or failure, sets
     * AppConfig.IS_ATTENDANCE_MARKING to false, and failures report failed(2, ""). An empty list
     * sends an empty JSON array.
     */
    public void MarkingAttendanceFnBatch(final List<AttendanceModel> userDetails, final int nav) {

        class MarkingAttendanceFn extends Thread {
            @Override
            public void run() {
                super.run();
                try {
                    JSONArray userDetailsArray = new JSONArray();
                    // Builds one JSON object per record, in list order, under the at_ and child
                    // keys the server reads.
                    for (AttendanceModel attendance : userDetails) {
                        JSONObject userInfo = new JSONObject();
                        userInfo.put("at_loc_longi", attendance.getLongitude());
                        userInfo.put("at_loc_lati", attendance.getLatitude());
                        userInfo.put("at_trip_id", attendance.getTripId());
                        userInfo.put("at_bus_id", attendance.getBusId());
                        userInfo.put("at_time_stamp_device", attendance.getTimeStamp());
                        userInfo.put("at_loc_data_type", attendance.getDataType());
                        userInfo.put("at_child_id", attendance.getChildId());
                        userInfo.put("at_trip_type", attendance.getTripType());
                        userInfo.put("at_pickup_or_drop_off", attendance.getPickUpOrDropOff());
                        userInfo.put("at_child_status", attendance.getChildStatus());
                        userInfo.put("bus_desc", attendance.getBusDesc());
                        userInfo.put("child_nfc", attendance.getChildNfc());
                        userInfo.put("child_change_bus", attendance.getChildChangeBus());
                        userDetailsArray.put(userInfo);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("data", userDetailsArray.toString());
                    final String urlJsonObj = sharedPref.getBaseUrl() + "mark_attendance_batch";
                    // Keeps only the newest batch pending: an older batch still in flight is
                    // cancelled, and because Volley delivers nothing for cancelled requests, its
                    // callbacks never run.
                    requestQueue.cancelAll("markattendance");
                    AppController.getInstance().getRequestQueue().getCache().invalidate(urlJsonObj, true);
                    CustomRequest obreq = new CustomRequest(Request.Method.POST, urlJsonObj, params,
                            response -> {
                                try {
                                    // Parses the response text again into a separate object. The
                                    // status is read from that object and the restart code from
                                    // the original, and both hold the same data.
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    if (jsonObject.has("status")) {
                                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                            // Same restart-code rule as the trip list: the first
                                            // code is recorded with false, and a later different
                                            // non-empty code is recorded with true.
                                            String restartCode = "";
                                            if(response.has("bus_restart_code")){
                                                restartCode = response.getString("bus_restart_code").trim();
                                            }

                                            if (sharedPref.getLocationServiceRestartCode().equalsIgnoreCase("")){
                                                if(restartCode != null){
                                                    sharedPref.setLocationServiceRestart(false, restartCode);
                                                }
                                            } else {
                                                if( !(restartCode == null || restartCode.equalsIgnoreCase("") ||
                                                        sharedPref.getLocationServiceRestartCode().equalsIgnoreCase(restartCode))){
                                                    //This will perform whenever the bus_restart_code
                                                    // changes from the server
                                                    sharedPref.setLocationServiceRestart(true, restartCode);
                                                }
                                            }
                                            // The batch is answered: scans may send again.
                                            AppConfig.IS_ATTENDANCE_MARKING = false;
                                            studentListView.markingAttendanceFnBatchRes(nav);
                                        } else {
                                            AppConfig.IS_ATTENDANCE_MARKING = false;
                                            studentListView.failed(2, "");
                                        }
                                    } else {
                                        AppConfig.IS_ATTENDANCE_MARKING = false;
                                        studentListView.failed(2, "");
                                    }
                                } catch (Exception e) {
                                    AppConfig.IS_ATTENDANCE_MARKING = false;
                                    studentListView.failed(2, "");
                                }
                            },
                            error -> {
                                // Transport errors and timeouts also clear the flag, so it does
                                // not stay set once this request is answered or fails.
                                AppConfig.IS_ATTENDANCE_MARKING = false;
                                studentListView.failed(2, "");
                            }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            return createBasicAuthHeader();
                        }

                        /**
                         * Creates Basic Auth Headers for JSON Requests.
                         *
                         * @return {@link HashMap}
                         */
                        HashMap<String, String> createBasicAuthHeader() {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                            return headers;
                        }
                    };

                    obreq.setTag("markattendance");
                    // No retries and no backoff: Volley does not resend a timed-out batch, and the
                    // timeout goes straight to the error callback.
                    obreq.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_EXTENDED, 0, 0.0f));
                    obreq.setShouldCache(false);
                    requestQueue.add(obreq);
                    //To clean the cache of this particular url
                    AppController.getInstance().getRequestQueue().getCache().remove(urlJsonObj);
                } catch (Exception e) {
                    // A failure while building or queueing clears the flag too, from this worker
                    // thread.
                    AppConfig.IS_ATTENDANCE_MARKING = false;
                    studentListView.failed(2, "");
                }
            }
        }

        new MarkingAttendanceFn().start();
    }

    /**
     * Tells the server the trip is finished for the date stored in SharedPref and calls
     * finishTripFnRes on success; a non-success status, a parse error or a transport error reports
     * failed(2, "").
     */
    public void finishTripFnReq(final String tripId, final String busId) {
        class FinishTrip extends Thread {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("trip_id", tripId);
                    userInfo.put("bus_id", busId);
                    userInfo.put("trip_taken_date", sharedPref.getCurrentDate());
                    final String urlJsonObj = sharedPref.getBaseUrl() + "finish_trip";
                    Map<String, String> params = new HashMap<>();
                    params.put("data", userInfo.toString());
                    // Cancels pending list and search requests first; this request itself has no
                    // tag, so CancelAllReq and later list or search calls do not cancel it.
                    requestQueue.cancelAll("student");
                    AppController.getInstance().getRequestQueue().getCache().invalidate(urlJsonObj, true);
                    CustomRequest obreq = new CustomRequest(Request.Method.POST, urlJsonObj, params,
                            response -> {
                                try {
                                    // As with the trip list, an answer with no status field gets
                                    // no callback.
                                    if (response.has("status")) {
                                        if (response.getString("status").equalsIgnoreCase("success")) {
                                            studentListView.finishTripFnRes();
                                        } else {
                                            studentListView.failed(2, "");
                                        }
                                    }
                                } catch (Exception e) {
                                    studentListView.failed(2, "");
                                }
                            },
                            error -> studentListView.failed(2, "")) {
                        @Override
                        public Map<String, String> getHeaders() {
                            return createBasicAuthHeader();
                        }

                        /**
                         * Creates Basic Auth Headers for JSON Requests.
                         *
                         * @return {@link HashMap}
                         */
                        HashMap<String, String> createBasicAuthHeader() {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP));
                            return headers;
                        }
                    };

                    // Default retries apply, so a slow finish request can be sent again after a
                    // timeout.
                    obreq.setRetryPolicy(new DefaultRetryPolicy(AppConfig.TIMEOUT_EXTENDED,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    obreq.setShouldCache(false);
                    requestQueue.add(obreq);
                    //To clean the cache of this particular url
                    AppController.getInstance().getRequestQueue().getCache().remove(urlJsonObj);
                } catch (Exception e) {
                    studentListView.failed(2, "");
                }
            }
        }

        new FinishTrip().start();
    }

}
