/*
 * Per-path filesystem record of space, file counts, disk I/O counters and a usage percentage, with
 * accessors, equality and constructors generated by Lombok.
 */
package com.fensabex.juststoredomain.model.monitoring;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The generated all-args constructor takes the twelve fields in declaration order, from path to
 * usePercent, and equals and hashCode compare every field.
 */
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class FilesystemUsageStat {

   private String path;
   private long total = 0;
   private long free = 0;
   private long used = 0;
   private long avail = 0;
   private long files = 0;
   private long freeFiles = 0;
   private long diskReads = 0;
   private long diskWrites = 0;
   private long diskReadBytes = 0;
   private long diskWriteBytes = 0;
   private double usePercent = 0;


}
