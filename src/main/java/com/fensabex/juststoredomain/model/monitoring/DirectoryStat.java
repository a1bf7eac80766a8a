/*
 * Mutable record of counts for one directory: total entries, files, subdirectories, symlinks,
 * character and block devices, sockets, and disk usage.
 */
package com.fensabex.juststoredomain.model.monitoring;

public class DirectoryStat {
   /**
    * Every field starts at -1 rather than 0, so an instance built with the no-arg constructor
    * reports -1 for each figure until its setter runs. Callers can therefore tell an unset value
    * from a real count of zero.
    */
   private long total = -1L;
   private long files = -1L;
   private long subdirs = -1L;
   private long symlinks = -1L;
   private long chrdevs = -1L;
   private long blkdevs = -1L;
   private long sockets = -1L;
   private long diskUsage = -1L;

   public long getTotal() {
      return this.total;
   }

   public long getFiles() {
      return this.files;
   }

   public long getSubdirs() {
      return this.subdirs;
   }

   public long getSymlinks() {
      return this.symlinks;
   }

   public long getChrdevs() {
      return this.chrdevs;
   }

   public long getBlkdevs() {
      return this.blkdevs;
   }

   public long getSockets() {
      return this.sockets;
   }

   public long getDiskUsage() {
      return this.diskUsage;
   }

   public void setTotal(final long total) {
      this.total = total;
   }

   public void setFiles(final long files) {
      this.files = files;
   }

   public void setSubdirs(final long subdirs) {
      this.subdirs = subdirs;
   }

   public void setSymlinks(final long symlinks) {
      this.symlinks = symlinks;
   }

   public void setChrdevs(final long chrdevs) {
      this.chrdevs = chrdevs;
   }

   public void setBlkdevs(final long blkdevs) {
      this.blkdevs = blkdevs;
   }

   public void setSockets(final long sockets) {
      this.sockets = sockets;
   }

   public void setDiskUsage(final long diskUsage) {
      this.diskUsage = diskUsage;
   }

   /**
    * Sets all eight figures in declaration order, from total to diskUsage; an argument passed as
    * -1 looks the same as the unset default.
    */
   public DirectoryStat(final long total, final long files, final long subdirs, final long symlinks, final long chrdevs, final long blkdevs, final long sockets, final long diskUsage) {
      this.total = total;
      this.files = files;
      this.subdirs = subdirs;
      this.symlinks = symlinks;
      this.chrdevs = chrdevs;
      this.blkdevs = blkdevs;
      this.sockets = sockets;
      this.diskUsage = diskUsage;
   }

   public DirectoryStat() {
   }
}
