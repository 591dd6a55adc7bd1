package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** Requests the ads of a page position from the backend (path api/ad/page). */
public class PageAdRequester {

    /**
     * unexpectedException is true when the request itself failed (code -1), false when the backend
     * answered with an error code.
     */
    public interface RequestListener {
        void onRequestFail(boolean unexpectedException, int code, String msg);

        void onRequestSuccess(Object result, int code, String errMsg);
    }

    /** On success the listener gets the answer's data as parsed JSON (maps and lists). */
    public void requestPageAd(String positionId, String extra, final RequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("position_id", positionId);
        if (extra != null) params.put("extra", extra);
        Api.get("api/ad/page", params, new TypeToken<ApiResult<Object>>() {}.getType(), new ResultCallback<ApiResult<Object>>() {
            @Override
            public void onSuccess(ApiResult<Object> result, String msg) {
                if (result == null) {
                    listener.onRequestFail(true, -1, "empty response");
                } else if (result.getCode() != 0) {
                    listener.onRequestFail(false, result.getCode(), result.getMsg());
                } else {
                    listener.onRequestSuccess(result.getData(), result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                listener.onRequestFail(true, -1, msg);
            }
        });
    }
}
