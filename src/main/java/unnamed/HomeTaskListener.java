package unnamed;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * What the home list's rows and its presenter report to the home page.
 */
public interface HomeTaskListener {
    void onError(String errMsg);

    void onSignTask(HomeSignTask signTask);

    void onHeaderTask(MainHeaderTaskBean itemBean);

    void onGoldUpdated(GoldBean goldBean, String sourceTag);
}
