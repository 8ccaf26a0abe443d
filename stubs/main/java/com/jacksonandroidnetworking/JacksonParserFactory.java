/*
 * Stand-in for Fast Android Networking's Jackson parser factory (jackson-android-networking, not
 * served here); it parses with the real Jackson databind. Unknown JSON keys are ignored, and
 * models are filled through their public fields.
 */
package com.jacksonandroidnetworking;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

import parsing.ParserConfig;

public final class JacksonParserFactory implements ParserConfig.ParserFactory {
    public final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY);

    @Override
    public Object parse(String json, Type type) throws IOException {
        return mapper.readValue(json, mapper.getTypeFactory().constructType(type));
    }
}
