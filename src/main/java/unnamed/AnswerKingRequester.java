/*
 * Adapts AnswerKingApi callbacks to a RequestListener: request posts an answer with this object as
 * the callback, success or error is forwarded to the listener with its code, and cancel aborts the
 * pending call.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;

public class AnswerKingRequester implements AnswerKingApi.ResponseCallback<AnswerKingAnswerBean> {

    private AnswerKingApi api = new AnswerKingApi();

    private RequestListener<AnswerKingAnswerBean> listener;

    public AnswerKingRequester(RequestListener<AnswerKingAnswerBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onError(boolean match, int code, String msg) {
        if (listener != null) {
            listener.onFail(msg, code);
        }
    }

    public void request(String id, String choice, String answer) {
        if (api != null) {
            api.postAnswer(id, choice, answer, this);
        }
    }
    @Override
    public void onSuccess(AnswerKingAnswerBean data, int code, String msg) {
        if (listener != null) {
            listener.onSuccess(data, code);
        }
    }

    public void cancel() {
        if (api != null) {
            api.cancelRequest();
        }
    }
}
