/*
 * Configures the inherited key/value parser to fill an EthtoolInfo from lines split on a colon,
 * with no comment signals, so EthtoolReader can hand it ethtool output.
 */
package com.fensabex.networkmanagerservice.ethtool;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularConfigParser;
import com.fensabex.networkmanagerservice.model.EthtoolInfo;

import java.util.Collections;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class EthtoolParser extends KeyValueSingularConfigParser<EthtoolInfo> {

  @Autowired
  public EthtoolParser(final ApplicationContext appContext) {
    super(appContext);
  }

  @Override
  public Set<String> getCommentSignals() {
    return Collections.emptySet();
  }

  @Override
  public String getSepparator() {
    // A colon matches ethtool lines, where each field name is followed by a colon and its value.
    return ":";
  }
}
