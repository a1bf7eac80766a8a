/*
 * Renders a set of NFS sections as exports file text, one entry per section in the set's iteration
 * order, each entry followed by a line separator. A section with a non-blank name is preceded by a
 * marker comment line carrying that name.
 */
package com.fensabex.nfs.compontents;

import com.fensabex.filesharing.base.parsing.keyvalue.generator.set.AbstractConfigGeneratorSet;
import com.fensabex.nfs.model.NFSPeer;
import com.fensabex.nfs.model.NFSSection;

import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class NFSExportsGenerator extends AbstractConfigGeneratorSet<NFSSection> {

  @Override
  public String generateConfig(final Set<NFSSection> obj) {
    StringBuilder builder = new StringBuilder();
    for (NFSSection sec : obj) {
      builder.append(generateConfig(sec));
      builder.append(System.lineSeparator());
    }
    return builder.toString();
  }

  private String generateConfig(final NFSSection sec) {
    StringBuilder sectionString = new StringBuilder();
    // A blank name such as "  " produces no marker; otherwise the trimmed name is used, so " docs
    // " gives "#JustStore Sharepoint=docs".
    if (!sec.getName().trim().isEmpty()) {
      String name = sec.getName().trim();
      sectionString.append("#JustStore Sharepoint=").append(name);
      sectionString.append(System.lineSeparator());
    }
    sectionString.append(sec.getPathToShare().toString());
    sectionString.append(" ");
    // Each peer is written as its hostname directly followed by its options, then a space, so the
    // line ends with a trailing space, as in "/srv/docs host(rw) ".
    for (NFSPeer p : sec.getPeers()) {
      sectionString.append(buildPeerString(p));
      sectionString.append(" ");
    }
    return sectionString.toString();
  }

  private String buildPeerString(final NFSPeer p) {
    return p.getConfigHostnameValue() + p.getConfigOptionsValue();
  }
}
