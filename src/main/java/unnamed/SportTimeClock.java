/*
 * A Room entity for one row of the sportTimeClock table: plain fields with getters and setters,
 * which Room uses to read and write the columns.
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One sport clock-in record (table sportTimeClock). */
@Entity(tableName = "sportTimeClock")
public class SportTimeClock {
    /**
     * With autoGenerate, inserting a row whose id is 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Room maps each field to a column of the same name.
     */
    private long time;
    private String sportEvent;
    private long keepTime;
    private int clockInCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSportEvent() {
        return sportEvent;
    }

    public void setSportEvent(String sportEvent) {
        this.sportEvent = sportEvent;
    }

    public long getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(long keepTime) {
        this.keepTime = keepTime;
    }

    public int getClockInCount() {
        return clockInCount;
    }

    public void setClockInCount(int clockInCount) {
        this.clockInCount = clockInCount;
    }
}
