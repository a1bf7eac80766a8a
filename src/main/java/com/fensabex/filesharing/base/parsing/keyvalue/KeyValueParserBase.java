/*
 * Maps a parsed key-value map onto the fields of a Parseable section using reflection.
 * processFields walks every field that ParserUtil.getAllFields reports for the section's class.
 * For each field annotated with ConvertableValue it tries each listed key, converts a present
 * value with the converter bean named by the annotation, and writes the result into the field.
 * Keys that no field consumed are returned so the caller can keep them on the section.
 */
package com.fensabex.filesharing.base.parsing.keyvalue;

import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class KeyValueParserBase<T extends Parseable> {


    private final ApplicationContext appContext;
    private final Logger logger = LoggerFactory.getLogger(KeyValueParserBase.class);

    @Autowired
    public KeyValueParserBase(ApplicationContext appContext) {
        this.appContext = appContext;

    }

    /**
     * key-value pair that does not have a filed representation for natural mapping, can be handled manually
     */
    protected HashMap<String, String> processFields(Map<String, String> keyValues, T section)  {
        HashMap<String, String> unrecongnizedFields = new HashMap<>();
        List<String> usedKeys = new ArrayList<>();
        for(Field field : ParserUtil.getAllFields(new ArrayList<>(), section.getClass())) {
            if(field.isAnnotationPresent(ConvertableValue.class)) {
                ConvertableValue annotation = field.getAnnotation(ConvertableValue.class);
                String[] keys = annotation.key();
                // Every alias in the annotation is tried in order, so if several are present the
                // field keeps the value of the last one, and all of them count as used.
                for(String key: keys) {
                    if(keyValues.containsKey(key)){
                        try {
                            field.setAccessible(true);
                            // The converter is looked up by its class in the Spring bean factory
                            // on every matched key, so it must be resolvable as a bean there.
                            ValueConverter<?> converter = (ValueConverter<?>) appContext
                                    .getAutowireCapableBeanFactory()
                                    .getBean(annotation.converter());
                            field.set(section, converter.toTypeValue(keyValues.get(key)));
                        } catch (IllegalAccessException e) {
                            // The field is then left unset, but the key is still marked used
                            // below, so it does not appear among the returned leftovers.
                            logger.error("error while processing parser fields", e);
                        }
                        usedKeys.add(key);
                    }
                }
            }
        }

        // Example: keyValues {path=/srv, foo=1} and one field annotated with key "path" gives the
        // result {foo=1}.
        keyValues.forEach((s, s2) -> {
            if(!usedKeys.contains(s)) {
                unrecongnizedFields.put(s, s2);
            }
        });
        return unrecongnizedFields;
    }
}
