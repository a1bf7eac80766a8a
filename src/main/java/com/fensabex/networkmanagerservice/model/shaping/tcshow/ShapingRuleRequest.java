/*
 * Shaping rule fields without a filter id. Networks and subnets use the same empty-string and -1
 * defaults as ShapingRule.
 */
package com.fensabex.networkmanagerservice.model.shaping.tcshow;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShapingRuleRequest {
  @Getter
  @Setter

  private String sourceNetwork = "";
  @Getter
  @Setter

  private int sourceNetworkSubnet = -1;
  @Getter
  @Setter

  private String destinationNetwork = "";
  @Getter
  @Setter

  private int destinationNetworkSubnet = -1;
  /**
   * Unlike ShapingRule, ports default to 0 rather than -1. Networks are stored whole here, without
   * splitting at a slash.
   */
  @Getter
  @Setter
  private int destinationPort;
  @Getter
  @Setter
  private int sourcePort;
  @Getter
  @Setter
  private String rate;

  public ShapingRuleRequest(
      final String sourceNetwork, final int sourceNetworkSubnet,
      final String destinationNetwork, final int destinationNetworkSubnet,
      final int destinationPort,
      final int sourcePort, final String rate) {

    this.sourceNetwork = sourceNetwork;
    this.sourceNetworkSubnet = sourceNetworkSubnet;
    this.destinationNetwork = destinationNetwork;
    this.destinationNetworkSubnet = destinationNetworkSubnet;
    this.destinationPort = destinationPort;
    this.sourcePort = sourcePort;
    this.rate = rate;
  }
}
