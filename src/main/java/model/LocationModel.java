/*
 * Holds one location sample as plain fields whose setters and getters store and return values
 * unchanged. It shares id, coordinates, timestamp, trip, bus, data type and child fields with
 * AttendanceModel. It adds battery, also kept as a string. Unset strings stay null and id stays 0.
 */
package model;

public class LocationModel
{

    /**
     * Nothing assigns this automatically; it reads 0 until setId is called.
     */
    private int id;
    /**
     * Latitude and longitude are text, so any numeric use requires the caller to parse them.
     */
    private String latitude;
    private String longitude;
    private String timeStamp;
    private String tripId;
    private String busId;
    /**
     * Battery is text, so it must be parsed before any numeric comparison.
     */
    private String battery;
    private String dataType;
    /**
     * No setter is required, so the child fields may stay null on samples that carry only position
     * and battery.
     */
    private String childId;
    private String childStatus;
    private String pickUpOrDropOff;
    private String tripType;

    /**
     * Setters accept null and empty strings without complaint.
     */
    public void setBattery(String battery)
    {
        this.battery = battery;
    }

    public void setBusId(String busId)
    {
        this.busId = busId;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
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

    public String getBattery()
    {
        return battery;
    }

    public String getBusId()
    {
        return busId;
    }

    public String getDataType()
    {
        return dataType;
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

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setChildId(String childId)
    {
        this.childId = childId;
    }

    public void setChildStatus(String childStatus)
    {
        this.childStatus = childStatus;
    }

    public void setPickUpOrDropOff(String pickUpOrDropOff)
    {
        this.pickUpOrDropOff = pickUpOrDropOff;
    }

    public void setTripType(String tripType)
    {
        this.tripType = tripType;
    }

    /**
     * Returns the stored value, or null if setChildId was never called.
     */
    public String getChildId()
    {
        return childId;
    }

    public String getChildStatus()
    {
        return childStatus;
    }

    public String getPickUpOrDropOff()
    {
        return pickUpOrDropOff;
    }

    public String getTripType()
    {
        return tripType;
    }
}
