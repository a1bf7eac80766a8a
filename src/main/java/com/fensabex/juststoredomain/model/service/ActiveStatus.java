/*
 * Enumerates the activity states a service can report, including unknown.
 */
package com.fensabex.juststoredomain.model.service;

public enum ActiveStatus {
  FAILED,
  INACTIVE,
  ACTIVE,
  ACTIVATING,
  UNKNOWN
}
