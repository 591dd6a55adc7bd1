/*
 * Checks AnswerKingRequester against a BackendServer serving files from a temporary folder, with
 * the answer held in api/answer/post.json. A successful verdict, a backend error code, a failed
 * request and a cancelled call each leave their own string in result through the listener. The
 * method and form fields of the request are read back from server.received().
 */
package unnamed;

import static org.junit.Assert.*;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

/** Answers posted through AnswerKingApi; results reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class AnswerKingRequesterTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private AnswerKingAnswerBean answer;
    private String result;

    /**
     * result reads "ok <code>" on success or "fail <code> <msg>" on failure, for example "fail
     * 3002 already answered".
     */
    private final RequestListener<AnswerKingAnswerBean> listener = new RequestListener<AnswerKingAnswerBean>() {
        public void onFail(String msg, int code) { result = "fail " + code + " " + msg; }
        public void onSuccess(AnswerKingAnswerBean data, int code) { answer = data; result = "ok " + code; }
    };

    @Before
    public void setUp() throws Exception {
        server = HomeMeViewTest.serve(data.getRoot());
        // The directory must exist before answerWith writes post.json into it.
        new File(data.getRoot(), "api/answer").mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answerWith(String json) throws Exception {
        Files.write(new File(data.getRoot(), "api/answer/post.json").toPath(), json.getBytes());
    }

    /**
     * Runs ms/10 rounds of idling the main looper and sleeping 10 ms, stopping early once result
     * is set; await(5000) allows up to 500 rounds.
     */
    private void await(long ms) throws Exception {
        for (long i = 0; i < ms / 10 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void answerPostedAndVerdictReachesListener() throws Exception {
        answerWith("{\"code\":0,\"msg\":\"ok\",\"data\":{\"right\":true,\"gold\":20}}");
        // Per the checks below, the first argument is sent as id and the third as answer.
        new AnswerKingRequester(listener).request("q7", "B", "Paris");
        await(5000);
        assertEquals("ok 0", result);
        assertTrue(answer.isRight());
        assertEquals(20, answer.getGold());
        BackendServer.Received sent = server.received().get(0);
        assertEquals("POST", sent.method);
        assertEquals("Paris", sent.form.get("answer"));
        assertEquals("q7", sent.form.get("id"));
    }

    @Test
    public void backendErrorAndFailedRequestReachListener() throws Exception {
        answerWith("{\"code\":3002,\"msg\":\"already answered\"}");
        new AnswerKingRequester(listener).request("q7", "B", "Paris");
        await(5000);
        assertEquals("fail 3002 already answered", result);
        result = null;
        // With the file deleted the request fails, and the listener gets code -1.
        new File(data.getRoot(), "api/answer/post.json").delete();
        new AnswerKingRequester(listener).request("q7", "B", "Paris");
        await(5000);
        // result is also the assertion message, so a failure shows what arrived.
        assertTrue(result, result.startsWith("fail -1 "));
    }

    @Test
    public void cancelStopsTheCall() throws Exception {
        answerWith("{\"code\":0,\"msg\":\"ok\",\"data\":{\"right\":true,\"gold\":20}}");
        AnswerKingRequester requester = new AnswerKingRequester(listener);
        requester.request("q7", "B", "Paris");
        // Cancelled right after the call starts; with 500 ms of waiting result stays null, so
        // neither listener method ran.
        requester.cancel();
        await(500);
        assertNull(result);
    }
}
