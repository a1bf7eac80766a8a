/*
 * Parses line-based directive text into a new instance of an annotated class. parse reads lines
 * through ParserUtil.getLines and passes them to parseLines, which creates the destination object
 * and indexes its annotated fields by name. Each line is split on whitespace, and its lowercased
 * first token selects a field. processField then sets a single DirectiveValue, appends to a
 * ListDirectiveValue list, or sets a top-level OptionValue. createDirective builds the nested
 * directive objects, reading ArgumentValue fields by position and OptionValue fields by searching
 * the tokens; once all lines are handled, top-level flags left null become false.
 */
package com.fensabex.filesharing.base.parsing.directives;

import com.fensabex.filesharing.base.parsing.keyvalue.ParserUtil;
import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.DirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.ListDirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class DirectivesParser {
    /**
     * Source of ValueConverter beans, fetched by the converter class named in each annotation.
     */
    private final ApplicationContext appContext;

    @Autowired
    public DirectivesParser(final ApplicationContext appContext) {
        this.appContext = appContext;
    }

    /**
     * Reads the input into lines and delegates to parseLines.
     */
    public <D> D parse(final InputStream input, Class<D> destinationType) {
        List<String> returnlist = ParserUtil.getLines(input);
        return parseLines(returnlist, destinationType);
    }

    /**
     * Requires a public no-argument constructor on destinationType. Lines whose first token names
     * no field are ignored, and reflection failures are rethrown as RuntimeException.
     */
    public <D> D parseLines(final List<String> configLines, Class<D> destinationType) {

        try {
            Constructor<D> constructor = destinationType.getConstructor();
            D object = constructor.newInstance();
            List<Field> fields = ParserUtil.getAllFields(new ArrayList<>(), object.getClass());
            HashMap<String, Field> oFields = organizeFieldsByName(fields);

            configLines.stream().forEach(line -> {
                // Splits on runs of whitespace, e.g. "server a.com 80" gives [server, a.com, 80];
                // a line with leading whitespace yields an empty first token, which matches no
                // field.
                List<String> parts = Arrays.asList(line.split("\\s+"));
                // Only the lookup key is lowercased, so annotation names must be lowercase to
                // match; the tokens passed on keep their case.
                String directiveName = parts.get(0).toLowerCase();
                Field field = oFields.get(directiveName);
                // This return skips only the current line.
                if (field == null)
                    return;
                processField(object, parts, field);
            });
            // Flags never seen are set to false only while still null, so a field already holding
            // true, or a primitive boolean, keeps its value.
            fields.stream().forEach(field -> {
                if (field.isAnnotationPresent(OptionValue.class)) {
                    if (field.getAnnotation(OptionValue.class).isFlag()) {
                        try {
                            field.setAccessible(true);
                            if (field.get(object) == null) {
                                field.set(object, false);
                            }
                        } catch (IllegalAccessException e1) {
                            throw new RuntimeException(e1);
                        }
                    }
                }
            });
            return object;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps each ListDirectiveValue, DirectiveValue or OptionValue name to its field; when two
     * fields share a name, the one later in the list replaces the earlier.
     */
    private HashMap<String, Field> organizeFieldsByName(List<Field> fields) {
        HashMap<String, Field> organized = new HashMap<>();

        fields.stream().forEach(field -> {
            {
                if (field.isAnnotationPresent(ListDirectiveValue.class)) {
                    ListDirectiveValue annotation = field.getAnnotation(ListDirectiveValue.class);
                    organized.put(annotation.name(), field);
                }
                if (field.isAnnotationPresent(DirectiveValue.class)) {
                    DirectiveValue annotation = field.getAnnotation(DirectiveValue.class);
                    organized.put(annotation.name(), field);
                }
                if (field.isAnnotationPresent(OptionValue.class)) {
                    OptionValue annotation = field.getAnnotation(OptionValue.class);
                    organized.put(annotation.name(), field);
                }
            }
        });
        return organized;
    }

    /**
     * A list directive appends, a single directive replaces any earlier value so the last matching
     * line wins, and a top-level option is read from this line alone.
     */
    private void processField(Object object, List<String> parts, Field field) {
        try {
            if (field.isAnnotationPresent(ListDirectiveValue.class)) {
                field.setAccessible(true);
                // Only declared types that ArrayList can be assigned to, such as List or
                // Collection, are filled; other field types are left untouched.
                if (field.getType().isAssignableFrom(ArrayList.class)) {
                    List<Object> o = null;
                    if (field.get(object) == null) {
                        // An ArrayList fits every such field type, List included.
                        o = new ArrayList<>();
                        field.set(object, o);
                    } else {
                        o = (List) field.get(object);
                    }
                    // The element class comes from the annotation's containedType, not from the
                    // field's generic type.
                    Object directive = createDirective(parts, (field.getAnnotation(ListDirectiveValue.class).containedType()));
                    o.add(directive);
                }
            }
            // This is a separate if, so a field with both a list and a single-directive annotation
            // passes through both branches.
            if (field.isAnnotationPresent(DirectiveValue.class)) {
                field.setAccessible(true);
                Object directive = createDirective(parts, field.getType());
                field.set(object, directive);
            } else if (field.isAnnotationPresent(OptionValue.class)) {
                // The first token is lowercased on a copy because processOptionField compares
                // tokens case-sensitively with the lowercase annotation name that matched the
                // lookup.
                List<String> optionParts = new ArrayList<>(parts);
                optionParts.set(0, optionParts.get(0).toLowerCase());
                Object o = processOptionField(optionParts, field.getAnnotation(OptionValue.class));
                field.setAccessible(true);
                field.set(object, o);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Instantiates clazz and fills it from the line's tokens; every ArgumentValue field is
     * required, absent non-flag options keep their defaults, and absent flags become false.
     */
    private Object createDirective(List<String> parts, Class<?> clazz) {
        Object parentObject = constructObject(clazz);

        List<Field> subFields = ParserUtil.getAllFields(new ArrayList<>(), clazz);
        List<Field> argFields = findAllArgumentFields(subFields);
        List<Field> optionFields = findAllOptionFields(subFields);
        argFields.stream().forEach(argField -> {
            Object o = processArgumentField(parts, argField.getAnnotation(ArgumentValue.class));
            try {
                // A converter returning null counts as a missing argument; a line with too few
                // tokens fails earlier in parts.get with IndexOutOfBoundsException.
                if (o == null)
                    throw new RuntimeException("Missing requiered argument " + argField.getAnnotation(ArgumentValue.class).position());
                argField.setAccessible(true);
                argField.set(parentObject, o);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        optionFields.stream().forEach(optField -> {
            Object o = processOptionField(parts, optField.getAnnotation(OptionValue.class));
            try {
                // Only an absent non-flag option returns null here, because absent flags come back
                // as false.
                if (o == null)
                    return;
                optField.setAccessible(true);
                optField.set(parentObject, o);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });

        return parentObject;
    }

    /**
     * Needs a public no-argument constructor; failures are wrapped in RuntimeException.
     */
    private Object constructObject(Class<?> clazz) {
        try {
            Constructor constructor = clazz.getConstructor();
            return constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Searches every token, the directive name included, for an exact case-sensitive match. For
     * example, with [server, a.com, port, 80] and the name port, a non-flag option converts the
     * following token "80".
     */
    private Object processOptionField(List<String> parts, OptionValue annotation) {
        String name = annotation.name();
        Iterator<String> iterator = parts.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            if (iterator.next().equals(name)) {
                found = true;
                break;
            }
        }
        if (found) {
            if (annotation.isFlag()) {
                return true;
            } else {
                ValueConverter<?> converter = (ValueConverter<?>) appContext.getAutowireCapableBeanFactory().getBean(annotation.converter());
                // If the option name is the last token, there is no value, and next throws
                // NoSuchElementException.
                return converter.toTypeValue(iterator.next());
            }
        } else if (!found && annotation.isFlag()) {
            return false;
        } else if (!found && !annotation.isFlag()) {
            // an absent non-flag option is left unset
            return null;
        }

        throw new RuntimeException("cant be flag and have a converter...");
    }

    /**
     * Position 0 is the first token after the directive name, so position p reads parts[p + 1]; in
     * "server a.com 80", position 1 reads "80".
     */
    private Object processArgumentField(List<String> parts, ArgumentValue annotation) {
        int position = annotation.position();
        String value = parts.get(position + 1);
        ValueConverter<?> converter = (ValueConverter<?>) appContext.getAutowireCapableBeanFactory().getBean(annotation.converter());
        return converter.toTypeValue(value);
    }

    private List<Field> findAllOptionFields(List<Field> fields) {
        return fields.stream().filter(field -> field.isAnnotationPresent(OptionValue.class)).collect(Collectors.toList());
    }

    /**
     * Order here follows ParserUtil.getAllFields; each argument still reads its own position, so
     * this order does not affect which token it gets.
     */
    private List<Field> findAllArgumentFields(List<Field> fields) {
        return fields.stream().filter(field -> field.isAnnotationPresent(ArgumentValue.class)).collect(Collectors.toList());
    }

}
