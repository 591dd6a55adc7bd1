package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Reads a JSONP call: a function name, optionally dotted, followed by its parenthesised arguments.
 */
public class JsonpDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        JSONLexerBase lexer = (JSONLexerBase) parser.getLexer();

        String function = lexer.scanSymbolUnQuoted(parser.getSymbolTable());

        lexer.nextToken();
        int tok = lexer.token();

        // A dotted name takes exactly one member part; a second dot is not consumed by this
        // branch.
        if (tok == JSONToken.DOT) {
            String memberVar = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
            function += "." + memberVar;

            lexer.nextToken();
            tok = lexer.token();
        }

        JSONPObject jsonp = new JSONPObject(function);

        if (tok != JSONToken.LPAREN) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();
        // At least one argument is always read; a comma after a value continues the list,
        // anything else ends it.
        for (;;) {
            jsonp.addParameter(parser.parse());
            tok = lexer.token();
            if (tok == JSONToken.COMMA) {
                lexer.nextToken();
                continue;
            } else {
                break;
            }
        }

        if (tok != JSONToken.RPAREN) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();

        // A trailing semicolon after the call is optional and is consumed only when present.
        if (lexer.token() == JSONToken.SEMI) {
            lexer.nextToken();
        }

        return (T) jsonp;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
