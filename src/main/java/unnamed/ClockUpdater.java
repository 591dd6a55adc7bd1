package unnamed;

import androidx.room.Dao;
import androidx.room.Update;

@Dao
public interface ClockUpdater {
    /** Updates the rows with the items' ids and returns how many rows changed. */
    @Update
    int update(SportTimeClock... items);
}
