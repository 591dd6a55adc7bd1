/*
 * Checks AliAuthHelper.authV2 from the call to its callbacks, and AuthResult's parsing of a raw
 * answer map. auth clears the shared event slot, calls authV2 with one callback that stores the
 * AuthEvent and one that counts failures, then polls until either fires or about 5 s pass.
 */
package com.garrilix.walk.utils.ali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garrilix.common.event.AuthEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/** Alipay auth (the AuthTask stand-in answers) and the parsing of its answer. */
@RunWith(RobolectricTestRunner.class)
public class AliAuthHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A one-element array so the lambda can assign to it.
     */
    private final AuthEvent[] event = new AuthEvent[1];
    /**
     * Counts failures across all auth calls in a test, so each later check compares against a
     * running total.
     */
    private int fails;

    private void auth(String authInfo) throws InterruptedException {
        event[0] = null;
        // A failure is noticed as fails moving away from its value before this call.
        int before = fails;
        AliAuthHelper.INSTANCE.authV2(activity, authInfo, e -> {
            event[0] = e;
            return Unit.INSTANCE;
        }, () -> {
            fails++;
            return Unit.INSTANCE;
        });
        // 250 rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && event[0] == null && fails == before; i++) Thread.sleep(20);
    }

    @Test
    public void authV2() throws Exception {
        auth("target_id=T1&user_id=U1&alipay_open_id=O1");
        // Per this assertion, target_id ends up as the auth code, alongside user_id and
        // alipay_open_id.
        assertEquals("U1 O1 T1", event[0].getUserId() + " " + event[0].getAlipayOpenId() + " " + event[0].getAuthCode());
        auth("target_id=T1"); // the SDK answers with a failure
        assertEquals(1, fails);
        auth("");
        assertEquals(2, fails);
        // With no active network the next call fails even though its info has both target_id and
        // user_id.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        auth("target_id=T1&user_id=U1");
        assertEquals(3, fails);
    }

    @Test
    public void parsesTheAnswer() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("memo", "done");
        raw.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"A1\"&alipay_open_id=\"O1\"&user_id=\"U1\"");
        // With true, quotes around the values are removed: auth_code="A1" becomes A1, while false
        // keeps "\"A1\"".
        AuthResult result = new AuthResult(raw, true);
        assertEquals("9000 200 A1 O1 U1", result.getResultStatus() + " " + result.getResultCode() + " "
                + result.getAuthCode() + " " + result.getAlipayOpenId() + " " + result.getUser_id());
        // toString lists authCode, resultStatus, memo and the raw result string, each wrapped in
        // braces.
        assertEquals("authCode={A1}; resultStatus={9000}; memo={done}; result={" + raw.get("result") + "}", result.toString());
        assertEquals("\"A1\"", new AuthResult(raw, false).getAuthCode());
    }
}
