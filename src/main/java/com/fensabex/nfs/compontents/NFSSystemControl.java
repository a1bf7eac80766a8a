package com.fensabex.nfs.compontents;

import com.fensabex.nfs.model.NFSSection;

import java.util.Set;

/**
 * Manages NFS exports and the nfs-server systemd unit.
 */
public interface NFSSystemControl {

  /**
   * Adds the given nfs share to the config.
   */
  NFSSection createNFSShare(NFSSection section);

  /**
   * Removes the share from the nfs config, but does not delete the underlying folder.
   */
  void removeNFSShare(NFSSection section);

  NFSSection getSectionByName(String name);

  /**
   * Returns the sections currently read from the exports config.
   */
  Set<NFSSection> getShares();

  boolean isAvailable();

  void setEnabled(boolean enable);

  void setRunning(boolean running);

  boolean isRunning();

  boolean isEnabled();
}
