/*
 * Deserializes a JSON array from the given stream into SystemServiceConfig entries, using a new
 * Jackson ObjectMapper on each call.
 */
package com.fensabex.servicemanager.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fensabex.servicemanager.model.SystemServiceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SystemServiceParser {
  public List<SystemServiceConfig> readConfig(final InputStream configIS) {
    final ObjectMapper mapper = new ObjectMapper();
    try {
      // The collection type carries the element class, which List.class alone loses to erasure, so
      // entries are not read as maps.
      CollectionType javaType = mapper.getTypeFactory().constructCollectionType(List.class, SystemServiceConfig.class);
      List<SystemServiceConfig> serviceList = mapper
          .readValue(configIS, javaType);
      return serviceList;
    } catch (IOException e) {
      // Read and mapping errors leave as unchecked exceptions, so callers need no throws clause.
      throw new RuntimeException(e);
    }
  }
}
