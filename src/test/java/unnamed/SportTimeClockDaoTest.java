/*
 * Checks the DAO's batch update on an in-memory Room database seeded with two rows through raw
 * SQL. Rows are read back through raw queries rather than the DAO, so only update is under test.
 * The expected behavior: matching rows are replaced column by column, ids with no row are skipped
 * and left out of the count, and an SQL abort on any item rolls back the whole call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.SQLException;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportTimeClockDaoTest {
    private AppDatabase db;
    private SupportSQLiteDatabase sql;

    @Before
    public void setUp() {
        // Tests run on the main thread, which Room refuses unless allowMainThreadQueries is set.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
        sql = db.getOpenHelper().getWritableDatabase();
        // The tests rely on these two rows getting ids 1 and 2.
        for (long time : new long[]{100, 200}) {
            sql.execSQL("INSERT INTO sportTimeClock (time, sportEvent, keepTime, clockInCount) VALUES (?, ?, ?, ?)",
                    new Object[]{time, "run", 10, 1});
        }
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * time = id × 100 matches the seeded times. clockInCount 2 differs from the seeded 1, so a
     * read-back shows whether every column was written.
     */
    private static SportTimeClock clock(long id, long keepTime, String sportEvent) {
        SportTimeClock clock = new SportTimeClock();
        clock.setId(id);
        clock.setTime(id * 100);
        clock.setSportEvent(sportEvent);
        clock.setKeepTime(keepTime);
        clock.setClockInCount(2);
        return clock;
    }

    private Cursor row(long id) {
        Cursor c = sql.query("SELECT keepTime, sportEvent, clockInCount FROM sportTimeClock WHERE id = ?", new Object[]{id});
        c.moveToFirst();
        return c;
    }

    @Test
    public void updateChangesMatchingRowsAndCountsThem() {
        // Ids 1 and 2 exist and id 9 does not, so 2 rows change. Row 2 gets a null sportEvent, and
        // row 1's clockInCount moves from 1 to 2.
        assertEquals(2, db.sportTimeClockDao().update(clock(1, 30, "walk"), clock(2, 40, null), clock(9, 50, "swim")));
        try (Cursor one = row(1); Cursor two = row(2)) {
            assertEquals(30, one.getLong(0));
            assertEquals("walk", one.getString(1));
            assertEquals(2, one.getInt(2));
            assertEquals(40, two.getLong(0));
            assertNull(two.getString(1));
        }
        // No entities means nothing updated and a count of 0.
        assertEquals(0, db.sportTimeClockDao().update());
    }

    @Test
    public void anAbortedItemRollsBackTheWholeBatch() {
        // The trigger aborts any update that would set keepTime below 0, so the second item fails.
        sql.execSQL("CREATE TRIGGER no_negative BEFORE UPDATE ON sportTimeClock WHEN NEW.keepTime < 0 BEGIN SELECT RAISE(ABORT, 'negative'); END");
        assertThrows(SQLException.class, () -> db.sportTimeClockDao().update(clock(1, 30, "walk"), clock(2, -1, "walk")));
        // Row 1 keeps keepTime 10: the first item's change was undone as well, so the batch runs
        // as one transaction.
        try (Cursor one = row(1)) {
            assertEquals(10, one.getLong(0));
        }
    }
}
