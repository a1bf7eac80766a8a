package com.fensabex.nfs.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A client by its IP address, or a network when a subnet prefix is given (0 is none).
 */
@Getter
@Setter
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NFSPeerAddress extends NFSPeer {

  private String ip;
  private int subnet;

  public NFSPeerAddress(final String ip) {
    this.ip = ip;
  }

  @Override
  public String getConfigHostnameValue() {
    return subnet > 0 ? ip + "/" + subnet : ip;
  }
}
