/*
 * Guest-mapping modes, rendered lowercase with spaces by their converter.
 */
package com.fensabex.samba.model.maptoguest;

public enum MapToGuest {
  NEVER, BAD_USER, BAD_PASSWORD, BAD_UID;
}
