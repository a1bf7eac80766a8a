/*
 * Pairs a socket option with an optional integer value and is created through the factory.
 */
package com.fensabex.samba.model.socketoption;

public class SMBValueSocketOption {
  private SMBSocketOption socketOption;
  /**
   * Null means the option is a bare flag without "=value".
   */
  private Integer value;

  SMBValueSocketOption(SMBSocketOption smbSocketOption, Integer value) {
    this.socketOption = smbSocketOption;
    this.value = value;
  }

  public SMBSocketOption getSocketOption() {
    return socketOption;
  }

  public Integer getValue() {
    return value;
  }

}
