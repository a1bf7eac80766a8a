/*
 * Generates smb.conf from a set of sections, with the global section first and the rest sorted by
 * name, ignoring case.
 */
package com.fensabex.samba.components;

import com.fensabex.filesharing.base.parsing.keyvalue.generator.set.AbstractConfigGeneratorSet;
import com.fensabex.samba.model.SMBSection;

import java.util.Comparator;

import org.springframework.stereotype.Component;

@Component
public class SambaGenerator extends AbstractConfigGeneratorSet<SMBSection> {

  @Override
  protected Comparator<SMBSection> getComparator() {
    // For example, sections named global, Media and backup are written in the order global,
    // backup, Media.
    return (smbSection, other) -> {
      if (smbSection.isGlobal()) return -1;
      else if (other.isGlobal()) return 1;
      else
        return smbSection
            .getSectionName()
            .toLowerCase()
            .compareTo(other.getSectionName().toLowerCase());
    };
  }
}
