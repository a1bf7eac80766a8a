/*
 * Mutable record of one power supply's state: an identifier, a status string, and failure and
 * connected flags.
 */
package com.fensabex.juststoredomain.model.monitoring;

public class PowerSupplyStat {
   private String ident;
   private String status;
   private boolean failure;
   /**
    * The two flags start differently: failure starts false but connected starts true. A no-arg
    * instance therefore reads as connected and not failed, with null ident and status, until
    * setters change it. The four-argument constructor sets both flags explicitly.
    */
   private boolean connected = true;

   public String getIdent() {
      return this.ident;
   }

   public String getStatus() {
      return this.status;
   }

   public boolean isFailure() {
      return this.failure;
   }

   public boolean isConnected() {
      return this.connected;
   }

   public void setIdent(final String ident) {
      this.ident = ident;
   }

   public void setStatus(final String status) {
      this.status = status;
   }

   public void setFailure(final boolean failure) {
      this.failure = failure;
   }

   public void setConnected(final boolean connected) {
      this.connected = connected;
   }

   public PowerSupplyStat(final String ident, final String status, final boolean failure, final boolean connected) {
      this.ident = ident;
      this.status = status;
      this.failure = failure;
      this.connected = connected;
   }

   public PowerSupplyStat() {
   }
}
