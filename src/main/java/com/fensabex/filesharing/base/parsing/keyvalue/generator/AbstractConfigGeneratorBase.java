/*
 * Turns one Parseable section back into config text. generateSectionConfig requires the
 * ConvertableConfig class annotation and walks all fields. It converts each non-null
 * ConvertableValue field to a string under its first key through its converter bean, and reads the
 * section name from the SectionName field. It then appends the section's unrecognized fields and
 * renders a "[name]" header followed by one "key = value" line per entry.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.generator;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.ParserUtil;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.serialization.annotations.SectionName;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class AbstractConfigGeneratorBase<T extends Parseable> {

    @Autowired
    private ApplicationContext appContext;

    /**
     * Generates a single config section
     *
     * @param config part of the config used to construct a section
     * @return config section as a string
     */
    public String generateSectionConfig(T config) {
        if (!config.getClass().isAnnotationPresent(ConvertableConfig.class)) {
            throw new IllegalArgumentException("Provided config object is not annotated with ConvertableConfig annotation");
        }

        // Insertion order is kept, so lines come out in field order followed by the leftover
        // pairs.
        Map<String, String> values = new LinkedHashMap<>();
        // Empty means no name was found, which is rejected after the loop.
        String sectionName = "";

        for(Field field : ParserUtil.getAllFields(new ArrayList<>(), config.getClass())) {
            if(field.isAnnotationPresent(ConvertableValue.class) ) {
                doConvertableValue(config, values, field);
            }
            else if(field.isAnnotationPresent(SectionName.class)) {
                sectionName = doSectionName(config, field);
            }
        }
        // Added after the fields, so a leftover key equal to a field key replaces the converted
        // value.
        values.putAll(config.getUnrecognizedFields());

        // Also thrown when the SectionName field holds null, since doSectionName turns null into
        // an empty string.
        if(sectionName.isEmpty()){
            throw new IllegalStateException("The Section object does not contain a section name annotated by "
                    + "@SambaSection");
        }

        return buildOutput(values, sectionName);
    }

    private void doConvertableValue (T section,Map<String, String> values, Field field) {
        field.setAccessible(true);
        try {
            Object fieldValue = field.get(section);
            // Null fields produce no line at all.
            if(fieldValue == null) return;

            ConvertableValue annotation = field.getAnnotation(ConvertableValue.class);
            // Only the first key alias is written, even though parsing accepts all of them.
            String key = annotation.key()[0];
            String value = "";
            // Fields sharing the same first key are joined with a space: existing "a" plus new "b"
            // gives "a b"; for a new key the trim below turns " b" into "b".
            if(values.containsKey(key)) {
                value = values.get(key);
            }
            value += " " + generateForObjectType(fieldValue, annotation.converter());
            value = value.trim();
            values.put(key, value);

        } catch (IllegalAccessException e) {
            // TODO throw proper exception
            e.printStackTrace();
        }
    }


    private String doSectionName(T section, Field field) {
        field.setAccessible(true);
        try {
            String name = (String) field.get(section);
            return name == null ? "" : name;
        } catch (IllegalAccessException e) {
            // TODO throw proper exception
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example: name "share" and values {path=/srv} give "[share]" and "path = /srv", each ended
     * with the platform line separator.
     */
    private String buildOutput(Map<String, String> values, String sectionName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[" + sectionName + "]")
                .append(System.lineSeparator());

        for(Map.Entry<String, String> entry: values.entrySet()) {
            String value = entry.getValue();
            stringBuilder.append(entry.getKey())
                    .append(" = ")
                    .append(value) // value has to be already converted to string using @ConvertableValue annotation
                    .append(System.lineSeparator());

        }
        return stringBuilder.toString();
    }

    /**
     * The converter bean is resolved on each call and receives the raw field value without a type
     * check.
     */
    private String generateForObjectType(Object object, Class converter) {
        ValueConverter<?> instance = (ValueConverter<?>) appContext
                .getAutowireCapableBeanFactory()
                .getBean(converter);
        return instance.toConfigValueUntyped(object);
    }
}
