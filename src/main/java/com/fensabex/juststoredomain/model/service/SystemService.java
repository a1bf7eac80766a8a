/*
 * Mutable bean describing one system service: its name, description, availability, autostart and
 * running flags, and a status value. Lombok generates its accessors and both constructors, and it
 * takes part in service availability notifications.
 */
package com.fensabex.juststoredomain.model.service;

import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SystemService implements ServiceAvailability {

  private boolean available;

  private String serviceName;

  private String description;

  private boolean autostart;

  private boolean running;

  private ServiceStatus status;

  @Override
  public void notifyStateOnStart(final SystemService state) {

  }
}
