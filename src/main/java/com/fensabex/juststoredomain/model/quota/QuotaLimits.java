package com.fensabex.juststoredomain.model.quota;

/**
 * Quota limits with all six fields at 0 after the no-arg constructor. equals and hashCode cover
 * every field and setters mutate them. An instance changed after being put into a HashSet or used
 * as a HashMap key can no longer be found there.
 */
public class QuotaLimits {

    private long blockSoftKB = 0;
    private long blockHardKB = 0;
    private long iNodeSoft = 0;
    private long iNodeHard = 0;
    private long realTimeBlockSoftKB = 0;
    private long realTimeBlockHardKB = 0;

    /**
     * Getter for the "blockSoftKB" member.
     *
     * @return The blockSoftKB value.
     */
    public long getBlockSoftKB() {
        return blockSoftKB;
    }

    /**
     * Getter for the "blockHardKB" member.
     *
     * @return The blockHardKB value.
     */
    public long getBlockHardKB() {
        return blockHardKB;
    }

    /**
     * Getter for the "iNodeSoft" member.
     *
     * @return The iNodeSoft value.
     */
    public long getINodeSoft() {
        return iNodeSoft;
    }

    /**
     * Getter for the "iNodeHard" member.
     *
     * @return The iNodeHard value.
     */
    public long getINodeHard() {
        return iNodeHard;
    }

    /**
     * Getter for the "realTimeBlockSoftKB" member.
     *
     * @return The realTimeBlockSoftKB value.
     */
    public long getRealTimeBlockSoftKB() {
        return realTimeBlockSoftKB;
    }

    /**
     * Getter for the "realTimeBlockHardKB" member.
     *
     * @return The realTimeBlockHardKB value.
     */
    public long getRealTimeBlockHardKB() {
        return realTimeBlockHardKB;
    }

    /**
     * Sets the value of the "blockSoftKB" member.
     *
     * @param blockSoftKB The value to set.
     */
    public void setBlockSoftKB(final long blockSoftKB) {
        this.blockSoftKB = blockSoftKB;
    }

    /**
     * Sets the value of the "blockHardKB" member.
     *
     * @param blockHardKB The value to set.
     */
    public void setBlockHardKB(final long blockHardKB) {
        this.blockHardKB = blockHardKB;
    }

    /**
     * Sets the value of the "iNodeSoft" member.
     *
     * @param iNodeSoft The value to set.
     */
    public void setINodeSoft(final long iNodeSoft) {
        this.iNodeSoft = iNodeSoft;
    }

    /**
     * Sets the value of the "iNodeHard" member.
     *
     * @param iNodeHard The value to set.
     */
    public void setINodeHard(final long iNodeHard) {
        this.iNodeHard = iNodeHard;
    }

    /**
     * Sets the value of the "realTimeBlockSoftKB" member.
     *
     * @param realTimeBlockSoftKB The value to set.
     */
    public void setRealTimeBlockSoftKB(final long realTimeBlockSoftKB) {
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
    }

    /**
     * Sets the value of the "realTimeBlockHardKB" member.
     *
     * @param realTimeBlockHardKB The value to set.
     */
    public void setRealTimeBlockHardKB(final long realTimeBlockHardKB) {
        this.realTimeBlockHardKB = realTimeBlockHardKB;
    }

    /**
     * Arguments run soft before hard for each pair. All six are long, so a swapped pair still
     * compiles and silently stores the limits reversed.
     */
    public QuotaLimits(final long blockSoftKB, final long blockHardKB, final long iNodeSoft, final long iNodeHard,
            final long realTimeBlockSoftKB, final long realTimeBlockHardKB) {
        super();
        this.blockSoftKB = blockSoftKB;
        this.blockHardKB = blockHardKB;
        this.iNodeSoft = iNodeSoft;
        this.iNodeHard = iNodeHard;
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
        this.realTimeBlockHardKB = realTimeBlockHardKB;
    }

    public QuotaLimits() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof QuotaLimits)) {
            return false;
        }
        QuotaLimits other = (QuotaLimits) o;
        // The reverse canEqual check keeps equals symmetric when a subclass overrides canEqual.
        // Such a subclass is never equal to a plain QuotaLimits.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        if (this.getBlockSoftKB() != other.getBlockSoftKB()) {
            return false;
        }
        if (this.getBlockHardKB() != other.getBlockHardKB()) {
            return false;
        }
        if (this.getINodeSoft() != other.getINodeSoft()) {
            return false;
        }
        if (this.getINodeHard() != other.getINodeHard()) {
            return false;
        }
        if (this.getRealTimeBlockSoftKB() != other.getRealTimeBlockSoftKB()) {
            return false;
        }
        if (this.getRealTimeBlockHardKB() != other.getRealTimeBlockHardKB()) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields must override this together with equals and hashCode. Otherwise
     * a base instance and a subclass instance could compare equal one way only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QuotaLimits;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Field order fixes the hash value but not its correctness. Any field added to equals must
        // also be mixed in here, or equal objects could hash differently. Int overflow during
        // mixing wraps around.
        final int PRIME = 59;
        int result = 1;
        long $blockSoftKB = this.getBlockSoftKB();
        // Each long is folded to an int by XORing its upper and lower 32 bits. For example,
        // 5_000_000_000L (0x1_2A05_F200) becomes 0x2A05F201, so high bits still affect the hash.
        result = result * PRIME + (int) ($blockSoftKB >>> 32 ^ $blockSoftKB);
        long $blockHardKB = this.getBlockHardKB();
        result = result * PRIME + (int) ($blockHardKB >>> 32 ^ $blockHardKB);
        long $iNodeSoft = this.getINodeSoft();
        result = result * PRIME + (int) ($iNodeSoft >>> 32 ^ $iNodeSoft);
        long $iNodeHard = this.getINodeHard();
        result = result * PRIME + (int) ($iNodeHard >>> 32 ^ $iNodeHard);
        long $realTimeBlockSoftKB = this.getRealTimeBlockSoftKB();
        result = result * PRIME + (int) ($realTimeBlockSoftKB >>> 32 ^ $realTimeBlockSoftKB);
        long $realTimeBlockHardKB = this.getRealTimeBlockHardKB();
        result = result * PRIME + (int) ($realTimeBlockHardKB >>> 32 ^ $realTimeBlockHardKB);
        return result;
    }
}
