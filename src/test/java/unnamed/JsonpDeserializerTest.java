/*
 * Checks a JSONP deserializer by registering it for JSONPObject and parsing call text. The name
 * before the parentheses, dotted names included, becomes the function, and the comma-separated
 * JSON values become the parameters. A trailing semicolon is accepted. Text without parentheses,
 * without a closing one, or without commas between values must throw JSONException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.ParserConfig;

import org.junit.Test;

import java.util.Arrays;

public class JsonpDeserializerTest {

    private static JSONPObject parse(String text) {
        // A new config per parse keeps the registration on this instance only, so other parsing
        // keeps its usual JSONPObject handling.
        ParserConfig config = new ParserConfig();
        config.putDeserializer(JSONPObject.class, new JsonpDeserializer());
        return JSON.parseObject(text, JSONPObject.class, config);
    }

    @Test
    public void readsTheFunctionAndItsParameters() {
        JSONPObject call = parse("callback(1, \"b\")");
        assertEquals("callback", call.getFunction());
        assertEquals(Arrays.asList(1, "b"), call.getParameters());

        JSONPObject member = parse("jq.cb({\"x\":2});");
        assertEquals("jq.cb", member.getFunction());
        assertEquals(2, ((JSONObject) member.getParameters().get(0)).getIntValue("x"));
    }

    @Test
    public void malformedCallsThrow() {
        for (String text : new String[]{"cb[1]", "cb(1", "cb(1 2)"}) {
            // The text doubles as the assertion message, so a failure names the input that did not
            // throw.
            assertThrows(text, JSONException.class, () -> parse(text));
        }
    }
}
