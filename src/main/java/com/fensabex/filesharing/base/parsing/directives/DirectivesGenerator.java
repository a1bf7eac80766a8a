/*
 * Turns an annotated object into directive text, one line per directive or top-level option.
 * generate walks the fields returned by ParserUtil.getAllFields. Each DirectiveValue field, and
 * each element of a ListDirectiveValue list, is written as the annotation name followed by the
 * output of generateDirective. generateDirective writes ArgumentValue fields in ascending
 * position, then the nested OptionValue fields. generateOptionValue serves both levels, converting
 * values through ValueConverter beans that are looked up in the Spring context by the converter
 * class each annotation names.
 */
package com.fensabex.filesharing.base.parsing.directives;

import com.fensabex.filesharing.base.parsing.keyvalue.ParserUtil;
import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.DirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.ListDirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class DirectivesGenerator {
    /**
     * Source of ValueConverter beans, fetched by class on every conversion with nothing cached.
     */
    private final ApplicationContext appContext;

    @Autowired
    public DirectivesGenerator(final ApplicationContext appContext) {
        this.appContext = appContext;
    }


    /**
     * Output follows field order; a null directive, a null list or an unset option adds nothing,
     * and reflection access failures are rethrown as RuntimeException.
     */
    public String generate(Object object)
    {
        List<Field> fields = ParserUtil.getAllFields(new ArrayList<>(), object.getClass());

        StringBuilder builder = new StringBuilder();
        fields.stream().forEach(field -> {
            try
            {
                field.setAccessible(true);
                if(field.isAnnotationPresent(DirectiveValue.class))
                {
                    Object o  = field.get(object);
                    // This return only ends the lambda call for this field, so the remaining
                    // fields are still written.
                    if(o == null)
                        return;
                    builder.append(field.getAnnotation(DirectiveValue.class).name());
                    builder.append(" ");
                    builder.append(generateDirective(o));
                    builder.append(System.lineSeparator());
                }
                if(field.isAnnotationPresent(ListDirectiveValue.class))
                {
                    List o  = (List) field.get(object);
                    if(o == null)
                        return;
                    ListDirectiveValue annotation = field.getAnnotation(ListDirectiveValue.class);
                    // Each element gets its own line repeating the same name, so a list of two
                    // entries produces two lines.
                    o.stream().forEach(o1 -> {
                        builder.append(annotation.name());
                        builder.append(" ");
                        builder.append(generateDirective(o1));
                        builder.append(System.lineSeparator());
                    });
                }
                if(field.isAnnotationPresent(OptionValue.class))
                {
                    String s  = generateOptionValue(object,field);
                    // An empty result means the value was null, had empty text, or was a false
                    // flag, so no blank line is written.
                    if(!s.isEmpty())
                    {
                        builder.append(s);
                        builder.append(System.lineSeparator());
                    }
                }
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        });

        return builder.toString();
    }

    /**
     * Builds "arg1 arg2 ... opt value ..." for one directive object, each token followed by a
     * space, so a non-empty result ends with a space.
     */
    private String generateDirective(Object o)
    {
        List<Field> allFields = ParserUtil.getAllFields(new ArrayList<>(), o.getClass());

        StringBuilder stb = new StringBuilder();
        // arguments are written in ascending position order, as the parser reads them
        Stream<Field> arguments = allFields.stream().filter(field -> field.isAnnotationPresent(ArgumentValue.class)).sorted((field, t1) -> {
            ArgumentValue annotation = field.getAnnotation(ArgumentValue.class);
            ArgumentValue annotation2 = t1.getAnnotation(ArgumentValue.class);
            return Integer.compare(annotation.position(), annotation2.position());
        });
        arguments.forEach(field -> {
            field.setAccessible(true);
            ArgumentValue annotation = field.getAnnotation(ArgumentValue.class);
            // The annotation names the converter class, which is fetched as a bean;
            // toConfigValueUntyped turns the raw field value into text.
            ValueConverter<?> converter = (ValueConverter<?>) appContext.getAutowireCapableBeanFactory().getBean(annotation.converter());
            try {
                String value = converter.toConfigValueUntyped(field.get(o));
                stb.append(value);
                stb.append(" ");
            } catch (IllegalAccessException e) {
                // On an access failure the stack trace is printed and this argument is left out
                // while the others are still written.
                e.printStackTrace();
            }


        });
        // Options come after all arguments and keep field order, since they have no position.
        allFields.stream().filter(field -> field.isAnnotationPresent(OptionValue.class)).forEach(field -> {
            stb.append(generateOptionValue(o, field));
        });
        return stb.toString();
    }

    /**
     * Returns "name " for a true flag, "name value " for a non-flag option, and an empty string
     * when the value is null, its toString is empty, or the flag is false.
     */
    private String generateOptionValue(Object o, Field field) {
        StringBuilder stb = new StringBuilder();
        field.setAccessible(true);
        try
        {
            Object value = field.get(o);
            if(value == null)
                return "";
            // The check uses toString, so an empty String option is dropped entirely rather than
            // written as a name with no value.
            if(value.toString().isEmpty())
            {
                return "";
            }
            OptionValue annotation = field.getAnnotation(OptionValue.class);
            if (annotation.isFlag())
            {
                // A flag field is expected to hold a Boolean; any other type fails this cast with
                // ClassCastException.
                Boolean o1 = (Boolean) value;
                if(!o1)
                    return "";
                stb.append(annotation.name());
                stb.append(" ");
            }
            else
            {
                ValueConverter<?> converter = (ValueConverter<?>) appContext.getAutowireCapableBeanFactory().getBean(annotation.converter());
                try
                {
                    // The converted text is written after the option name so the parser can read
                    // it as the token following that name.
                    String strValue = converter.toConfigValueUntyped(field.get(o));
                    stb.append(annotation.name());
                    stb.append(" ");
                    stb.append(strValue);
                    stb.append(" ");

                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }

        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }

        return stb.toString();
    }


}
