/*
 * Persists disabled SMB sharepoints as a JSON list of SMBSharepoint in one fixed file, supplying
 * the hooks that SMBDisabledStore leaves open: file location, logger name, a fresh instance for
 * copies, mapper setup and the collection type. The mapper setup lets the users and groups held as
 * map keys be read back as User and Group objects. It also tells the mapper to ignore unknown
 * properties, so extra fields in the file do not stop loading.
 */
package com.fensabex.smbsharepointservice.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBDisabledStore;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SMBDisabledStoreImpl extends SMBDisabledStore {


	public Path getFileLocation() {
		return Paths.get("/usr/local/juststore/smb/smb-disabled.conf");
	}

	protected String getLoggerName() {
		return "SMB Disabled Store";
	}

	@Override
	protected SMBSharepoint newInstanceForCopy() {
		return new SMBSharepoint();
	}



	/**
	 * Users and groups are JSON map keys, so they arrive as plain strings; each key deserializer
	 * rebuilds the object from that name alone, so no other user or group field is restored from
	 * the file.
	 */
	protected void customConfigureMapper(final ObjectMapper mapper) {
		SimpleModule sm = new SimpleModule();
		sm.addKeyDeserializer(User.class, new KeyDeserializer() {

			@Override
			public User deserializeKey(final String s, final DeserializationContext ctxt)
					throws IOException, JsonProcessingException {
				return User.builder(s).build();

			}

		});
		sm.addKeyDeserializer(Group.class, new KeyDeserializer() {

			@Override
			public Group deserializeKey(final String s, final DeserializationContext ctxt)
					throws IOException, JsonProcessingException {
				return Group.builder(s).build();
			}

		});
		mapper.registerModule(sm);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}


	/**
	 * The anonymous subclass keeps List<SMBSharepoint> as its generic argument, which is how
	 * Jackson learns the element type when reading the whole file into a list.
	 */
	protected TypeReference getCollectionType() {
		return new TypeReference<List<SMBSharepoint>>() {
		};
	}

}
