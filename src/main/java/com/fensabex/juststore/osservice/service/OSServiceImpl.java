/*
 * Implements the domain OSService interface by passing restart and shutdown straight to OSControl,
 * which runs the commands and fails on a nonzero exit code.
 */
package com.fensabex.juststore.osservice.service;

import com.fensabex.juststore.osservice.components.OSControl;
import com.fensabex.juststoredomain.components.interfaces.os.OSService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OSServiceImpl implements OSService {

  @Autowired private OSControl control;

  @Override
  public void restart() {
    control.restart();
  }

  @Override
  public void shutdown() {
    control.shutdown();
  }
}
