/*
 * A plain holder filled through its setters. The rx fields count received traffic and the tx
 * fields count transmitted traffic, and networkInterface names the interface the counters belong
 * to.
 */
package com.fensabex.juststoredomain.model.monitoring;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The traffic counters of one network interface, as Sigar reports them.
 */
@Getter
@Setter
@NoArgsConstructor
public class NetworkInterfaceStat {

   private String networkInterface;
   private long rxBytes;
   private long rxPackets;
   private long rxErrors;
   private long rxDropped;
   private long rxOverruns;
   private long rxFrame;
   private long txBytes;
   private long txPackets;
   private long txErrors;
   private long txDropped;
   private long txOverruns;
   private long txCollisions;
   private long txCarrier;
   private long speed;
}
