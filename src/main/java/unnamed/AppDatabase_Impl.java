/*
 * Builds the SQLite open helper behind AppDatabase. On create it makes the one sportTimeClock
 * table; on open it hands the database to Room's base class and invalidation tracker. Schema
 * checks always pass. clearAllTables empties that table inside a transaction, and
 * sportTimeClockDao lazily creates one DAO that every caller shares.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Written by hand in the shape room-compiler generates for AppDatabase. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This is volatile so the double-checked lock in sportTimeClockDao publishes a fully built DAO
     * to other threads.
     */
    private volatile SportTimeClockDao sportTimeClockDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // SQLite fills id, so a new row needs no id of its own. sportEvent is the only
                // column that may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sportTimeClock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sportEvent` TEXT, `keepTime` INTEGER NOT NULL, `clockInCount` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sportTimeClock`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened database for the base class and starts change tracking on it,
                // so observers of sportTimeClock are notified of writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Always reports valid, so an existing file whose table shape differs still opens
                // and no error is raised.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "sportTimeClock-v1", "sportTimeClock-v1");
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only sportTimeClock, with no views and no shadow tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sportTimeClock");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete runs synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `sportTimeClock`");
            setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failed delete rolls back instead of leaving the transaction
            // open.
            endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(SportTimeClockDao.class, SportTimeClockDao.getRequiredConverters());
        return converters;
    }

    @Override
    public SportTimeClockDao sportTimeClockDao() {
        // Checked again inside the lock, so two threads racing here still share one DAO.
        if (sportTimeClockDao == null) {
            synchronized (this) {
                if (sportTimeClockDao == null) {
                    sportTimeClockDao = new SportTimeClockDao(this);
                }
            }
        }
        return sportTimeClockDao;
    }
}
