package unnamed;

import android.content.Context;

import com.garrilix.common.bean.HToolSportsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports page's data, one HToolSportsBean a day, kept in prefs as a JSON list (oldest first).
 * The current bean is the last one; saving stamps it with today's date, so a new day starts a new
 * entry that carries over the previous day's values.
 */
public class SportsStore {

    private static final String KEY_SPORTS_BEANS = "KEY_SPORTS_BEANS";

    private final Gson gson = new Gson();

    public SportsStore(Context context) {
    }

    public List<HToolSportsBean> getAllBeans() {
        List<HToolSportsBean> beans = gson.fromJson(SpHelper.getString(KEY_SPORTS_BEANS, "[]"),
                new TypeToken<List<HToolSportsBean>>() {}.getType());
        return beans != null ? beans : new ArrayList<>();
    }

    /** The latest bean, or a new empty one when nothing is stored yet. */
    public HToolSportsBean getSportsBean() {
        List<HToolSportsBean> beans = getAllBeans();
        return beans.isEmpty() ? new HToolSportsBean() : beans.get(beans.size() - 1);
    }

    public void saveSportsBean(HToolSportsBean bean) {
        List<HToolSportsBean> beans = getAllBeans();
        String today = DateUtil.today();
        if (!beans.isEmpty() && today.equals(beans.get(beans.size() - 1).getDate())) {
            beans.remove(beans.size() - 1);
        }
        bean.setDate(today);
        beans.add(bean);
        SpHelper.putString(KEY_SPORTS_BEANS, gson.toJson(beans));
    }
}
