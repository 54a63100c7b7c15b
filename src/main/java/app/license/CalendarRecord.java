/*
 * Holds a named record with an id and start and end times kept as long values. It is Serializable
 * so it can be passed whole, and toString prints all four fields under the label
 * CalendarRecordsModel.
 */
package app.license;

import java.io.Serializable;

public class CalendarRecord implements Serializable {
    public String name;
    public int id;
    public long startTime;
    public long endTime;

    public CalendarRecord(int id, String name, long startTime, long end_time) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = end_time;
    }

    @Override
    public String toString() {
        return "CalendarRecordsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", start_time=" + startTime +
                ", end_time=" + endTime +
                '}';
    }
}
