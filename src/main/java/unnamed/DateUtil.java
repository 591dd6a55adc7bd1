package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text, in the device's time zone. */
public class DateUtil {

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
