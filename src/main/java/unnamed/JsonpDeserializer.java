package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

/**
 * Reads a JSONP call: a function name, optionally dotted, followed by its parenthesised arguments.
 */
public class JsonpDeserializer implements Deserializer {

    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.u2a6 parser, Type clazz, Object fieldName) {
        com.alibaba.fastjson.parser.u11c3 lexer = (com.alibaba.fastjson.parser.u11c3) parser.ː();

        String function = lexer.ऊ(parser.ᗫ());

        lexer.ᓲ();
        int tok = lexer.ዯ();

        // A dotted name takes exactly one member part; a second dot is not consumed by this
        // branch.
        if (tok == 25) {
            String memberVar = lexer.ऊ(parser.ᗫ());
            function += "." + memberVar;

            lexer.ᓲ();
            tok = lexer.ዯ();
        }

        com.alibaba.fastjson.u11c3 array = new com.alibaba.fastjson.u11c3(function);

        if (tok != 10) {
            throw new JSONException("illegal jsonp : " + lexer.ቐ());
        }

        lexer.ᓲ();
        // At least one argument is always read; token 16 after a value continues the list,
        // anything else ends it.
        for (;;) {
            array.ቐ(parser.ᑶ());
            tok = lexer.ዯ();
            if (tok == 16) {
                lexer.ᓲ();
                continue;
            } else {
                break;
            }
        }

        if (tok != 11) {
            throw new JSONException("illegal jsonp : " + lexer.ቐ());
        }

        lexer.ᓲ();

        // A trailing token 24 after the call is optional and is consumed only when present.
        if (lexer.ዯ() == 24) {
            lexer.ᓲ();
        }

        return (T) array;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
