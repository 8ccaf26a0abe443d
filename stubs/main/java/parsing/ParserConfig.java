/*
 * Stand-in for Fast Android Networking's parser configuration: the factory that turns response
 * bodies into the types the requests ask for.
 */
package parsing;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ParserConfig {
    /** Turns a JSON text into an object of the given type. */
    public interface ParserFactory {
        Object parse(String json, Type type) throws IOException;
    }

    public static ParserFactory parserFactory;

    private ParserConfig() {}
}
