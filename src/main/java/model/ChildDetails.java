/*
 * Holds one child's record: identity, family contacts, pickup and drop-off assignments and
 * coordinates, several status strings, and a few flags and teacher notes. Each value has a plain
 * setter and getter that store and return it unchanged. Nothing is parsed, converted or validated,
 * and no field is computed from another. Unset strings stay null, unset ints stay 0, and unset
 * booleans stay false.
 */
package model;

public class ChildDetails
{
    /**
     * The string child_id and the int id below are separate fields; setting one never updates the
     * other.
     */
    private String child_id;
    private String child_reg_no;
    private String child_name;
    private String child_city;
    private String child_father_name;
    private String child_mother_name;
    private String child_class;
    private String child_section;
    /**
     * Kept as text; nothing here ties it to any other identifier.
     */
    private String child_nfc_id;
    /**
     * Pickup and drop-off each have their own bus, trip and personal-transport fields, so a child
     * can be assigned differently in each direction.
     */
    private String child_bus_no_pickup;
    private String child_trip_no_pickup;
    private String child_personal_transport_pickup;
    private String child_bus_no_drop_off;
    private String child_trip_no_drop_off;
    private String child_personal_transport_drop_off;
    /**
     * Stored as whatever string the caller sets; no loading or decoding happens here.
     */
    private String child_photo;
    private String child_father_tel;
    private String child_mother_tel;
    private String child_home_tel;
    private String child_father_email_id;
    private String child_mother_email_id;
    /**
     * These read like on/off settings but are strings, so callers compare text rather than test a
     * boolean.
     */
    private String child_push_notification;
    private String child_sms;
    private String child_blood_group;
    private String child_gender;
    private String child_address;
    private String child_area;
    private String child_status;
    private String child_teacher;
    /**
     * A date held as a string with no format enforced; comparing it needs parsing elsewhere.
     */
    private String child_pcr_validity_end_date;
    /**
     * Coordinates and stop order are strings; the stop order is separate from the int order field,
     * and neither updates the other.
     */
    private String child_pickup_longi;
    private String child_pickup_lati;
    private String child_pickup_order;
    private String child_drop_off_longi;
    private String child_drop_off_lati;
    private String child_drop_off_order;
    /**
     * status, current_status and child_status are three independent strings; setting one leaves
     * the others unchanged.
     */
    private String status;
    private String current_status;
    /**
     * Times are plain strings, returned exactly as stored.
     */
    private String pickup_time;
    private String dropoff_time;
    private String handicapped_type;
    /**
     * Capitalised unlike the other fields; the setter assigns it without this, which works because
     * the parameter name differs in case.
     */
    private String ChangeBus;
    private int id;
    /**
     * An int kept apart from child_pickup_order and child_drop_off_order; it starts at 0 until
     * setOrder is called.
     */
    private int order;
    /**
     * Held as a string rather than a boolean, so its meaning depends on the text callers store.
     */
    private String alreadyGone;
    /**
     * Explicitly starts false; it is independent of notComing, and each has its own setter and
     * getter.
     */
    private boolean notComingStatus=false;

    /**
     * Writes notComing only; notComingStatus keeps its value and must be set through
     * setNotComingStatus.
     */
    public void setNotComing(boolean notComing)
    {
        this.notComing = notComing;
    }


    /**
     * Declared after the method that writes it, which Java allows; it starts false.
     */
    private boolean notComing;
    private String teacherTitle;
    private String teacherMsg;

    /**
     * The only way to set the teacher title and message, so both are always replaced together;
     * passing null for one clears it.
     */
    public void setTeacherData(String teacherTitle, String teacherMsg)
    {


        this.teacherTitle = teacherTitle;
        this.teacherMsg = teacherMsg;
    }

    /**
     * Returns null until setTeacherData has been called.
     */
    public String getTeacherTitle()
    {
        return teacherTitle;
    }

    public String getTeacherMsg()
    {
        return teacherMsg;
    }

    /**
     * Reads notComing, not notComingStatus; use isNotComingStatus for the other flag.
     */
    public boolean getNotComing()
    {
        return notComing;
    }

    public String getChild_pcr_validity_end_date()
    {
        return child_pcr_validity_end_date;
    }

