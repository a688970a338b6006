/*
 * Keeps four SQLite tables on the device: bus location points, child attendance events, the
 * student list and the students already marked. Callers add rows one at a time, read them back
 * into LocationModel, AttendanceModel or ChildDetails objects, and then delete what they read.
 * Location rows are read and deleted in batches of the 100 lowest ids. Attendance rows are read in
 * full, with the row count saved through SharedPref, and resetTablesTwo later deletes that many of
 * the lowest ids. Each public method opens the database through the helper and closes it before
 * returning, and every reader picks columns by index in the order the CREATE strings define them.
 */
package helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmetra.dunamis.busapp.common.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.AttendanceModel;
import model.ChildDetails;
import model.LocationModel;

/**
 * Extending SQLiteOpenHelper means onCreate runs when the database file does not exist yet, and
 * onUpgrade runs when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "busapp_db";

    // Table names
    private static final String TABLE_LOCATION = "BUSAPP_DB_TABLE";
    private static final String TABLE_ATTENDANCE = "BUSAPP_ATTENDANCE_TABLE";
    private static final String TABLE_STUDENTS = "BUSAPP_STUDENTS_TABLE";
    private static final String TABLE_STUDENTS_MARKED = "BUSAPP_MARKED_TABLE";

    // Column names
    private static final String KEY_ID = "id";
    private static final String KEY_CHILD_ID = "child_id";
    private static final String KEY_CHILD_NAME = "child_name";
    private static final String KEY_CHILD_CLASS = "child_class";
    private static final String KEY_PICKUP_TIME = "child_pickup_time ";
    private static final String KEY_DROP_OFF_TIME = "child_dropoff_time";
    private static final String KEY_CHILD_FATHER_TEL = "child_father_tel ";
    private static final String KEY_CHILD_NFC_ID = "nfc_id";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_DATATYPE = "data_type";
    private static final String KEY_BUS_ID = "bus_id";
    private static final String KEY_TRIP_ID = "trip_id";
    private static final String KEY_TRIP_TYPE = "trip_type";
    private static final String KEY_TIME_STAMP = "time_stamp";
    private static final String KEY_BATTERY_STATUS = "battery";
    private static final String KEY_PICK_UP_DROP_OFF = "at_in_or_out";
    private static final String KEY_CHILD_STATUS = "at_child_status";
    private static final String KEY_CHILD_FORGOT_CARD = "child_forgot_card ";
    private static final String KEY_CHILD_CHANGE_BUS = "child_change_bus";
    private static final String KEY_BUS_DESC = "bus_desc";

    private static final String KEY_CHILD_REG_NO= "child_reg_no ";


    // Create Tables String
    private  String CREATE_LOCATION_TABLE=
            "CREATE TABLE " + TABLE_LOCATION + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_LATITUDE + " VARCHAR,"
                    + KEY_LONGITUDE + " VARCHAR," + KEY_DATATYPE + " VARCHAR," + KEY_BATTERY_STATUS + " VARCHAR," + KEY_BUS_ID + " VARCHAR," + KEY_TRIP_ID+ " VARCHAR," + KEY_TIME_STAMP+ " VARCHAR" + ")";

    /**
     * Column order gives the indexes 0 to 13 read by both attendance readers. The UNIQUE rule
     * rejects a second row with the same bus, trip, child, in/out value and child status, so
     * repeating the same event for the same child is not stored twice. AUTOINCREMENT ids only
     * grow, which the id-ordered batch delete in resetTablesTwo depends on.
     */
    private String CREATE_ATTENDANCE_TABLE = "CREATE TABLE " + TABLE_ATTENDANCE + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_LATITUDE + " VARCHAR,"
            + KEY_LONGITUDE + " VARCHAR," + KEY_DATATYPE + " VARCHAR," + KEY_BUS_ID + " VARCHAR," + KEY_TRIP_ID+ " VARCHAR," + KEY_TIME_STAMP+ " VARCHAR," + KEY_CHILD_ID+ " VARCHAR," + KEY_TRIP_TYPE+ " VARCHAR," + KEY_PICK_UP_DROP_OFF+ " VARCHAR," + KEY_CHILD_STATUS+ " VARCHAR," + KEY_CHILD_NFC_ID+ " VARCHAR," + KEY_CHILD_CHANGE_BUS+ " VARCHAR," + KEY_BUS_DESC+ " VARCHAR," + "UNIQUE (" + KEY_BUS_ID + ", " + KEY_TRIP_ID + "," + KEY_CHILD_ID + "," + KEY_PICK_UP_DROP_OFF + "," + KEY_CHILD_STATUS + ") ON CONFLICT ROLLBACK" + ")";

    /**
     * Same layout as the marked table, plus the registration number as the last column at index 8.
     */
    private String CREATE_STUDENTS_TABLE= "CREATE TABLE " + TABLE_STUDENTS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CHILD_ID + " VARCHAR,"
            + KEY_CHILD_NAME + " VARCHAR," + KEY_CHILD_CLASS + " VARCHAR," + KEY_PICKUP_TIME + " VARCHAR," + KEY_DROP_OFF_TIME+ " VARCHAR," + KEY_CHILD_FATHER_TEL+ " VARCHAR," + KEY_CHILD_NFC_ID+ " VARCHAR,"  + KEY_CHILD_REG_NO+ " VARCHAR"+  ")";

    /**
     * No registration number column, so the indexes run 0 to 7. UNIQUE on child_id lets each child
     * appear here at most once.
     */
    private String CREATE_STUDENTS_MARKED_TABLE= "CREATE TABLE " + TABLE_STUDENTS_MARKED + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CHILD_ID + " VARCHAR,"
            + KEY_CHILD_NAME + " VARCHAR," + KEY_CHILD_CLASS + " VARCHAR," + KEY_PICKUP_TIME + " VARCHAR," + KEY_DROP_OFF_TIME+ " VARCHAR," + KEY_CHILD_FATHER_TEL+ " VARCHAR," + KEY_CHILD_NFC_ID+ " VARCHAR," + "UNIQUE (" + KEY_CHILD_ID + ") ON CONFLICT ROLLBACK" + ")";

    public DatabaseHandler(Context context) {
        // The database file is not opened here; it is created or upgraded on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four tables are created together, and onUpgrade reuses this method after dropping
        // them.
        db.execSQL(CREATE_LOCATION_TABLE);
        db.execSQL(CREATE_ATTENDANCE_TABLE);
        db.execSQL(CREATE_STUDENTS_TABLE);
        db.execSQL(CREATE_STUDENTS_MARKED_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
        // Any unsent location and attendance rows and the stored and marked students are lost
        // when the version changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTENDANCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTS_MARKED);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing student details in database
     * */
    public void addStudents(String child_id, String child_name, String child_class, String child_pickup_time, String child_dropoff_time, String child_father_tel, String nfc_id, String child_reg_no) {
        // There is no uniqueness rule on this table, so calling this twice for one child stores
        // two rows until resetStudentsTable clears them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CHILD_ID, child_id); // child_id
        values.put(KEY_CHILD_NAME, child_name); // child_name
        values.put(KEY_CHILD_CLASS, child_class); // child_class
        values.put(KEY_PICKUP_TIME, child_pickup_time); // child_pickup_time
        values.put(KEY_DROP_OFF_TIME, child_dropoff_time); // child_dropoff_time
        values.put(KEY_CHILD_FATHER_TEL, child_father_tel); // child_father_tel
        values.put(KEY_CHILD_NFC_ID, nfc_id); // nfc_id
        values.put(KEY_CHILD_REG_NO, child_reg_no); // reg no

        // Inserting Row
        db.insert(TABLE_STUDENTS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * A second call with a child_id that is already stored breaks the UNIQUE rule. The insert then
     * returns -1, and the existing row is kept unchanged.
     */
    public void addStudentsMarked(String child_id, String child_name, String child_class, String child_pickup_time, String child_dropoff_time, String child_father_tel, String nfc_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CHILD_ID, child_id); // child_id
        values.put(KEY_CHILD_NAME, child_name); // child_name
        values.put(KEY_CHILD_CLASS, child_class); // child_class
        values.put(KEY_PICKUP_TIME, child_pickup_time); // child_pickup_time
        values.put(KEY_DROP_OFF_TIME, child_dropoff_time); // child_dropoff_time
        values.put(KEY_CHILD_FATHER_TEL, child_father_tel); // child_father_tel
        values.put(KEY_CHILD_NFC_ID, nfc_id); // nfc_id

        // Inserting Row
        db.insert(TABLE_STUDENTS_MARKED, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Each call appends a row with the next id, so the ids record the order of arrival that the
     * batch reads and deletes rely on.
     */
    public void addLocation(String latitude, String longitude,String data_type,String battery_status,String bus_id,String trip_id,String time_stamp) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LATITUDE, latitude);
        values.put(KEY_LONGITUDE, longitude);
        values.put(KEY_DATATYPE, data_type);
        values.put(KEY_BATTERY_STATUS, battery_status);
        values.put(KEY_BUS_ID, bus_id);
        values.put(KEY_TRIP_ID, trip_id);
        values.put(KEY_TIME_STAMP, time_stamp);


        // Inserting Row
        db.insert(TABLE_LOCATION, null, values);
        db.close(); // Closing database connection
    }

    /**
     * child_change_bus must not be null, and neither may child_id when child_change_bus is "Yes",
     * because equals is called on them.
     */
    public void addAttendance(String latitude, String longitude,String data_type,String bus_id,String trip_id,String time_stamp,String child_id,String trip_type,String pick_up_drop_off,String child_status,String nfc_id,String child_change_bus,String bus_desc) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A missing coordinate is stored as the text "0.0", so attendance rows always carry
        // latitude and longitude values.
        String storedLatitude = (latitude == null) ? "0.0" : latitude;
        String storedLongitude = (longitude == null) ? "0.0" : longitude;
        // A child on a changed bus without a child id is identified by its NFC id
        String storedChildId = (child_change_bus.equals("Yes") && child_id.equals("")) ? "child@"+nfc_id : child_id;
        values.put(KEY_LATITUDE, storedLatitude);
        values.put(KEY_LONGITUDE, storedLongitude);
        values.put(KEY_DATATYPE, data_type);
        values.put(KEY_BUS_ID, bus_id);
        values.put(KEY_TRIP_ID, trip_id);
        values.put(KEY_TIME_STAMP, time_stamp);
        // For example, with child_change_bus "Yes", child_id "" and nfc_id "04AB", the stored
        // child id is "child@04AB". With "No", or with a non-empty child_id, the given id is kept.
        values.put(KEY_CHILD_ID, storedChildId);
        values.put(KEY_TRIP_TYPE, trip_type);
        values.put(KEY_PICK_UP_DROP_OFF, pick_up_drop_off);
        values.put(KEY_CHILD_STATUS, child_status);
        values.put(KEY_CHILD_NFC_ID, nfc_id); // NFC id
        values.put(KEY_CHILD_CHANGE_BUS, child_change_bus);
        values.put(KEY_BUS_DESC, bus_desc);


        // Inserting Row
        try{
            // A row that breaks the UNIQUE rule makes insert return -1 rather than throw. The
            // catch handles other exceptions, so the database is still closed below.
            db.insert(TABLE_ATTENDANCE, null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close(); // Closing database connection
    }

    /**
     * Overwrites six columns of the row with this id and leaves the time stamp unchanged. An id
     * that matches no row changes nothing.
     */
    public void updateLocation(int id,String latitude, String longitude,String data_type,String battery_status,String bus_id,String trip_id){
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        ContentValues values = new ContentValues();
        values.put(KEY_LATITUDE, latitude);
        values.put(KEY_LONGITUDE, longitude);
        values.put(KEY_DATATYPE, data_type);
        values.put(KEY_BATTERY_STATUS, battery_status);
        values.put(KEY_BUS_ID, bus_id);
        values.put(KEY_TRIP_ID, trip_id);



        db.update(TABLE_LOCATION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Getting the first location row from database
     * */
    public HashMap<String, String> getFirstLocation() {
        // The query has no ORDER BY, so the row returned is the first one SQLite yields. An empty
        // table gives an empty map, and the keys are the column-name constants.
        HashMap<String, String> location = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LOCATION;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // moveToFirst fails on an empty cursor, so this check keeps the getString calls from
        // reading a missing row.
        if(cursor.getCount() > 0){
            location.put(KEY_ID, cursor.getString(0));
            location.put(KEY_LATITUDE, cursor.getString(1));
            location.put(KEY_LONGITUDE, cursor.getString(2));
            location.put(KEY_DATATYPE, cursor.getString(3));
            location.put(KEY_BATTERY_STATUS, cursor.getString(4));
            location.put(KEY_BUS_ID, cursor.getString(5));
            location.put(KEY_TRIP_ID, cursor.getString(6));
            location.put(KEY_TIME_STAMP, cursor.getString(7));
        }
        cursor.close();
        db.close();
        // return location
        return location;
    }


    /**
     * Returns at most the 100 rows with the lowest ids. For example, with 250 stored rows the 100
     * oldest come back and the other 150 wait for later calls.
     */
    public List<LocationModel> getAllLocationDetails() {
        List<LocationModel> locationList = new ArrayList<LocationModel>();
        // Select the oldest 100 rows
        String selectQuery = "SELECT * FROM " + TABLE_LOCATION + " order by id ASC LIMIT 100";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                LocationModel locationModel = new LocationModel();
                // The integer id is read as text and parsed back to an int.
                locationModel.setId(Integer.parseInt(cursor.getString(0)));
                locationModel.setLatitude(cursor.getString(1));
                locationModel.setLongitude(cursor.getString(2));
                locationModel.setDataType(cursor.getString(3));
                locationModel.setBattery(cursor.getString(4));
                locationModel.setBusId(cursor.getString(5));
                locationModel.setTripId(cursor.getString(6));
                locationModel.setTimeStamp(cursor.getString(7));
                locationList.add(locationModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return locationList;
    }

    public void resetLocationTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the same selection getAllLocationDetails reads, the 100 lowest ids. With fewer
        // than 100 rows, every row is removed.
        db.execSQL("DELETE FROM " + TABLE_LOCATION + " where id IN (SELECT id from " + TABLE_LOCATION + " order by id asc limit 100)");
        db.close();
    }

    public void resetLocationTableWithPoints(String lat,String lon) {
        // getId returns the highest id whose coordinates match, or -1.
        int _id= getId(lat,lon);
        if(_id != -1){
            SQLiteDatabase db = this.getWritableDatabase();
            // Example: with rows 1 to 10 and the point stored in rows 4 and 7, _id is 7, so rows 1
            // to 7 are deleted and rows 8 to 10 are kept. When no row matches, nothing is deleted.
            db.execSQL("DELETE FROM " + TABLE_LOCATION + " WHERE id <= " + _id);

            db.close();

        }
    }

    public int getId(String latitude, String longitude) {
        int _id = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        // Matching is exact text equality on the stored strings, so "12.50" does not match "12.5".
        // Descending order puts the highest matching id first.
        Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE_LOCATION + " WHERE latitude=? AND longitude=? order by id desc ", new String[]{latitude,longitude});
        if (cursor.moveToFirst()) {
            _id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return _id;
    }

    public String[] getLastPoint(){
        // Since ids only grow, the highest id is the most recently added point.
        String selectQuery = "SELECT * FROM " + TABLE_LOCATION + " order by id desc limit 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table both array elements stay empty strings rather than null.
        String latitude ="";
        String longitude ="";
        if (cursor.moveToFirst()) {
            latitude = cursor.getString(1);
            longitude = cursor.getString(2);

        }
        cursor.close();
        db.close();

        return new String[] {latitude, longitude};
    }


    public void clearAllLocations(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every location row; AUTOINCREMENT keeps counting from the last id used, so new
        // rows do not reuse old ids.
        db.delete(TABLE_LOCATION, null, null);
        db.close();
    }

    /**
     * Getting all attendance and remembering how many rows were read
     * */

    public List<AttendanceModel> getAllAttendanceDetailsTwo(Context context) {
        // Must run before resetTablesTwo, which deletes exactly as many rows as were counted here.
        List<AttendanceModel> list = new ArrayList<AttendanceModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ATTENDANCE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        SharedPref sharedPref = new SharedPref(context);
        // The count is saved before the rows are read. For example, 5 stored rows store 5.
        sharedPref.setAttendanceCount(cursor.getCount());
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AttendanceModel attendanceModel = new AttendanceModel();
                attendanceModel.setId(Integer.parseInt(cursor.getString(0)));
                attendanceModel.setLatitude(cursor.getString(1));
                attendanceModel.setLongitude(cursor.getString(2));
                attendanceModel.setDataType(cursor.getString(3));
                attendanceModel.setBusId(cursor.getString(4));
                attendanceModel.setTripId(cursor.getString(5));
                attendanceModel.setTimeStamp(cursor.getString(6));
                attendanceModel.setChildId(cursor.getString(7));
                attendanceModel.setTripType(cursor.getString(8));
                attendanceModel.setPickUpOrDropOff(cursor.getString(9));
                attendanceModel.setChildStatus(cursor.getString(10));
                attendanceModel.setChildNfc(cursor.getString(11));
                attendanceModel.setChildChangeBus(cursor.getString(12));
                attendanceModel.setBusDesc(cursor.getString(13));
                list.add(attendanceModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return list;
    }

    public void resetTablesTwo(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        SQLiteDatabase db = this.getWritableDatabase();
        // Example: ids 1 to 7 exist and the saved count is 5, so ids 1 to 5 are deleted and 6 and
        // 7 stay. A saved count of 0 gives LIMIT 0, which deletes nothing.
        db.execSQL("DELETE FROM " + TABLE_ATTENDANCE + " where id IN (SELECT id from " + TABLE_ATTENDANCE + " order by id asc limit " + sharedPref.getAttendanceCount() + ")");
        db.close();
        // Resetting to 0 makes a repeated call without a new read delete nothing.
        sharedPref.setAttendanceCount(0);
    }
    /**
     * Builds the same models as getAllAttendanceDetailsTwo but saves no count, so only
     * resetTables, which clears everything, pairs with it.
     */
    public List<AttendanceModel> getAllAttendanceDetails() {
        List<AttendanceModel> list = new ArrayList<AttendanceModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ATTENDANCE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AttendanceModel attendanceModel = new AttendanceModel();
                attendanceModel.setId(Integer.parseInt(cursor.getString(0)));
                attendanceModel.setLatitude(cursor.getString(1));
                attendanceModel.setLongitude(cursor.getString(2));
                attendanceModel.setDataType(cursor.getString(3));
                attendanceModel.setBusId(cursor.getString(4));
                attendanceModel.setTripId(cursor.getString(5));
                attendanceModel.setTimeStamp(cursor.getString(6));
                attendanceModel.setChildId(cursor.getString(7));
                attendanceModel.setTripType(cursor.getString(8));
                attendanceModel.setPickUpOrDropOff(cursor.getString(9));
                attendanceModel.setChildStatus(cursor.getString(10));
                attendanceModel.setChildNfc(cursor.getString(11));
                attendanceModel.setChildChangeBus(cursor.getString(12));
                attendanceModel.setBusDesc(cursor.getString(13));


                list.add(attendanceModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return list;
    }

    /**
     * Reads every stored student, including the registration number at index 8.
     */
    public List<ChildDetails> getAllStudentsDetails() {
        List<ChildDetails> list = new ArrayList<ChildDetails>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_STUDENTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ChildDetails childDetailsModel = new ChildDetails();
                childDetailsModel.setId(Integer.parseInt(cursor.getString(0)));
                childDetailsModel.setChild_id(cursor.getString(1));
                childDetailsModel.setChild_name(cursor.getString(2));
                childDetailsModel.setChild_class(cursor.getString(3));
                childDetailsModel.setPickup_time(cursor.getString(4));
                childDetailsModel.setDropoff_time(cursor.getString(5));
                childDetailsModel.setChild_father_tel(cursor.getString(6));
                childDetailsModel.setChild_nfc_id(cursor.getString(7));
                childDetailsModel.setChild_reg_no(cursor.getString(8));
                list.add(childDetailsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return list;
    }

    /**
     * The marked table has no registration number column, so that field is never set on these
     * models.
     */
    public List<ChildDetails> getAllStudentsMarkedDetails() {
        List<ChildDetails> list = new ArrayList<ChildDetails>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_STUDENTS_MARKED;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ChildDetails childDetailsModel = new ChildDetails();
                childDetailsModel.setId(Integer.parseInt(cursor.getString(0)));
                childDetailsModel.setChild_id(cursor.getString(1));
                childDetailsModel.setChild_name(cursor.getString(2));
                childDetailsModel.setChild_class(cursor.getString(3));
                childDetailsModel.setPickup_time(cursor.getString(4));
                childDetailsModel.setDropoff_time(cursor.getString(5));
                childDetailsModel.setChild_father_tel(cursor.getString(6));
                childDetailsModel.setChild_nfc_id(cursor.getString(7));
                list.add(childDetailsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return list;
    }

    /**
     * Getting the number of rows in the attendance table
     * */
    public int getRowCount() {
        // Counts by loading every row and taking the cursor size rather than running COUNT(*).
        String countQuery = "SELECT  * FROM " + TABLE_ATTENDANCE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();

        // return row count
        return rowCount;
    }

    /**
     * Counts all location rows, which can be more than the 100 a batch read returns.
     */
    public int getRowCountLocation() {
        String countQuery = "SELECT  * FROM " + TABLE_LOCATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();

        // return row count
        return rowCount;
    }

    /**
     * Counts every student row, including duplicates stored by repeated addStudents calls.
     */
    public int getRowCountStudents() {
        String countQuery = "SELECT  * FROM " + TABLE_STUDENTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();

        // return row count
        return rowCount;
    }

    /**
     * Delete all rows of the attendance table
     * */
    public void resetTables(){
        // Deletes every attendance row, including rows added after the last read, and leaves the
        // count saved in SharedPref untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_ATTENDANCE, null, null);
        db.close();
    }

    /**
     * Delete all rows of the students table
     * */
    public void resetStudentsTable(){
        // Empties the student list so it can be stored again through addStudents.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_STUDENTS, null, null);
        db.close();
    }

    public void resetStudentsMarkedTable(){
        // After clearing, every child can be added through addStudentsMarked again without
        // breaking the UNIQUE rule.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_STUDENTS_MARKED, null, null);
        db.close();
    }

}
