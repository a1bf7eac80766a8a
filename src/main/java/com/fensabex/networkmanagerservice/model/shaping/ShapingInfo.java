/*
 * Holds the incoming and outgoing bandwidth limits of one named interface, in bits per second.
 */
package com.fensabex.networkmanagerservice.model.shaping;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ShapingInfo {
  @Getter
  @Setter
  private String interfaceName;
  @Getter
  @Setter
  private long incomingLimitBitsPerSecond = -1;

  @Getter
  @Setter
  private long outgoingLimitBitsPerSecond = -1;

  public ShapingInfo(final String interfaceName, final long incomingLimitBitsPerSecond,
      final long outgoingLimitBitsPerSecond) {
    this.interfaceName = interfaceName;
    this.incomingLimitBitsPerSecond = incomingLimitBitsPerSecond;
    this.outgoingLimitBitsPerSecond = outgoingLimitBitsPerSecond;
  }
}
