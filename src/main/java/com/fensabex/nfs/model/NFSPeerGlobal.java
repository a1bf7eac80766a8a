/*
 * The client entry for all hosts; it writes the wildcard, so with the default flags it renders as
 * "*" and "(ro,sync,secure)".
 */
package com.fensabex.nfs.model;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Every client.
 */
@ToString(callSuper = true)
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NFSPeerGlobal extends NFSPeer {

  @Override
  public String getConfigHostnameValue() {
    return "*";
  }
}
