package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * The app's deserializer. It is a fastjson ObjectDeserializer (whose method is spelt deserialze), so
 * ParserConfig.putDeserializer takes it.
 */
public interface Deserializer extends ObjectDeserializer {

    <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName);

    @Override
    default <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        return deserialize(parser, clazz, fieldName);
    }
}
