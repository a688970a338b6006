/*
 * Holds one trip's descriptive fields as strings with matching setters and getters. Nothing is
 * converted or validated, and values are returned exactly as stored. Fields never set stay null.
 */
package model;

public class Trip
{
    /**
     * trip_id and trip_no are stored separately; neither is derived from the other.
     */
    private String trip_id;
    private String trip_title;
    private String trip_desc;
    private String trip_no;
    private String trip_type;
    /**
     * bus_name sits beside trip_bus_id without any link, so changing one leaves the other as it
     * was.
     */
    private String trip_bus_id;
    private String trip_status;
    private String bus_name;
    /**
     * trip_delete, isStayBack and pushNotification read like flags but are strings, so callers
     * compare text rather than test a boolean.
     */
    private String trip_delete;
    private String isStayBack;
    private String pushNotification;

    public void setTrip_delete(String trip_delete)
    {
        this.trip_delete = trip_delete;
    }

    public String getTrip_delete()
    {
        return trip_delete;
    }

    public void setTrip_desc(String trip_desc)
    {
        this.trip_desc = trip_desc;
    }

    public String getTrip_desc()
    {
        return trip_desc;
    }

    public void setTrip_id(String trip_id)
    {
        this.trip_id = trip_id;
    }

    public String getTrip_id()
    {
        return trip_id;
    }

    /**
     * Accepts any string, including null; no set of allowed statuses is enforced here.
     */
    public void setTrip_status(String trip_status)
    {
        this.trip_status = trip_status;
    }

    public String getTrip_status()
    {
        return trip_status;
    }

    public void setTrip_title(String trip_title)
    {
        this.trip_title = trip_title;
    }

    public String getTrip_title()
    {
        return trip_title;
    }

    public void setTrip_no(String trip_no)
    {
        this.trip_no = trip_no;
    }

    public String getTrip_no()
    {
        return trip_no;
    }

    public void setTrip_type(String trip_type)
    {
        this.trip_type = trip_type;
    }

    public String getTrip_type()
    {
        return trip_type;
    }

    public void setTrip_bus_id(String trip_bus_id)
    {
        this.trip_bus_id = trip_bus_id;
    }

    public String getTrip_bus_id()
    {
        return trip_bus_id;
    }

    public void setBus_name(String bus_name)
    {
        this.bus_name = bus_name;
    }

    public String getBus_name()
    {
        return bus_name;
    }

    /**
     * Returns the stored string, or null when setIsStayBack was never called.
     */
    public String getIsStayBack() {
        return isStayBack;
    }

    public void setIsStayBack(String isStayBack) {
        this.isStayBack = isStayBack;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    /**
     * Overwrites the previous value without checking its content.
     */
    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }
}
