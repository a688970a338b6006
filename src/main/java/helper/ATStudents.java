/*
 * Immutable pair of a child id and a time stamp string, both fixed in the constructor.
 */
package helper;

public class ATStudents
{
    public String getChildId()
    {
        return childId;
    }

    private final String childId;
    public String getTimeStamp()
    {
        return timeStamp;
    }

    private final String timeStamp;

    public ATStudents(String childId, String timeStamp)
    {
        this.childId = childId;
        this.timeStamp = timeStamp;
    }

}
