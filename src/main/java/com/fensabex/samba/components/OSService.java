/*
 * Contract for querying and controlling an operating-system service's availability, enablement and
 * run state.
 */
package com.fensabex.samba.components;

public interface OSService {

  boolean restart();

  boolean isAvailable();

  void setEnabled(boolean enable);

  void setRunning(boolean running);

  boolean isRunning();

  boolean isEnabled();
}
