package unnamed;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** The app's Room database; Room.databaseBuilder(context, AppDatabase.class, name) loads AppDatabase_Impl. */
@Database(entities = {SportTimeClock.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SportTimeClockDao sportTimeClockDao();
}
