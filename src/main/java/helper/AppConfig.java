/*
 * Holds server endpoint paths appended to a base URL, as TrackBus does with TRACK_BUS_BATCH, plus
 * timeouts, preference key names, and mutable static flags and counters used as process-wide
 * state.
 */
package helper;

import java.util.ArrayList;

import model.Trip;

public class AppConfig
{
	// Server API endpoints.
	public static final String LOGO_URL = "logo_image_list";
	public static final String LOGIN_URL = "auth_bus";
	public static final String CHILD_DETAILS_URL = "trip_list";
	public static final String ALL_CHILD_DETAILS_URL = "student_list";
	public static final String SEARCH_RESULTS_STUDENTS = "search_child_satus_with_keywords";
	public static final String PUSH_MESSAGE_STUDENTS = "bus_push_single_child";
	public static final String PUSH_MESSAGE_TRIP = "bus_push_single_trip";
	public static final String MARK_ATTENDANCE_URL = "mark_attendance";
	public static final String INSERT_CURRENT_LOCATION_URL = "track_bus";
	public static final String TRACK_BUS_BATCH = "track_bus_batch_new";
	public static final String FIRST_HALF_TRIP_URL = "finish_first_half_trip";
	public static final String FINISH_TRIP = "finish_trip";
	public static final String MARK_ATTENDANCE_BATCH = "mark_attendance_batch";
	public static final String GET_SERVER_TIME = "get_server_time";
	public static final String ALL_TRIPS_LISTING_API = "bus_details";
	public static final String STUDENT_LISTING_FOR_ALL_TRIPS_API = "trip_list_details";


	/**
	 * Plain numbers with no unit attached here; callers decide how they are applied.
	 */
	public static final int TIMEOUT = 1400;
	public static final int TIMEOUT_EXTENDED = 8000;

    //NFC.
    public static String FROM_NFC_DROP_OFF = null;
    /**
     * These static fields are not final and nothing here persists them, so any code can change
     * them and they return to these defaults when the process restarts.
     */
    public static Boolean FROM_NFC_PICKUP = false;
	public static Boolean FROM_NFC = false;//for nfc pickup
	public static Boolean PICKED_UP = false;
	public static Boolean flag_stay_back_drop_off = false;
	public static Boolean finishScan = false;
	public static Boolean flag_drop_off_clicked = false;
	public static Boolean flag_app_entry = false;
    /**
     * Counters begin at zero for each new process.
     */
    public static int PICK_UP_NO = 0;
    public static int DROP_OFF_NO = 0;
    public static int ABSENT_NO = 0;
	public static int TOTAL_COUNT = 0;

	public static Boolean TRIP_TAPPED = false;
	public static Boolean IS_NFC_DIALOG_VISIBLE = false;
	public static int yesBtnTapped = 0;

	/**
	 * Constant key and file names for preference lookups, so reads and writes use the same
	 * strings.
	 */
	public static final String USERID = "user_id";
	public static final String API_PREFERENCES = "ApiPreferences";
	public static final String API_TOKEN = "ApiToken";
    public static String BUS_APP_SHARED_PREF = "busAppSharedPref";

	/**
	 * Starts null until some caller assigns a list.
	 */
	public static ArrayList<Trip> TRIP_ARRAY;
	public static int ATTENDANCE_COUNT = 0;

	public static boolean IS_ATTENDANCE_MARKING = false;
}
