/*
 * Room-style data access for the sportTimeClock table, exposing only a transactional batch update
 * through ClockUpdater. The constructor builds an insert adapter, an update adapter and two shared
 * statements, but only the update adapter is stored, so update is the only path to the database.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class SportTimeClockDao implements ClockUpdater {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<SportTimeClock> updateAdapter;

    public SportTimeClockDao(RoomDatabase database) {
        this.database = database;
        // The insert adapter and the shared statements are built but not kept.
        new EntityInsertionAdapter<SportTimeClock>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SportTimeClock item) {
                statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getTime());
                // A null event is bound explicitly as SQL NULL rather than passed to bindString.
                if (item.getSportEvent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getSportEvent());
                }
                statement.bindLong(4, item.getKeepTime());
                statement.bindLong(5, item.getClockInCount());
            }

            @Override
            public String createQuery() {
                // nullif passes NULL in place of an id of 0.
                return "INSERT OR ABORT INTO `sportTimeClock` (`id`,`time`,`sportEvent`,`keepTime`,`clockInCount`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<SportTimeClock>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SportTimeClock item) {
                statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getTime());
                if (item.getSportEvent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getSportEvent());
                }
                statement.bindLong(4, item.getKeepTime());
                statement.bindLong(5, item.getClockInCount());
                // The sixth parameter fills the WHERE clause with the same id, so each row is
                // matched and rewritten under its own key.
                statement.bindLong(6, item.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sportTimeClock` SET `id` = ?,`time` = ?,`sportEvent` = ?,`keepTime` = ?,`clockInCount` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from sportTimeClock";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update sportTimeClock set clockInCount=0";
            }
        };
    }

    /**
     * No type converters are needed, so this is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int update(SportTimeClock... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            // Runs the update once per item and sums the affected rows; for example, three items
            // where one id has no row return 2.
            count = updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            // If handleMultiple throws, the transaction ends without being marked successful, so
            // no item's change is kept and the exception propagates.
            database.endTransaction();
        }
        return count;
    }
}
