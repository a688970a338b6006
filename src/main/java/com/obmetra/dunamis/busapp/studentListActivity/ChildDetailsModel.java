/*
 * Carries one entry of the student list: a child or teacher record with class, contacts, pick-up
 * and drop-off times, alert text, and pick-up and drop-off coordinates, nearly all as strings.
 * Values are set once through the constructor and read back through getters. Only currentStatus
 * can change afterwards, through setChildStatus. No value is checked, parsed or defaulted, so
 * nulls and malformed text pass through unchanged.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

public class ChildDetailsModel {
    private final String childName;
    private final String childClass;
    private final String childSection;
    private final String childPhoto;
    private final String childGender;
    private final String childOrTeacher;
    private final String childId;
    private final String childNfcId;
    /**
     * The only string field that is not final: setChildStatus overwrites it after construction,
     * and getCurrentStatus returns the latest value.
     */
    private String currentStatus;
    private final String childFatherName;
    private final String childAddress;
    private final String childFatherTel;
    private final String childHomeTel;
    private final String childMotherTel;
    private final String pickUpTime;
    private final String dropOffTime;
    private final String handicappedType;
    private final String childRegNo;
    private final String changeBus;

    /**
     * Held as a boolean, unlike the other fields, and assigned in this class only by the
     * constructor.
     */
    private boolean notComingStatus;

    //Teacher alert details
    private final String teacherTitle;
    private final String teacherMsg;
    private final String pcrDate;
    private final String suspensionEndDate;

    //children location details
    private final String pickUpLat;
    private final String pickUpLon;
    private final String dropOffLat;
    private final String dropOffLon;

    /**
     * Takes 28 arguments: 27 strings plus the boolean notComingStatus in twentieth place. The
     * compiler cannot catch two neighbouring strings passed in swapped order, so callers must
     * follow this exact order, for example pickUpLat before pickUpLon and dropOffLat before
     * dropOffLon.
     */
    public ChildDetailsModel(String childName, String childClass, String childSection, String childPhoto, String childGender,
                             String childOrTeacher, String childId, String childNfcId, String currentStatus, String childFatherName
            , String childAddress, String childFatherTel, String childHomeTel, String childMotherTel, String pickUpTime
            , String dropOffTime, String handicappedType, String childRegNo, String changeBus, boolean notComingStatus, String teacherTitle, String teacherMsg, String pcrDate, String suspensionEndDate, String pickUpLat, String pickUpLon, String dropOffLat, String dropOffLon) {
        this.childName = childName;
        this.childClass = childClass;
        this.childSection = childSection;
        this.childPhoto = childPhoto;
        this.childGender = childGender;
        this.childOrTeacher = childOrTeacher;
        this.childId = childId;
        this.childNfcId = childNfcId;
        // Initial status only; setChildStatus may replace it later.
        this.currentStatus = currentStatus;
        this.childFatherName = childFatherName;
        this.childAddress = childAddress;
        this.childFatherTel = childFatherTel;
        this.childHomeTel = childHomeTel;
        this.childMotherTel = childMotherTel;
        this.pickUpTime = pickUpTime;
        this.dropOffTime = dropOffTime;
        this.handicappedType = handicappedType;
        this.childRegNo = childRegNo;
        this.changeBus = changeBus;

        this.notComingStatus = notComingStatus;

        this.teacherTitle = teacherTitle;
        this.teacherMsg = teacherMsg;
        this.pcrDate = pcrDate;
        this.suspensionEndDate = suspensionEndDate;

        this.pickUpLat = pickUpLat;
        this.pickUpLon = pickUpLon;
        this.dropOffLat = dropOffLat;
        this.dropOffLon = dropOffLon;
    }

    /**
     * Writes currentStatus despite the different name, and stores the value as given, null
     * included.
     */
    public void setChildStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getChildName() {
        return childName;
    }

    public String getChildClass() {
        return childClass;
    }

    public String getChildSection() {
        return childSection;
    }

    public String getChildPhoto() {
        return childPhoto;
    }

    public String getChildGender() {
        return childGender;
    }

    public String getChildOrTeacher() {
        return childOrTeacher;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildNfcId() {
        return childNfcId;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getChildFatherName() {
        return childFatherName;
    }

    public String getChildAddress() {
        return childAddress;
    }

    public String getChildFatherTel() {
        return childFatherTel;
    }

    public String getChildHomeTel() {
        return childHomeTel;
    }

    public String getChildMotherTel() {
        return childMotherTel;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getDropOffTime() {
        return dropOffTime;
    }

    public String getHandicappedType() {
        return handicappedType;
    }

    public String getChildRegNo() {
        return childRegNo;
    }

    public String getChangeBus() {
        return changeBus;
    }

    /**
     * Returns the flag given at construction, since nothing in this class changes it.
     */
    public boolean isNotComingStatus() {
        return notComingStatus;
    }



    public String getTeacherTitle() {
        return teacherTitle;
    }

    public String getTeacherMsg() {
        return teacherMsg;
    }

    /**
     * Returned as the text given; no date parsing or comparison happens here, and the same holds
     * for suspensionEndDate.
     */
    public String getPcrDate() {
        return pcrDate;
    }

    public String getSuspensionEndDate() {
        return suspensionEndDate;
    }

    /**
     * Coordinates stay text and are not converted to numbers here, so an empty or malformed value
     * reaches the caller unchanged.
     */
    public String getPickUpLat() {
        return pickUpLat;
    }

    public String getPickUpLon() {
        return pickUpLon;
    }

    public String getDropOffLat() {
        return dropOffLat;
    }

    public String getDropOffLon() {
        return dropOffLon;
    }
}
