/*
 * Turns objects annotated with ConvertableConfig into a flat line of space-separated key and value
 * pairs. Each field marked ConvertableValue is read by reflection and converted by the
 * ValueConverter bean named in its annotation. The result is collected under the annotation's
 * first key in an insertion-ordered map, which buildOutput then writes out. The Set overload
 * concatenates the text of each object in the set's iteration order.
 */
package com.fensabex.nm.components;

import com.fensabex.filesharing.base.parsing.keyvalue.generator.set.ConfigGenerator;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SingleGenerator<T> implements ConfigGenerator<T> {

    private final ApplicationContext appContext;

    @Autowired
    public SingleGenerator(final ApplicationContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public String generateConfig(final Set<T> obj) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final T section : obj) {
            stringBuilder.append(generateConfig(section));
        }
        return stringBuilder.toString();
    }

    public String generateConfig(final T config) {
        if (!config.getClass().isAnnotationPresent(ConvertableConfig.class)) {
            throw new IllegalArgumentException("Provided config object is not annotated with ConvertableConfig annotation");
        }
        final LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // Fields come superclass first, so inherited keys precede the subclass's own keys in the
        // output.
        for (final Field field : getAllFields(new ArrayList<>(), config.getClass())) {
            if (field.isAnnotationPresent(ConvertableValue.class)) {
                doConvertableValue(config, values, field);
            }
        }

        return buildOutput(values);
    }

    /**
     * Works like generateConfig but reads only the fields declared on the object's own class, so
     * inherited annotated fields are left out.
     */
    public String generateConfigSingleLevel(final T config) {
        if (!config.getClass().isAnnotationPresent(ConvertableConfig.class)) {
            throw new IllegalArgumentException("Provided config object is not annotated with ConvertableConfig annotation");
        }
        final LinkedHashMap<String, String> values = new LinkedHashMap<>();
        for (final Field field : config.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(ConvertableValue.class)) {
                doConvertableValue(config, values, field);
            }
        }

        return buildOutput(values);
    }

    /**
     * Recurses up to, but not including, Object before adding the current class's declared fields,
     * filling and returning the caller's list; for a class B extending A the list holds A's
     * fields, then B's.
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            getAllFields(fields, type.getSuperclass());
        }

        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        return fields;
    }


    private void doConvertableValue(final T section, final Map<String, String> values, final Field field) {
        field.setAccessible(true);
        try {
            final Object fieldValue = field.get(section);
            // A null field produces no key at all.
            if (fieldValue == null) {
                return;
            }
            final ConvertableValue annotation = field.getAnnotation(ConvertableValue.class);
            // Only the first entry of the annotation's key array is used as the output key.
            final String key = annotation.key()[0];
            String value = "";
            if (values.containsKey(key)) {
                value = values.get(key);
            }
            value = value + " " + generateForObjectType(fieldValue, annotation.converter());
            value = value.trim();
            // A conversion that yields only blanks leaves the key absent, or unchanged if an
            // earlier field already set it.
            if (value.isEmpty()) {
                return;
            } else {
                values.put(key, value);
            }
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private String doSectionName(final T section, final Field field) {
        field.setAccessible(true);
        try {
            return (String) field.get(section);
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }


    private String buildOutput(final Map<String, String> values) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Map.Entry<String, String> entry : values.entrySet()) {
            final String value = entry.getValue();
            stringBuilder.append(entry.getKey()).append(" ").append(value).append(" ");
        }
        return stringBuilder.toString();
    }

    @SuppressWarnings("unchecked")
    private String generateForObjectType(final Object object, final Class converter) {
        // The converter class is resolved to a bean from the application context on each call and
        // then used without its type parameter.
        final ValueConverter<?> instance = (ValueConverter<?>) appContext.getAutowireCapableBeanFactory().getBean(converter);
        return (( ValueConverter) instance).toConfigValueUntyped(object);
    }
}
