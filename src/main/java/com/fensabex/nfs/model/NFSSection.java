package com.fensabex.nfs.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One line of /etc/exports: the exported path and the clients allowed on it. Equal by name.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true, callSuper = false)
public class NFSSection extends Parseable {

  @EqualsAndHashCode.Include
  private String name;
  private Path pathToShare;
  private Set<NFSPeer> peers = new HashSet<>();

  public NFSSection(final String name) {
    this.name = name;
  }

  public void addAll(final Set<NFSPeer> peers) {
    this.peers.addAll(peers);
  }
}
