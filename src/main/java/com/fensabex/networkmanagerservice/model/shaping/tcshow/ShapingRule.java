/*
 * One traffic shaping filter, bound by Jackson from a flattened tcshow entry. Only the filter id
 * takes part in equals and hashCode, so two rules with the same id compare equal whatever their
 * other fields. The network setters split an address with a slash into address and prefix length.
 */
package com.fensabex.networkmanagerservice.model.shaping.tcshow;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShapingRule {
  @JsonProperty("filter_id")
  @Setter
  @EqualsAndHashCode.Include
  private String id;
  @JsonProperty("protocol")
  @Setter
  private String protocol;

  /**
   * Networks default to empty and subnets to -1 when no value, or no slash, is given.
   */
  private String sourceNetwork = "";
  @Setter
  private int sourceNetworkSubnet = -1;
  private String destinationNetwork = "";
  @Setter
  private int destinationNetworkSubnet = -1;
  /**
   * Ports stay -1 when the entry has no port key.
   */
  @JsonProperty("dst-port")
  @Setter
  private int destinationPort = -1;
  @JsonProperty("src-port")
  @Setter
  private int sourcePort = -1;
  @Setter
  private String rate;

  @JsonProperty("dst-network")
  public void setDestinationNetwork(String value) {
    if (value.contains("/")) {
      final String[] split = value.split("/");
      destinationNetwork = split[0];
      destinationNetworkSubnet = Integer.parseInt(split[1]);
    } else {
      destinationNetwork = value;
    }
  }

  @JsonProperty("src-network")
  public void setSourceNetwork(String value) {
    // Same split as setDestinationNetwork, applied to the source side.
    if (value.contains("/")) {
      final String[] split = value.split("/");
      sourceNetwork = split[0];
      sourceNetworkSubnet = Integer.parseInt(split[1]);
    } else {
      sourceNetwork = value;
    }
  }

  public ShapingRule(
      final String id, final String protocol, final String sourceNetwork,
      final int sourceNetworkSubnet, final String destinationNetwork,
      final int destinationNetworkSubnet, final int destinationPort,
      final int sourcePort, final String rate) {
    this.id = id;
    this.protocol = protocol;
    this.sourceNetwork = sourceNetwork;
    this.sourceNetworkSubnet = sourceNetworkSubnet;
    this.destinationNetwork = destinationNetwork;
    this.destinationNetworkSubnet = destinationNetworkSubnet;
    this.destinationPort = destinationPort;
    this.sourcePort = sourcePort;
    this.rate = rate;
  }
}
