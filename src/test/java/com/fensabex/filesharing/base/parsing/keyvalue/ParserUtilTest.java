/*
 * Checks two helpers of ParserUtil: reading a UTF-8 stream into lines without the blank ones, and
 * collecting the declared fields of a class followed by those of its superclasses.
 */
package com.fensabex.filesharing.base.parsing.keyvalue;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ParserUtilTest {

    /**
     * The fields of Base and Child are what
     * fieldsOfTheClassThenOfItsSuperclassesInDeclarationOrder checks the order against.
     */
    static class Base {
        String first;
        String second;
    }

    static class Child extends Base {
        String own;
    }

    @Test
    void linesLeaveOutBlankOnes() {
        // Contains an empty line, a line of spaces only, a non-ASCII character and a trailing
        // newline; only the two lines with text may come back.
        String text = "[share]\n\n  \nkey = wert ü\n";
        assertThat(ParserUtil.getLines(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))))
                .containsExactly("[share]", "key = wert ü");
    }

    @Test
    void fieldsOfTheClassThenOfItsSuperclassesInDeclarationOrder() {
        // The list passed in is the accumulator, so it starts empty for the result to be exactly
        // these three names.
        assertThat(ParserUtil.getAllFields(new ArrayList<>(), Child.class).stream().map(Field::getName)
                .collect(Collectors.toList())).containsExactly("own", "first", "second");
    }
}