    public void setChild_pcr_validity_end_date(String child_pcr_validity_end_date)
    {
        this.child_pcr_validity_end_date = child_pcr_validity_end_date;
    }

    public void setChangeBus(String changeBus)
    {
        ChangeBus = changeBus;
    }

    public String getChangeBus()
    {
        return ChangeBus;
    }

    public void setChild_area(String child_area)
    {
        this.child_area = child_area;
    }

    public void setChild_address(String child_address)
    {
        this.child_address = child_address;
    }

    public void setChild_blood_group(String child_blood_group)
    {
        this.child_blood_group = child_blood_group;
    }

    public void setChild_bus_no_drop_off(String child_bus_no_drop_off)
    {
        this.child_bus_no_drop_off = child_bus_no_drop_off;
    }

    public void setChild_bus_no_pickup(String child_bus_no_pickup)
    {
        this.child_bus_no_pickup = child_bus_no_pickup;
    }

    public void setChild_city(String child_city)
    {
        this.child_city = child_city;
    }

    public void setChild_class(String child_class)
    {
        this.child_class = child_class;
    }

    public void setChild_drop_off_lati(String child_drop_off_lati)
    {
        this.child_drop_off_lati = child_drop_off_lati;
    }

    public void setChild_drop_off_longi(String child_drop_off_longi)
    {
        this.child_drop_off_longi = child_drop_off_longi;
    }

    public void setChild_drop_off_order(String child_drop_off_order)
    {
        this.child_drop_off_order = child_drop_off_order;
    }

    public void setChild_father_email_id(String child_father_email_id)
    {
        this.child_father_email_id = child_father_email_id;
    }

    public void setChild_father_name(String child_father_name)
    {
        this.child_father_name = child_father_name;
    }

    public void setChild_father_tel(String child_father_tel)
    {
        this.child_father_tel = child_father_tel;
    }

    /**
     * Reads the flag set by setNotComingStatus, which starts false.
     */
    public boolean isNotComingStatus()
    {
        return notComingStatus;
    }

    public void setNotComingStatus(boolean notComingStatus)
    {
        this.notComingStatus = notComingStatus;
    }

    public void setChild_gender(String child_gender)
    {
        this.child_gender = child_gender;
    }

    public void setChild_home_tel(String child_home_tel)
    {
        this.child_home_tel = child_home_tel;
    }

    public void setChild_id(String child_id)
    {
        this.child_id = child_id;
    }

    public void setChild_mother_email_id(String child_mother_email_id)
    {
        this.child_mother_email_id = child_mother_email_id;
    }

    public void setChild_mother_name(String child_mother_name)
    {
        this.child_mother_name = child_mother_name;
    }

    public void setChild_mother_tel(String child_mother_tel)
    {
        this.child_mother_tel = child_mother_tel;
    }

    public void setChild_name(String child_name)
    {
        this.child_name = child_name;
    }

    public void setChild_nfc_id(String child_nfc_id)
    {
        this.child_nfc_id = child_nfc_id;
    }

    public void setChild_personal_transport_drop_off(String child_personal_transport_drop_off)
    {
        this.child_personal_transport_drop_off = child_personal_transport_drop_off;
    }

    public void setChild_personal_transport_pickup(String child_personal_transport_pickup)
    {
        this.child_personal_transport_pickup = child_personal_transport_pickup;
    }

    public void setChild_photo(String child_photo)
    {
        this.child_photo = child_photo;
    }

    public void setChild_pickup_lati(String child_pickup_lati)
    {
        this.child_pickup_lati = child_pickup_lati;
    }

    public void setChild_pickup_longi(String child_pickup_longi)
    {
        this.child_pickup_longi = child_pickup_longi;
    }

    public void setChild_pickup_order(String child_pickup_order)
    {
        this.child_pickup_order = child_pickup_order;
    }

    public void setChild_push_notification(String child_push_notification)
    {
        this.child_push_notification = child_push_notification;
    }

    public void setChild_section(String child_section)
    {
        this.child_section = child_section;
    }

    public void setChild_sms(String child_sms)
    {
        this.child_sms = child_sms;
    }

    public void setChild_status(String child_status)
    {
        this.child_status = child_status;
    }

    public void setChild_teacher(String child_teacher)
    {
        this.child_teacher = child_teacher;
    }

