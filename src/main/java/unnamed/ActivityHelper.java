package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;

/** Makes the utility library (com.blankj.utilcode) ready for a page that uses it. */
public class ActivityHelper {

    public static void init(Activity activity) {
        Utils.init(activity.getApplication());
    }
}
