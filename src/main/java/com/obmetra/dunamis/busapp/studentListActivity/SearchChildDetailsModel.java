/*
 * Holds one search result for a child or teacher: 17 strings set once through the constructor and
 * exposed through getters. There is no setter, so an instance never changes after construction.
 * Compared with ChildDetailsModel it lacks the status, time, bus and location fields, and carries
 * pcrValidity where that class has pcrDate.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

public class SearchChildDetailsModel {
    private final String childName;
    private final String childRegNo;
    private final String childClass;
    private final String childSection;
    private final String childPhoto;
    private final String childGender;
    private final String childOrTeacher;
    private final String childId;
    private final String childFatherName;
    private final String childFatherTel;
    private final String childMotherTel;
    private final String childHomeTel;
    private final String childAddress;
    private final String childNfcId;
    private final String handicappedType;
    /**
     * Named pcrValidity here where ChildDetailsModel uses pcrDate; both are kept as plain text
     * with no date parsing.
     */
    private final String pcrValidity;
    private final String suspensionEndDate;

    /**
     * Argument order differs from ChildDetailsModel. childRegNo comes second here, and the phone
     * numbers run father, mother, home rather than father, home, mother. Every parameter is a
     * string, so a swapped argument compiles and is stored without any error.
     */
    public SearchChildDetailsModel(String childName, String childRegNo, String childClass, String childSection, String childPhoto,
                                   String childGender, String childOrTeacher, String childId, String childFatherName,
                                   String childFatherTel, String childMotherTel, String childHomeTel, String childAddress,
                                   String childNfcId, String handicappedType, String pcrValidity, String suspensionEndDate) {
        this.childName = childName;
        this.childRegNo = childRegNo;
        this.childClass = childClass;
        this.childSection = childSection;
        this.childPhoto = childPhoto;
        this.childGender = childGender;
        this.childOrTeacher = childOrTeacher;
        this.childId = childId;
        this.childFatherName = childFatherName;
        this.childFatherTel = childFatherTel;
        this.childMotherTel = childMotherTel;
        this.childHomeTel = childHomeTel;
        this.childAddress = childAddress;
        this.childNfcId = childNfcId;
        this.handicappedType = handicappedType;
        this.pcrValidity = pcrValidity;
        this.suspensionEndDate = suspensionEndDate;
    }

    /**
     * Each getter returns the stored reference, so a null passed to the constructor comes back as
     * null.
     */
    public String getChildName() {
        return childName;
    }

    public String getChildRegNo() {
        return childRegNo;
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

    public String getChildFatherName() {
        return childFatherName;
    }

    public String getChildFatherTel() {
        return childFatherTel;
    }

    public String getChildMotherTel() {
        return childMotherTel;
    }

    public String getChildHomeTel() {
        return childHomeTel;
    }

    public String getChildAddress() {
        return childAddress;
    }

    public String getChildNfcId() {
        return childNfcId;
    }

    public String getHandicappedType() {
        return handicappedType;
    }

    public String getPcrValidity() {
        return pcrValidity;
    }

    public String getSuspensionEndDate() {
        return suspensionEndDate;
    }
}