    public void setChild_trip_no_drop_off(String child_trip_no_drop_off)
    {
        this.child_trip_no_drop_off = child_trip_no_drop_off;
    }

    public void setChild_trip_no_pickup(String child_trip_no_pickup)
    {
        this.child_trip_no_pickup = child_trip_no_pickup;
    }

    public String getChild_address()
    {
        return child_address;
    }

    public String getChild_bus_no_drop_off()
    {
        return child_bus_no_drop_off;
    }

    public String getChild_area()
    {
        return child_area;
    }

    public String getChild_blood_group()
    {
        return child_blood_group;
    }

    public String getChild_bus_no_pickup()
    {
        return child_bus_no_pickup;
    }

    public String getChild_city()
    {
        return child_city;
    }

    public String getChild_class()
    {
        return child_class;
    }

    public String getChild_drop_off_lati()
    {
        return child_drop_off_lati;
    }

    public String getChild_drop_off_longi()
    {
        return child_drop_off_longi;
    }

    public String getChild_drop_off_order()
    {
        return child_drop_off_order;
    }

    public String getChild_father_email_id()
    {
        return child_father_email_id;
    }

    public String getChild_father_name()
    {
        return child_father_name;
    }

    public String getChild_father_tel()
    {
        return child_father_tel;
    }

    public String getChild_gender()
    {
        return child_gender;
    }

    public String getChild_home_tel()
    {
        return child_home_tel;
    }

    public String getChild_id()
    {
        return child_id;
    }

    public String getChild_mother_email_id()
    {
        return child_mother_email_id;
    }

    public String getChild_mother_name()
    {
        return child_mother_name;
    }

    public String getChild_mother_tel()
    {
        return child_mother_tel;
    }

    public String getChild_name()
    {
        return child_name;
    }

    public String getChild_nfc_id()
    {
        return child_nfc_id;
    }

    public String getChild_photo()
    {
        return child_photo;
    }

    public String getChild_pickup_lati()
    {
        return child_pickup_lati;
    }

    public String getChild_personal_transport_drop_off()
    {
        return child_personal_transport_drop_off;
    }

    public String getChild_pickup_longi()
    {
        return child_pickup_longi;
    }

    public String getChild_pickup_order()
    {
        return child_pickup_order;
    }

    public String getChild_personal_transport_pickup()
    {
        return child_personal_transport_pickup;
    }

    public String getChild_push_notification()
    {
        return child_push_notification;
    }

    public String getChild_section()
    {
        return child_section;
    }

    public String getChild_sms()
    {
        return child_sms;
    }

    public String getChild_teacher()
    {
        return child_teacher;
    }

    public String getChild_trip_no_drop_off()
    {
        return child_trip_no_drop_off;
    }

    public String getChild_status()
    {
        return child_status;
    }

    public String getChild_trip_no_pickup()
    {
        return child_trip_no_pickup;
    }

    /**
     * Sets the general status string only; child_status and current_status are set by their own
     * setters.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public void setCurrent_status(String current_status)
    {
        this.current_status = current_status;
    }

    public String getCurrent_status()
    {
        return current_status;
    }

    public void setPickup_time(String pickup_time)
    {
        this.pickup_time = pickup_time;
    }

    public String getPickup_time()
    {
        return pickup_time;
    }

    public void setDropoff_time(String dropoff_time)
    {
        this.dropoff_time = dropoff_time;
    }

    public String getDropoff_time()
    {
        return dropoff_time;
    }

    public String getHandicapped_type()
    {
        return handicapped_type;
    }

    public void setHandicapped_type(String handicapped_type)
    {
        this.handicapped_type = handicapped_type;
    }

    public String getChild_reg_no()
    {
        return child_reg_no;
    }

    public void setChild_reg_no(String child_reg_no)
    {
        this.child_reg_no = child_reg_no;
    }

    /**
     * Returns the numeric id, which is 0 until setId is called, whatever child_id holds.
     */
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getOrder()
    {
        return order;
    }

    /**
     * Overwrites without checking for negative or duplicate values.
     */
    public void setOrder(int order)
    {
        this.order = order;
    }

    public String getAlreadyGone()
    {
        return alreadyGone;
    }

    public void setAlreadyGone(String alreadyGone)
    {
        this.alreadyGone = alreadyGone;
    }
}
