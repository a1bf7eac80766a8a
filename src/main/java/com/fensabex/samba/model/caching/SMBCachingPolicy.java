/*
 * Fixed set of caching policies that a converter renders as lowercase names.
 */
package com.fensabex.samba.model.caching;

public enum SMBCachingPolicy {
  MANUAL, DOCUMENTS, PROGRAMS, DISABLE;
}
