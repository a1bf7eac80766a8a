/*
 * Holds the read-write and secure flags that every allowed-network kind shares, defaulting to
 * read-only and secure; two instances are equal only when they have the same concrete class and
 * equal flags.
 */
package com.fensabex.juststoredomain.model.sharepoint.nfs;

public abstract class NFSAccessAllowedNetwork {
    private boolean rw = false;
    private boolean secure = true;

    @Override
    public int hashCode(){
        // The two flags are packed into the hash: rw and secure both true gives 31 * 1 + 1 = 32,
        // and the defaults give 31 * 0 + 1 = 1.
        int result = this.isRw() ? 1 : 0;
        result = 31 * result + (this.isSecure() ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NFSAccessAllowedNetwork other = (NFSAccessAllowedNetwork) o;

        if (this.isRw() != other.isRw()) return false;
        return this.isSecure() == other.isSecure();
    }

    public boolean isRw() { return this.rw; }

    public boolean isSecure() { return this.secure; }

    public void setRw(final boolean rw) { this.rw = rw; }

    public void setSecure(final boolean secure) { this.secure = secure; }
}
