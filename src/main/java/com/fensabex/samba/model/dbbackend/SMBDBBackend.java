/*
 * Password database backends, rendered in lowercase by their converter.
 */
package com.fensabex.samba.model.dbbackend;

public enum SMBDBBackend {
  SMBPASSWD, TDBSAM, LDAPSAM;
}
