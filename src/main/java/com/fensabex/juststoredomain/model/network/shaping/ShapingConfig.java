/*
 * Pairs the incoming and outgoing limits as numeric bits-per-second values, which can be set
 * together through the all-args constructor.
 */
package com.fensabex.juststoredomain.model.network.shaping;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ShapingConfig {
    private long incomingLimitBitsPerSecond;
    private long outgoingLimitBitsPerSecond;
}
