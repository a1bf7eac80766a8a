package com.fensabex.filesharing.base.parsing.keyvalue;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;

/**
 * Helpers shared by the parsers and generators.
 */
public class ParserUtil {

    /**
     * Adds the declared fields of the class, then those of each superclass, in declaration order.
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            getAllFields(fields, type.getSuperclass());
        }
        return fields;
    }

    /**
     * Reads the stream as UTF-8 lines, leaving out blank lines, and closes it.
     */
    public static List<String> getLines(InputStream input) {
        try (InputStream in = input) {
            return IOUtils.readLines(in, StandardCharsets.UTF_8).stream()
                    .filter(line -> !line.trim().isEmpty())
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
