/*
 * One stored shaping rule: network, subnet and port matchers plus a rate kept as text, identified
 * solely by its id.
 */
package com.fensabex.juststoredomain.model.network.shaping;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Two rules with the same id are equal even when every other field differs.
 */
@Getter
@Setter
@EqualsAndHashCode(of = "id")
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterfaceShapingRule {
    private String id;
    private String sourceNetwork;
    private int sourceNetworkSubnet = -1;
    private String destinationNetwork;
    private int destinationNetworkSubnet = -1;
    private int destinationPort = -1;
    private int sourcePort = -1;
    private String rate;
}
