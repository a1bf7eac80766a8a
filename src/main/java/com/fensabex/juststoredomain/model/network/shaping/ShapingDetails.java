/*
 * Pairs the incoming and outgoing limits as strings, unlike the numeric values held by
 * ShapingConfig.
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
public class ShapingDetails {
    private String incomingLimit;
    private String outgoingLimit;
}
