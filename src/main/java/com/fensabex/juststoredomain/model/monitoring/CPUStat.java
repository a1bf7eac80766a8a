/*
 * Mutable record of per-core processor figures: a core id, idle and combined values, and a
 * temperature.
 */
package com.fensabex.juststoredomain.model.monitoring;

public class CPUStat {
   private int physicalCoreID;
   private double idle;
   private double combined;
   /**
    * Only the no-arg constructor relies on this initializer, so such an instance reports a
    * temperature of 0.0 with id 0 and zero idle and combined values; the four-argument constructor
    * overwrites it.
    */
   private double temp = 0.0;

   public int getPhysicalCoreID() {
      return this.physicalCoreID;
   }

   public double getIdle() {
      return this.idle;
   }

   public double getCombined() {
      return this.combined;
   }

   public double getTemp() {
      return this.temp;
   }

   public void setPhysicalCoreID(final int physicalCoreID) {
      this.physicalCoreID = physicalCoreID;
   }

   public void setIdle(final double idle) {
      this.idle = idle;
   }

   public void setCombined(final double combined) {
      this.combined = combined;
   }

   public void setTemp(final double temp) {
      this.temp = temp;
   }

   public CPUStat(final int physicalCoreID, final double idle, final double combined, final double temp) {
      this.physicalCoreID = physicalCoreID;
      this.idle = idle;
      this.combined = combined;
      this.temp = temp;
   }

   public CPUStat() {
   }
}
