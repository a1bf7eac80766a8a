/*
 * A client entry named by host. The hostname is returned as given, with no check, so a null
 * hostname yields null as the client part of the line.
 */
package com.fensabex.nfs.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A client by its host name.
 */
@Getter
@Setter
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NFSPeerHostname extends NFSPeer {

  private String hostname;

  @Override
  public String getConfigHostnameValue() {
    return hostname;
  }
}
