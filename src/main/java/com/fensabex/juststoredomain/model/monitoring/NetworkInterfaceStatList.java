/*
 * Wraps a list of NetworkInterfaceStat entries in one object, so the collection can be passed or
 * returned as a single value.
 */
package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

public class NetworkInterfaceStatList {
   /**
    * Stored by reference: the setter and the constructor keep the caller's list, and it is null
    * after the no-arg constructor.
    */
   private List<NetworkInterfaceStat> networkInterfaceStats;

   public List<NetworkInterfaceStat> getNetworkInterfaceStats() {
      return this.networkInterfaceStats;
   }

   public void setNetworkInterfaceStats(final List<NetworkInterfaceStat> networkInterfaceStats) {
      this.networkInterfaceStats = networkInterfaceStats;
   }

   public NetworkInterfaceStatList(final List<NetworkInterfaceStat> networkInterfaceStats) {
      this.networkInterfaceStats = networkInterfaceStats;
   }

   public NetworkInterfaceStatList() {
   }
}
