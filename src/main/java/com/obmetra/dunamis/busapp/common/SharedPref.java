/*
 * Persists the bus app's session, trip, location and device state as key-value pairs in one
 * private SharedPreferences file named by AppConfig.BUS_APP_SHARED_PREF. Setters write through a
 * single shared editor and end with apply(), so each change is visible to readers of the same
 * preferences at once while the disk write happens in the background. Getters read straight from
 * the preferences and return "", 0 or false when a key is absent. Three clear methods differ in
 * scope: every key, a fixed list of session keys that leaves the URLs and logo in place, or a
 * shorter list that also keeps the login and bus details.
 */
package com.obmetra.dunamis.busapp.common;

import android.content.Context;
import android.content.SharedPreferences;

import helper.AppConfig;

/**
 * Every instance opens the same named file, so values written through one instance are read back
 * through any other. Keys are literal strings repeated across setters, getters and the clear
 * lists, so renaming a key means changing it in each of those places.
 */
public class SharedPref {

    /**
     * Read side of the preferences file; every getter queries it directly, and no value is cached
     * in a field.
     */
    private final SharedPreferences sp;
    /**
     * One editor is reused by every setter and clear method; a put or remove stays pending until
     * the next apply() on it, which is why each mutating method ends with apply().
     */
    private final SharedPreferences.Editor spEditor;

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it, and creates the editor once
     * for the lifetime of the instance.
     */
    public SharedPref(Context context) {
        sp = context.getSharedPreferences(AppConfig.BUS_APP_SHARED_PREF, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }

    /**
     * Removes a fixed list of keys in one batch and applies them together. Keys not on the list
     * survive: base_url, image_url, logo_image_url and logo, plus the total-location, server-count
     * and DB-count entries. A newly added key also stays after this call unless it is added to the
     * list.
     */
    public void clearAllDataWithoutBaseUrl(){
        spEditor.remove("card_scan_type");
        spEditor.remove("set_pcr_validy");
        spEditor.remove("master_card_id");
        spEditor.remove("set_forgot_card");
        spEditor.remove("user_name");
        spEditor.remove("password");
        spEditor.remove("bus_id");
        spEditor.remove("bus_name");
        spEditor.remove("bus_desc");
        spEditor.remove("date");
        spEditor.remove("trip_id");
        spEditor.remove("trip_desc");
        spEditor.remove("trip_no");
        spEditor.remove("trip_type");
        spEditor.remove("stay_back");
        spEditor.remove("push_noti");
        spEditor.remove("version");
        spEditor.remove("currentDate");
        spEditor.remove("batteryStatus");
        spEditor.remove("latitude");
        spEditor.remove("longitude");
        spEditor.remove("prevLatitude");
        spEditor.remove("prevLongitude");
        spEditor.remove("atte");
        spEditor.remove("finish");
        spEditor.remove("first_true");
        spEditor.remove("isDropOfTapped");
        spEditor.remove("sideLoadInstallDate");
        spEditor.remove("isThisInitialLocPoints");
        spEditor.remove("attendanceCount");
        spEditor.remove("pointsFetchingCount");
        spEditor.remove("calibrateDialog");
        spEditor.remove("locationRequestOkBtn");
        spEditor.remove("firstTapTripStatus");
        spEditor.remove("isNeedToPlayMusic");
        spEditor.remove("isMusicPlaying");
        spEditor.remove("isNeedToSavePointsToDB");
        spEditor.remove("isUnstableNetworkDialogVisible");
        spEditor.remove("setIsFiveMinForPoint");
        spEditor.remove("locationServiceRestart");
        spEditor.remove("locationServiceRestartCode");
        spEditor.remove("setGpsFetchTimeData");
        spEditor.apply();
    }

    // Keeps login and bus details so the user does not need to log in again
    public void clearWithoutLoginAgain(){
        // Same list as clearAllDataWithoutBaseUrl minus user_name, password, bus_id, bus_name and
        // bus_desc, so a later getBusDetails call still returns true if any bus value was stored.
        spEditor.remove("card_scan_type");
        spEditor.remove("set_pcr_validy");
        spEditor.remove("master_card_id");
        spEditor.remove("set_forgot_card");
        spEditor.remove("date");
        spEditor.remove("trip_id");
        spEditor.remove("trip_desc");
        spEditor.remove("trip_no");
        spEditor.remove("trip_type");
        spEditor.remove("stay_back");
        spEditor.remove("push_noti");
        spEditor.remove("version");
        spEditor.remove("currentDate");
        spEditor.remove("batteryStatus");
        spEditor.remove("latitude");
        spEditor.remove("longitude");
        spEditor.remove("prevLatitude");
        spEditor.remove("prevLongitude");
        spEditor.remove("atte");
        spEditor.remove("finish");
        spEditor.remove("first_true");
        spEditor.remove("isDropOfTapped");
        spEditor.remove("sideLoadInstallDate");
        spEditor.remove("isThisInitialLocPoints");
        spEditor.remove("attendanceCount");
        spEditor.remove("pointsFetchingCount");
        spEditor.remove("calibrateDialog");
        spEditor.remove("locationRequestOkBtn");
        spEditor.remove("firstTapTripStatus");
        spEditor.remove("isNeedToPlayMusic");
        spEditor.remove("isMusicPlaying");
        spEditor.remove("isNeedToSavePointsToDB");
        spEditor.remove("isUnstableNetworkDialogVisible");
        spEditor.remove("setIsFiveMinForPoint");
        spEditor.remove("locationServiceRestart");
        spEditor.remove("locationServiceRestartCode");
        spEditor.remove("setGpsFetchTimeData");
        spEditor.apply();
    }

    /**
     * Wipes every key, including the base URLs and login, so getBaseUrl returns "" until
     * setBaseUrls runs again.
     */
    public void clearAllData() {
        spEditor.clear();
        spEditor.apply();
    }

    /**
     * All three URLs are written in one apply, so they change together as a set.
     */
    public void setBaseUrls(String baseUrl, String imgUrl, String logoImgUrl) {
        spEditor.putString("base_url", baseUrl);
        spEditor.putString("image_url", imgUrl);
        spEditor.putString("logo_image_url", logoImgUrl);
        spEditor.apply();
    }

    public String getBaseUrl() {
        return sp.getString("base_url", "");
    }

    public String getImgUrl() {
        return sp.getString("image_url", "");
    }

    public String getLogoImgUrl() {
        return sp.getString("logo_image_url", "");
    }

    public void setLogo(String logo) {
        spEditor.putString("logo", logo);
        spEditor.apply();
    }

    public String getLogo() {
        return sp.getString("logo", "");
    }

    public void setCardScanType(String cardScanType) {
        spEditor.putString("card_scan_type", cardScanType);
        spEditor.apply();
    }

    public String getCardScanType() {
        return sp.getString("card_scan_type", "");
    }


    /**
     * The key is spelled set_pcr_validy here, in getPcrValidity and in both clear lists; all four
     * must stay identical for writes, reads and clears to hit the same entry.
     */
    public void setPcrValidity(String pcrValidity) {
        spEditor.putString("set_pcr_validy", pcrValidity);
        spEditor.apply();
    }

    public String getPcrValidity() {
        return sp.getString("set_pcr_validy", "");
    }

    public void setMasterCardId(String masterCardId) {
        spEditor.putString("master_card_id", masterCardId);
        spEditor.apply();
    }

    public String getMasterCardId() {
        return sp.getString("master_card_id", "");
    }

    public void setForgotCard(String forgotCard){
        spEditor.putString("set_forgot_card", forgotCard);
        spEditor.apply();
    }

    public String getForgotCard(){
        return sp.getString("set_forgot_card", "");
    }

    /**
     * Both values are stored as given. They are kept by clearWithoutLoginAgain but removed by
     * clearAllDataWithoutBaseUrl.
     */
    public void setUsernamePassword(String username, String password) {
        spEditor.putString("user_name", username);
        spEditor.putString("password", password);
        spEditor.apply();
    }

    public String getUsername() {
        return sp.getString("user_name", "");
    }

    public String getPassword() {
        return sp.getString("password", "");
    }

    /**
     * Writes bus_id, which setTripDetails also writes; whichever of the two calls runs last
     * decides the stored bus id.
     */
    public void storeBusDetails(String id, String name, String desc) {
        spEditor.putString("bus_id", id);
        spEditor.putString("bus_name", name);
        spEditor.putString("bus_desc", desc);
        spEditor.apply();
    }

    /**
     * Returns true when any one of bus_id, bus_name or bus_desc is non-empty, not only when all
     * three are. Example: after storeBusDetails("12", "", "") the first test sees "12" and returns
     * true. It returns false only when all three are "" or absent.
     */
    public boolean getBusDetails() {
        if (!(sp.getString("bus_id", "").equals("")) || !(sp.getString("bus_name", "").equals(""))
                || !(sp.getString("bus_desc", "").equals(""))) {
            return true;
        } else {
            return false;
        }
    }

    public String getBusId() {
        return sp.getString("bus_id", "");
    }

    public String getBusName() {
        return sp.getString("bus_name", "");
    }

    public String getBusDesc() {
        return sp.getString("bus_desc", "");
    }

    /**
     * Overwrites the shared bus_id key along with seven trip keys in a single apply, so getBusId
     * afterwards returns the busId passed here.
     */
    public void setTripDetails(String date, String id, String desc, String busId, String tripNo, String type, String stayBack, String pushNoti) {
        spEditor.putString("date", date);
        spEditor.putString("trip_id", id);
        spEditor.putString("trip_desc", desc);
        spEditor.putString("bus_id", busId);
        spEditor.putString("trip_no", tripNo);
        spEditor.putString("trip_type", type);
        spEditor.putString("stay_back", stayBack);
        spEditor.putString("push_noti", pushNoti);
        spEditor.apply();
    }

    /**
     * Reports whether trip details are present. With no date stored it returns false at once. A
     * date equal to the current date returns true even if every other trip field is empty. An
     * older date still returns true if trip_id, trip_desc or bus_id is non-empty, so an earlier
     * day's trip counts as present until it is cleared.
     */
    public boolean getTripDetails() {
        if (!(sp.getString("date", "").equals(""))) {
            // Plain string equality, so the stored date must use exactly the string form that
            // CommonFunctions.gettingCurrentDate returns; any difference in format sends the check
            // to the fallback branch.
            if (sp.getString("date", "").equals(CommonFunctions.gettingCurrentDate())) {
                return true;
            } else {
                // bus_id is also set by storeBusDetails, so once a bus has been stored, this
                // branch returns true for any non-empty date even when no trip fields are set.
                if (!(sp.getString("trip_id", "").equals("")) || !(sp.getString("trip_desc", "").equals(""))
                        || !(sp.getString("bus_id", "").equals(""))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public String getTripNo() {
        return sp.getString("trip_no", "");
    }

    public String getTripId() {
        return sp.getString("trip_id", "");
    }

    public String getTripType() {
        return sp.getString("trip_type", "");
    }

    public String getTripName() {
        return sp.getString("trip_desc", "");
    }

    public String getStayBack() {
        return sp.getString("stay_back", "");
    }

    public String getPushNoti() {
        return sp.getString("push_noti", "");
    }

    public void setVersion(String version) {
        spEditor.putString("version", version);
        spEditor.apply();
    }

    public void setCurrentDate(String date) {
        spEditor.putString("currentDate", date);
        spEditor.apply();
    }

    public String getCurrentDate() {
        return sp.getString("currentDate", "");
    }


    public void setBatteryStatus(String status) {
        spEditor.putString("batteryStatus", status);
        spEditor.apply();
    }

    public String getBatteryStatus() {
        return sp.getString("batteryStatus", "");
    }

    /**
     * Latitude and longitude are saved as strings, together. The previous pair lives under
     * separate keys written by setPrevLatLong, and this class never copies the current pair into
     * the previous one; callers do that.
     */
    public void setLatLong(String lat, String lng) {
        spEditor.putString("latitude", lat);
        spEditor.putString("longitude", lng);
        spEditor.apply();
    }

    public String getLatitude() {
        return sp.getString("latitude", "");
    }

    public String getLongitude() {
        return sp.getString("longitude", "");
    }

    public void setPrevLatLong(String lat, String lng) {
        spEditor.putString("prevLatitude", lat);
        spEditor.putString("prevLongitude", lng);
        spEditor.apply();
    }

    public String getPrevLatitude() {
        return sp.getString("prevLatitude", "");
    }

    public String getPrevLongitude() {
        return sp.getString("prevLongitude", "");
    }

    /**
     * Removes only the four coordinate keys. The total-location pairs written by
     * setTotalLocationCount and setTotalLocationCountWithoutNull are left untouched.
     */
    public void clearLatLon() {
        spEditor.remove("latitude");
        spEditor.remove("longitude");
        spEditor.remove("prevLatitude");
        spEditor.remove("prevLongitude");
        spEditor.apply();
    }

    public void setAtte(String status) {
        spEditor.putString("atte", status);
        spEditor.apply();
    }

    public void setFinish(String status) {
        spEditor.putString("finish", status);
        spEditor.apply();
    }

    public void setFirstTrue(String status) {
        spEditor.putString("first_true", status);
        spEditor.apply();
    }

    /**
     * Stored under the key isDropOfTapped, the name the clear lists also use; once that key is
     * removed, reads return false.
     */
    public void setDroppedOff(boolean status) {
        spEditor.putBoolean("isDropOfTapped", status);
        spEditor.apply();
    }

    public boolean getDroppedOff() {
        return sp.getBoolean("isDropOfTapped", false);
    }

    public void setSideLoadInstallDate(String date) {
        spEditor.putString("sideLoadInstallDate", date);
        spEditor.apply();
    }

    public String getSideLoadInstallDate() {
        return sp.getString("sideLoadInstallDate", "");
    }

    public void setInitialLocStatus(boolean status) {
        spEditor.putBoolean("isThisInitialLocPoints", status);
        spEditor.apply();
    }

    public boolean getInitialLocStatus() {
        return sp.getBoolean("isThisInitialLocPoints", false);
    }

    /**
     * There is no increment helper: callers compute the new value, for example from
     * getAttendanceCount, and pass it here. After either list-based clear it reads 0 again.
     */
    public void setAttendanceCount(int count) {
        spEditor.putInt("attendanceCount", count);
        spEditor.apply();
    }

    public int getAttendanceCount() {
        return sp.getInt("attendanceCount", 0);
    }

    public void setPointsFetchingCount(int count) {
        spEditor.putInt("pointsFetchingCount", count);
        spEditor.apply();
    }

    public int getPointsFetchingCount() {
        return sp.getInt("pointsFetchingCount", 0);
    }

    public void setCalibrateDialog(boolean status) {
        spEditor.putBoolean("calibrateDialog", status);
        spEditor.apply();
    }

    public boolean getCalibrateDialog() {
        return sp.getBoolean("calibrateDialog", false);
    }

    /**
     * Stored as an int and read back with a default of 0, so getLocationRequestOkBtn returns the
     * same result for a value that was never set and an explicit 0.
     */
    public void setLocationRequestOkBtn(int status) {
        spEditor.putInt("locationRequestOkBtn", status);
        spEditor.apply();
    }

    public int getLocationRequestOkBtn() {
        return sp.getInt("locationRequestOkBtn", 0);
    }

    public void setFirstTapTrip(boolean status){
        spEditor.putBoolean("firstTapTripStatus", status);
        spEditor.apply();
    }

    public boolean getFirstTapTrip(){
        return sp.getBoolean("firstTapTripStatus", false);
    }

    public void setPlayMusic(boolean status){
        spEditor.putBoolean("isNeedToPlayMusic",status);
        spEditor.apply();
    }

    public boolean getPlayMusic(){
        return sp.getBoolean("isNeedToPlayMusic", false);
    }

    public void setIsPlaying(boolean status){
        spEditor.putBoolean("isMusicPlaying",status);
        spEditor.apply();
    }

    public boolean getIsPlaying(){
        return sp.getBoolean("isMusicPlaying", false);
    }

    /**
     * The count and its coordinate pair are written in one apply under keys that neither
     * list-based clear method removes; only clearAllData resets them to 0 and "".
     */
    public void setTotalLocationCount(int count, String lat, String lon){
        spEditor.putInt("setTotalLocationCount", count);
        spEditor.putString("setTotalLocationCountLat", lat);
        spEditor.putString("setTotalLocationCountLon", lon);
        spEditor.apply();
    }

    public int getTotalLocationCount(){
        return sp.getInt("setTotalLocationCount", 0);
    }

    public String getTotalLocationCountLat(){
        return sp.getString("setTotalLocationCountLat", "");
    }

    public String getTotalLocationCountLon(){
        return sp.getString("setTotalLocationCountLon", "");
    }


    /**
     * A counter and coordinates kept apart from setTotalLocationCount under their own keys, so the
     * two series never overwrite each other. They also survive both list-based clears.
     */
    public void setTotalLocationCountWithoutNull(int count, String lat, String lon){
        spEditor.putInt("setTotalLocationCountWithoutNull", count);
        spEditor.putString("setTotalLocationCountLatWithoutNull", lat);
        spEditor.putString("setTotalLocationCountLonWithoutNull", lon);
        spEditor.apply();
    }

    public int getTotalLocationCountWithoutNull(){
        return sp.getInt("setTotalLocationCountWithoutNull", 0);
    }

    public String getTotalLocationCountLatWithoutNull(){
        return sp.getString("setTotalLocationCountLatWithoutNull", "");
    }

    public String getTotalLocationCountLonWithoutNull(){
        return sp.getString("setTotalLocationCountLonWithoutNull", "");
    }


    /**
     * The setServerCount and setDBCount keys are absent from both removal lists, so they keep
     * their values until clearAllData runs.
     */
    public void setServerCount(int count){
        spEditor.putInt("setServerCount", count);
        spEditor.apply();
    }

    public int getServerCount(){
        return sp.getInt("setServerCount", 0);
    }

    public void setDBCount(int count){
        spEditor.putInt("setDBCount", count);
        spEditor.apply();
    }

    public int getDBCount(){
        return sp.getInt("setDBCount", 0);
    }

    public void setIsNeedToSavePoints(boolean status){
        spEditor.putBoolean("isNeedToSavePointsToDB", status);
        spEditor.apply();
    }

    public boolean isNeedToSavePoints(){
        return sp.getBoolean("isNeedToSavePointsToDB", false);
    }

    public void setUnstableNetworkDialogVisible(boolean status){
        spEditor.putBoolean("isUnstableNetworkDialogVisible", status);
        spEditor.apply();
    }

    public boolean isUnstableNetworkDialogVisible(){
        return sp.getBoolean("isUnstableNetworkDialogVisible", false);
    }

    /**
     * Stores the flag and its code together, so a caller that reads getLocationServiceRestart can
     * fetch the matching code. Both keys are on each clear list.
     */
    public void setLocationServiceRestart(boolean status, String code){
        spEditor.putBoolean("locationServiceRestart", status);
        spEditor.putString("locationServiceRestartCode", code);
        spEditor.apply();
    }

    public boolean getLocationServiceRestart(){
        return sp.getBoolean("locationServiceRestart", false);
    }

    public String getLocationServiceRestartCode(){
        return sp.getString("locationServiceRestartCode","");
    }

    /**
     * The value is an int count stored under setIsFiveMinForPoint, and isFiveMinHasPassed compares
     * it against its threshold.
     */
    public void setFiveMinForPoint(int count){
        spEditor.putInt("setIsFiveMinForPoint", count);
        spEditor.apply();
    }

    public int getFiveMinForPoint(){
        return sp.getInt("setIsFiveMinForPoint", 0);
    }

    public boolean isFiveMinHasPassed(){
        // The comparison is strictly greater than 300: a stored 300 returns false and 301 returns
        // true. An absent key reads as 0 and returns false.
        if (sp.getInt("setIsFiveMinForPoint", 0) > 300){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The time is stored as an opaque string; this class does no parsing or comparison of it.
     */
    public void setGpsFetchTime(String time){
        spEditor.putString("setGpsFetchTimeData", time);
        spEditor.apply();
    }

    public String getGpsFetchTime(){
        return sp.getString("setGpsFetchTimeData","");
    }
}
