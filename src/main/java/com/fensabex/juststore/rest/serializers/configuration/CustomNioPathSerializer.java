/*
 * Jackson serializer that writes a java.nio Path as a JSON string of its toString form, so a Unix
 * path /srv/data becomes "/srv/data".
 */
package com.fensabex.juststore.rest.serializers.configuration;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Writes a path as its plain string.
 */
public class CustomNioPathSerializer extends JsonSerializer<Path> {

    @Override
    public void serialize(final Path value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
        // The value is assumed non-null here, because Jackson by default writes nulls itself
        // without calling this serializer.
        gen.writeString(value.toString());
    }
}
