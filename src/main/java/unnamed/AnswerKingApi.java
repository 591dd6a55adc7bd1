package unnamed;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** Posts quiz answers to the backend (path api/answer/post). */
public class AnswerKingApi {

    /**
     * match is true when the backend answered with an error code, false when the request itself
     * failed (code -1).
     */
    public interface ResponseCallback<T> {
        void onError(boolean match, int code, String msg);

        void onSuccess(T data, int code, String msg);
    }

    private JsonRequestCallback<ApiResult<AnswerKingAnswerBean>> pending;

    public void postAnswer(String id, String choice, String answer, final ResponseCallback<AnswerKingAnswerBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("choice", choice);
        params.put("answer", answer);
        pending = Api.post("api/answer/post", params, new TypeToken<ApiResult<AnswerKingAnswerBean>>() {}.getType(),
                new ResultCallback<ApiResult<AnswerKingAnswerBean>>() {
                    @Override
                    public void onSuccess(ApiResult<AnswerKingAnswerBean> result, String msg) {
                        if (result == null) {
                            callback.onError(false, -1, "empty response");
                        } else if (result.getCode() != 0) {
                            callback.onError(true, result.getCode(), result.getMsg());
                        } else {
                            callback.onSuccess(result.getData(), result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.onError(false, -1, msg);
                    }
                });
    }

    /** Cancels the pending answer request: its result is not handed on. */
    public void cancelRequest() {
        if (pending != null) pending.cancel();
    }
}
