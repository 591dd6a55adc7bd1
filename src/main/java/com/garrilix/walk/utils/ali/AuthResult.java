/*
 * Turns an Alipay auth reply map into fields. Three top-level entries are copied, then the result
 * string is cut into pairs and four known keys are kept. Any other key is dropped, and a field
 * stays null when its source is absent.
 */
package com.garrilix.walk.utils.ali;

import java.util.Map;

/**
 * The Alipay SDK's auth answer: resultStatus, memo and result from the map, and from result (key=value pairs
 * joined by '&') result_code, auth_code, alipay_open_id and user_id.
 */
public class AuthResult {
    private final String resultStatus;
    private final String result;
    private final String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String user_id;

    /** removeBrackets: the values in result are wrapped in double quotes, which are dropped. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
        // With no result string, the four parsed fields stay null.
        if (result == null) return;
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pieces without '=' are skipped. Splitting at the first '=' keeps later ones in the
            // value: a=b=c gives key a and value b=c.
            if (eq < 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote character from passing both tests and being cut
            // to nothing. "abc" wrapped in quotes becomes abc.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A key that appears twice keeps its last value.
            switch (key) {
                case "result_code": resultCode = value; break;
                case "auth_code": authCode = value; break;
                case "alipay_open_id": alipayOpenId = value; break;
                case "user_id": user_id = value; break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
