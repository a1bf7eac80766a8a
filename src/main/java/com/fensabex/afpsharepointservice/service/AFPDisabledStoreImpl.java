/*
 * Supplies the settings an AFPDisabledStore needs: a fixed file path, a logger name, a blank
 * AFPSharepoint for copies, Jackson mapper setup, and the List<AFPSharepoint> type used when
 * reading. The mapper setup and the type reference decide how the stored JSON turns back into
 * sharepoint objects.
 */
package com.fensabex.afpsharepointservice.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPDisabledStore;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AFPDisabledStoreImpl extends AFPDisabledStore {

    public Path getFileLocation() {
        return Paths.get("/usr/local/juststore/afp/afp-disabled.conf");
    }

    protected String getLoggerName() {
        return "AFP Disabled Store";
    }

    @Override
    protected AFPSharepoint newInstanceForCopy() {
        return new AFPSharepoint();
    }

    /**
     * Sharepoints hold maps keyed by User and Group, and JSON object keys are plain strings, so
     * these key deserializers rebuild each key object from its string through the type's builder.
     * Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the read succeed when stored JSON carries fields
     * the model class lacks.
     */
    protected void customConfigureMapper(final ObjectMapper mapper) {
        SimpleModule sm = new SimpleModule();

        sm.addKeyDeserializer(User.class, new KeyDeserializer() {
            @Override
            public User deserializeKey(final String key, final DeserializationContext ctxt) throws IOException, JsonProcessingException {
                // The key string is the builder's only input, so any other User fields keep the
                // builder's defaults.
                return User.builder(key).build();
            }
        });

        sm.addKeyDeserializer(Group.class, new KeyDeserializer() {
            @Override
            public Group deserializeKey(final String key, final DeserializationContext ctxt) throws IOException, JsonProcessingException {
                return Group.builder(key).build();
            }
        });

        mapper.registerModule(sm);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * The anonymous subclass keeps the generic element type at runtime, so Jackson builds
     * AFPSharepoint elements instead of plain maps.
     */
    protected TypeReference getCollectionType() {
        return new TypeReference<List<AFPSharepoint>>() {};
    }
}
