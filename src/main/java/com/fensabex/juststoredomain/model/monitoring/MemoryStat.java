package com.fensabex.juststoredomain.model.monitoring;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Memory use in bytes (ram in megabytes), as Sigar reports it.
 */
@Getter
@Setter
@NoArgsConstructor
public class MemoryStat {

   private long total;
   private long ram;
   private long used;
   private long free;
   private long actualUsed;
   private long actualFree;
   private double usedPercent;
   private double freePercent;
}
