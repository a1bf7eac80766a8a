/*
 * Input for creating a shaping rule, with the direction chosen by a flag and the rate given in
 * bits per second; unknown JSON properties are skipped.
 */
package com.fensabex.juststoredomain.model.network.shaping;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterfaceShapingRuleRequest {
    private boolean outgoing;
    /**
     * The all-args constructor replaces these defaults.
     */
    private String sourceNetwork = "";
    private int sourceNetworkSubnet = -1;
    private String destinationNetwork = "";
    private int destinationNetworkSubnet = -1;
    private int destinationPort = 0;
    private int sourcePort = 0;
    private long rateBitsPerSecond;
}
