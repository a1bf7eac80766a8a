/*
 * Callback that SambaConfigHandler runs after a config write has concluded.
 */
package com.fensabex.samba.components;

public interface WriteConcludedListener {
  void writeConcluded();
}
