/*
 * Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served here): sign-in with Alipay. There is no
 * Alipay app or server here, so it answers, without any network, from the auth string it is given
 * ("key=value&key=value..."): the request's target_id and the user it names (user_id, else pid) give a successful
 * sign-in (resultStatus 9000, result with result_code 200, auth_code, alipay_open_id and user_id); an auth string
 * without them fails with resultStatus 4000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** The real SDK shows its sign-in page over this activity; the stand-in has no page to show. */
    public AuthTask(Activity activity) {
    }

    /** showLoading: whether the real SDK shows a loading view meanwhile (the stand-in answers at once). */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> info = new HashMap<>();
        if (authInfo != null) {
            for (String pair : authInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) info.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String targetId = info.get("target_id");
        String userId = info.containsKey("user_id") ? info.get("user_id") : info.get("pid");
        Map<String, String> result = new HashMap<>();
        if (targetId == null || userId == null) {
            result.put("resultStatus", "4000");
            result.put("memo", "授权参数缺少 target_id 或 user_id");
            result.put("result", "");
            return result;
        }
        String openId = info.containsKey("alipay_open_id") ? info.get("alipay_open_id") : userId;
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&auth_code=" + targetId
                + "&alipay_open_id=" + openId + "&user_id=" + userId);
        return result;
    }
}
