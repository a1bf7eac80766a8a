/*
 * Holds ethtool details for one interface. Each field's ConvertableValue key matches the text
 * before the colon in a preprocessed ethtool line, and its converter turns the value into the
 * field type. EthtoolReader passes a fresh instance to EthtoolParser to be filled and returns an
 * unfilled one when ethtool is missing, so any field may be null.
 */
package com.fensabex.networkmanagerservice.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.filesharing.base.standardconverters.StringListConverter;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@NoArgsConstructor
public class EthtoolInfo extends Parseable {

  @ConvertableValue(converter = StringConverter.class, key = "Supported ports")
  @Setter
  private String portsSupport;
  /**
   * EthtoolReader joins continuation lines with spaces, so this value arrives as one
   * space-separated string before the list converter runs.
   */
  @ConvertableValue(converter = StringListConverter.class, key = "Supported link modes")
  @Setter private List<String> linkModesSupport;
  @ConvertableValue(converter = BooleanConverter.class, key = "Supported pause frame use")
  @Setter private Boolean pauseFrameUseSupport;
  @ConvertableValue(converter = BooleanConverter.class, key = "Supports auto-negotiation")
  @Setter private Boolean autoNegotiationSupport;
  @ConvertableValue(converter = StringConverter.class, key = "Port")
  @Setter private String usedPortType;
  /**
   * This is a separate key from "Supports auto-negotiation": it holds the current setting rather
   * than the capability.
   */
  @ConvertableValue(converter = BooleanConverter.class, key = "Auto-negotiation")
  @Setter private Boolean autoNegotiationState;
  @ConvertableValue(converter = StringConverter.class, key = "Transceiver")
  @Setter private String transceiverType;

  /**
   * All-arguments constructor; EthtoolReader itself uses the no-argument one.
   */
  public EthtoolInfo(final String portsSupport, final List<String> linkModesSupport,
      final Boolean pauseFrameUseSupport, final Boolean autoNegotiationSupport,
      final String usedPortType, final Boolean autoNegotiationState,
      final String transceiverType) {
    this.portsSupport = portsSupport;
    this.linkModesSupport = linkModesSupport;
    this.pauseFrameUseSupport = pauseFrameUseSupport;
    this.autoNegotiationSupport = autoNegotiationSupport;
    this.usedPortType = usedPortType;
    this.autoNegotiationState = autoNegotiationState;
    this.transceiverType = transceiverType;
  }

}
