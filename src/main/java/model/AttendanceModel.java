/*
 * Holds one attendance record as plain fields with paired setters and getters. Nothing is parsed,
 * checked or converted, so stored strings come back unchanged. Fields never set stay null, and id
 * stays 0. It shares the trip, bus, position and child fields of LocationModel, adds NFC,
 * change-bus and bus description values, and has no battery field.
 */
package model;

public class AttendanceModel
{
    /**
     * The only numeric field; it reads 0 until setId is called, and no other field depends on it.
     */
    private int id;

    /**
     * Coordinates are kept as text, so their format and precision are whatever the caller
     * supplied.
     */
    private String latitude;
    private String longitude;
    /**
     * No time format is enforced; the string is returned exactly as set.
     */
    private String timeStamp;
    private String tripId;
    private String busId;
    /**
     * Like the other string fields, this one has no fixed set of allowed values here, so callers
     * must agree on the text they compare.
     */
    private String dataType;
    private String childId;
    private String tripType;
    private String pickUpOrDropOff;
    private String childStatus;
    /**
     * The NFC value is stored as given; nothing links it to childId or checks that the two belong
     * together.
     */
    private String childNfc;
    private String childChangeBus;
    private String busDesc;

    /**
     * Setters overwrite without validation, so null or empty strings are accepted and later
     * returned as they are.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public void setTripId(String tripId)
    {
        this.tripId = tripId;
    }

    public void setBusId(String busId)
    {
        this.busId = busId;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public void setChildId(String childId)
    {
        this.childId = childId;
    }

    public void setTripType(String tripType)
    {
        this.tripType = tripType;
    }

    public void setPickUpOrDropOff(String pickUpOrDropOff)
    {
        this.pickUpOrDropOff = pickUpOrDropOff;
    }

    public void setChildStatus(String childStatus)
    {
        this.childStatus = childStatus;
    }

    public void setChildNfc(String childNfc)
    {
        this.childNfc = childNfc;
    }

    public void setChildChangeBus(String childChangeBus)
    {
        this.childChangeBus = childChangeBus;
    }

    public void setBusDesc(String busDesc)
    {
        this.busDesc = busDesc;
    }

    /**
     * Getters return the stored references directly; there are no defaults or fallbacks for unset
     * fields.
     */
    public int getId()
    {
        return id;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public String getTripId()
    {
        return tripId;
    }

    public String getBusId()
    {
        return busId;
    }

    public String getDataType()
    {
        return dataType;
    }

    public String getChildId()
    {
        return childId;
    }

    public String getTripType()
    {
        return tripType;
    }

    public String getPickUpOrDropOff()
    {
        return pickUpOrDropOff;
    }

    public String getChildStatus()
    {
        return childStatus;
    }

    public String getChildNfc()
    {
        return childNfc;
    }

    public String getChildChangeBus()
    {
        return childChangeBus;
    }

    public String getBusDesc()
    {
        return busDesc;
    }
}
