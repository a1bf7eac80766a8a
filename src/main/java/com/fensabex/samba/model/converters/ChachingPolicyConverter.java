/*
 * Converts caching policies to and from their configuration text by changing case only, so MANUAL
 * is written as "manual" and read back from any casing.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.caching.SMBCachingPolicy;

import org.springframework.stereotype.Component;

@Component
public class ChachingPolicyConverter extends ValueConverter<SMBCachingPolicy> {

  @Override
  public String toConfigValue(SMBCachingPolicy value) {
    return value.toString().toLowerCase();
  }

  @Override
  public SMBCachingPolicy toTypeValue(String configValue) {
    // Upper-cases the input before lookup; an unknown name makes valueOf throw
    // IllegalArgumentException.
    return SMBCachingPolicy.valueOf(configValue.toUpperCase());
  }

}
