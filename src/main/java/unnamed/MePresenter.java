/*
 * Fetches one page of the me page and turns its JSON rows into beans for the HomeMeView. loadPage
 * sends the request and keeps its handle. The callback checks that a view is attached and that the
 * backend code is 0, then passes either the beans built by toItems or an error message. refresh
 * cancels the kept request, so that load's callback never reaches the view. Results that arrive
 * before attachView are dropped.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the me page from the backend (path api/me/index, param page). The answer's data is the
 * page's rows in order, each an object whose "type" names the bean it is read into.
 */
public class MePresenter {
    /**
     * Row "type" string to bean class; toItems skips any type not listed here.
     */
    private static final Map<String, Class<?>> ROW_TYPES = new HashMap<>();

    static {
        ROW_TYPES.put("user", HomeMeUserInfo.class);
        ROW_TYPES.put("banner", HomeBannerInfo.class);
        ROW_TYPES.put("task", HomeTask.DataBean.ListBean.class);
        ROW_TYPES.put("feature", HomeMeFeatures.DataBean.ListBean.class);
        ROW_TYPES.put("divider", HomeMeDivider.class);
        ROW_TYPES.put("company", HomeMeCompany.class);
        ROW_TYPES.put("image", HomeImageTask.class);
        ROW_TYPES.put("image_ad", HomeImageAdTask.class);
    }

    /**
     * One Gson instance is shared by all rows and instances; it only reads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Stays null until attachView, and every callback checks it before use.
     */
    private HomeMeView view;
    /**
     * Overwritten by each loadPage; only refresh cancels it.
     */
    private JsonRequestCallback<ApiResult<JsonArray>> request;

    public void attachView(HomeMeView view) {
        this.view = view;
    }

    /** Drops the load still running, so only the next loadPage reaches the page. */
    public void refresh() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The data stays a raw JsonArray so that each row can be read into its own class
        // afterwards.
        request = Api.get("api/me/index", params, new TypeToken<ApiResult<JsonArray>>() {}.getType(),
                new ResultCallback<ApiResult<JsonArray>>() {
                    @Override
                    public void onSuccess(ApiResult<JsonArray> result, String msg) {
                        if (view == null) return;
                        // A null result and a non-zero code both count as failure; only code 0
                        // builds the list.
                        if (result == null || result.getCode() != 0) {
                            view.onLoadError(result == null ? "empty response" : result.getMsg());
                        } else {
                            // Rows reach the view in the backend's order.
                            view.onDataLoaded(toItems(result.getData(), ROW_TYPES));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Transport and conversion failures arrive here with the error's message.
                        if (view != null) view.onLoadError(msg);
                    }
                });
    }

    /** Reads each row into the bean that its "type" names in types; rows of another type are left out. */
    static List<Object> toItems(JsonArray rows, Map<String, Class<?>> types) {
        List<Object> items = new ArrayList<>();
        // Null data gives an empty page, not an error.
        if (rows == null) return items;
        for (JsonElement row : rows) {
            // Every row must be a JSON object, because getAsJsonObject throws
            // IllegalStateException on anything else.
            JsonObject object = row.getAsJsonObject();
            // A row with no "type" is looked up as "", which has no entry, so it is skipped;
            // {"type":"divider"} becomes a HomeMeDivider.
            Class<?> type = types.get(object.has("type") ? object.get("type").getAsString() : "");
            if (type != null) {
                // Gson fills the bean's fields by matching JSON names, and the "type" key is read
                // like any other field.
                items.add(GSON.fromJson(object, type));
            } else {
                // Prints null when the row has no "type" key.
                AppLogger.w("MePresenter", "unknown row " + object.get("type"));
            }
        }
        return items;
    }
}
