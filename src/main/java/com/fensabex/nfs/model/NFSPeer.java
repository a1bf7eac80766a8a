package com.fensabex.nfs.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A client entry of an export line: who, written by {@link #getConfigHostnameValue()}, and its
 * options in brackets.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public abstract class NFSPeer {

  private boolean rw = false;
  private boolean sync = true;
  private boolean secure = true;

  public abstract String getConfigHostnameValue();

  public String getConfigOptionsValue() {
    return "(" + (rw ? "rw" : "ro") + "," + (sync ? "sync" : "async") + "," + (secure ? "secure" : "insecure") + ")";
  }
}
