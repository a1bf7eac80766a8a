/*
 * Binds the generic set-based config handler to /etc/samba/smb.conf, reading and writing it as
 * SMBSection objects with SambaParser and SambaGenerator. When a write concludes, it calls each
 * registered listener in registration order; SMBSystemControlImpl registers itself to reload
 * Samba.
 */
package com.fensabex.samba.components;

import com.fensabex.filesharing.filehandling.AbstractConfigHandlerSet;
import com.fensabex.samba.model.SMBSection;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SambaConfigHandler extends AbstractConfigHandlerSet<SMBSection> {

  private List<WriteConcludedListener> listeners = new ArrayList<>();

  @Autowired
  private SambaConfigHandler(final SambaParser parser, final SambaGenerator configGenerator) {
    super(Paths.get("/etc/samba/smb.conf"), parser, configGenerator, SMBSection::new);
  }

  @Override
  protected void writeConcluded() {
    this.listeners.forEach(WriteConcludedListener::writeConcluded);
  }

  public void addWriteConcludedListener(WriteConcludedListener listener) {
    listeners.add(listener);
  }
}
