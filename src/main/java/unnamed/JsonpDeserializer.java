package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

/**
 * Reads a JSONP call: a function name, optionally dotted, followed by its parenthesised arguments.
 */
public class JsonpDeserializer implements Deserializer {

    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName) {
        com.alibaba.fastjson.parser.JSONLexerBase lexer = (com.alibaba.fastjson.parser.JSONLexerBase) parser.getLexer();

        String function = lexer.scanSymbolUnQuoted(parser.getSymbolTable());

        lexer.nextToken();
        int tok = lexer.token();

        // A dotted name takes exactly one member part; a second dot is not consumed by this
        // branch.
        if (tok == 25) {
            String memberVar = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
            function += "." + memberVar;

            lexer.nextToken();
            tok = lexer.token();
        }

        com.alibaba.fastjson.JSONPObject array = new com.alibaba.fastjson.JSONPObject(function);

        if (tok != 10) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();
        // At least one argument is always read; token 16 after a value continues the list,
        // anything else ends it.
        for (;;) {
            array.addParameter(parser.parse());
            tok = lexer.token();
            if (tok == 16) {
                lexer.nextToken();
                continue;
            } else {
                break;
            }
        }

        if (tok != 11) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();

        // A trailing token 24 after the call is optional and is consumed only when present.
        if (lexer.token() == 24) {
            lexer.nextToken();
        }

        return (T) array;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
