/*
 * Names the system services the application tracks and can manage.
 */
package com.fensabex.juststoredomain.model.service;

public enum Service {
  USER_SERVICE,
  SMB,
  AFP,
  NFS,
  NETWORK_MANAGER;

}
