/*
 * Declares a Spring bean: a Jackson HTTP message converter whose ObjectMapper writes
 * java.nio.file.Path values with CustomNioPathSerializer.
 */
package com.fensabex.juststore.rest.serializers.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.nio.file.Path;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

@Configuration
public class CustomSerializerConfiguration {

    @Bean
    public HttpMessageConverter<Object> customPathConverter(){

        // The module binds the serializer to Path, so Path values use it instead of Jackson's
        // default handling.
        var module = new SimpleModule();
        module.addSerializer(Path.class, new CustomNioPathSerializer());

        var converter = new MappingJackson2HttpMessageConverter();

        // Built fresh here, so this converter's mapper has only Jackson's defaults plus the Path
        // module.
        var objectMapper = new ObjectMapper();
        objectMapper.registerModule(module);
        converter.setObjectMapper(objectMapper);

        return converter;
    }
}
