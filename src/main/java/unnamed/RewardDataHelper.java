package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The floating reward's record kept under KEY_DP_REWARD: the day its task was finished. */
public class RewardDataHelper {

    public static String getRewardData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
