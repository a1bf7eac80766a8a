package com.fensabex.juststoredomain.model.quota;

/**
 * Quota usage together with soft and hard limits. equals and hashCode cover all nine fields, so
 * usage counts take part in equality. Two reports with identical limits are unequal as soon as
 * usage differs. Fields are mutable, so an instance must not change while it sits in a hash-based
 * collection.
 */
public class Report {

    private long blockUsedKB;
    private long blockSoftKB;
    private long blockHardKB;
    private long iNodeUsed;
    private long iNodeSoft;
    private long iNodeHard;
    private long realTimeBlockUsedKB;
    /**
     * For real-time blocks, hard is declared before soft. This is the reverse of the block and
     * inode pairs, and the constructor follows the same order.
     */
    private long realTimeBlockHardKB;
    private long realTimeBlockSoftKB;

    /**
     * Getter for the "blockUsedKB" member.
     *
     * @return The blockUsedKB value.
     */
    public long getBlockUsedKB() {
        return blockUsedKB;
    }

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
     * Getter for the "iNodeUsed" member.
     *
     * @return The iNodeUsed value.
     */
    public long getINodeUsed() {
        return iNodeUsed;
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
     * Getter for the "realTimeBlockUsedKB" member.
     *
     * @return The realTimeBlockUsedKB value.
     */
    public long getRealTimeBlockUsedKB() {
        return realTimeBlockUsedKB;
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
     * Getter for the "realTimeBlockSoftKB" member.
     *
     * @return The realTimeBlockSoftKB value.
     */
    public long getRealTimeBlockSoftKB() {
        return realTimeBlockSoftKB;
    }

    /**
     * Sets the value of the "blockUsedKB" member.
     *
     * @param blockUsedKB The value to set.
     */
    public void setBlockUsedKB(final long blockUsedKB) {
        this.blockUsedKB = blockUsedKB;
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
     * Sets the value of the "iNodeUsed" member.
     *
     * @param iNodeUsed The value to set.
     */
    public void setINodeUsed(final long iNodeUsed) {
        this.iNodeUsed = iNodeUsed;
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
     * Sets the value of the "realTimeBlockUsedKB" member.
     *
     * @param realTimeBlockUsedKB The value to set.
     */
    public void setRealTimeBlockUsedKB(final long realTimeBlockUsedKB) {
        this.realTimeBlockUsedKB = realTimeBlockUsedKB;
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
     * Sets the value of the "realTimeBlockSoftKB" member.
     *
     * @param realTimeBlockSoftKB The value to set.
     */
    public void setRealTimeBlockSoftKB(final long realTimeBlockSoftKB) {
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
    }

    /**
     * Positional order is used, soft, hard for blocks and inodes, but used, hard, soft for
     * real-time blocks. QuotaLimits takes real-time soft before hard, so copying values between
     * the two means swapping the last pair. All arguments are long, so a mistake still compiles.
     */
    public Report(final long blockUsedKB, final long blockSoftKB, final long blockHardKB, final long iNodeUsed,
            final long iNodeSoft, final long iNodeHard, final long realTimeBlockUsedKB, final long realTimeBlockHardKB,
            final long realTimeBlockSoftKB) {
        super();
        this.blockUsedKB = blockUsedKB;
        this.blockSoftKB = blockSoftKB;
        this.blockHardKB = blockHardKB;
        this.iNodeUsed = iNodeUsed;
        this.iNodeSoft = iNodeSoft;
        this.iNodeHard = iNodeHard;
        this.realTimeBlockUsedKB = realTimeBlockUsedKB;
        this.realTimeBlockHardKB = realTimeBlockHardKB;
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
    }

    public Report() {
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
        if (!(o instanceof Report)) {
            return false;
        }
        Report other = (Report) o;
        // The reverse canEqual check keeps equals symmetric when a subclass overrides canEqual.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        if (this.getBlockUsedKB() != other.getBlockUsedKB()) {
            return false;
        }
        if (this.getBlockSoftKB() != other.getBlockSoftKB()) {
            return false;
        }
        if (this.getBlockHardKB() != other.getBlockHardKB()) {
            return false;
        }
        if (this.getINodeUsed() != other.getINodeUsed()) {
            return false;
        }
        if (this.getINodeSoft() != other.getINodeSoft()) {
            return false;
        }
        if (this.getINodeHard() != other.getINodeHard()) {
            return false;
        }
        if (this.getRealTimeBlockUsedKB() != other.getRealTimeBlockUsedKB()) {
            return false;
        }
        if (this.getRealTimeBlockHardKB() != other.getRealTimeBlockHardKB()) {
            return false;
        }
        if (this.getRealTimeBlockSoftKB() != other.getRealTimeBlockSoftKB()) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields must override this along with equals and hashCode, or equality
     * could hold one way only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Report;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Every field compared in equals is mixed in here as well. A field added to one method
        // must be added to the other, or equal reports could hash differently.
        final int PRIME = 59;
        int result = 1;
        long $blockUsedKB = this.getBlockUsedKB();
        // The upper and lower 32 bits are XORed before the cast, so usage above 4 GiB worth of KB
        // values still changes the hash instead of being truncated away.
        result = result * PRIME + (int) ($blockUsedKB >>> 32 ^ $blockUsedKB);
        long $blockSoftKB = this.getBlockSoftKB();
        result = result * PRIME + (int) ($blockSoftKB >>> 32 ^ $blockSoftKB);
        long $blockHardKB = this.getBlockHardKB();
        result = result * PRIME + (int) ($blockHardKB >>> 32 ^ $blockHardKB);
        long $iNodeUsed = this.getINodeUsed();
        result = result * PRIME + (int) ($iNodeUsed >>> 32 ^ $iNodeUsed);
        long $iNodeSoft = this.getINodeSoft();
        result = result * PRIME + (int) ($iNodeSoft >>> 32 ^ $iNodeSoft);
        long $iNodeHard = this.getINodeHard();
        result = result * PRIME + (int) ($iNodeHard >>> 32 ^ $iNodeHard);
        long $realTimeBlockUsedKB = this.getRealTimeBlockUsedKB();
        result = result * PRIME + (int) ($realTimeBlockUsedKB >>> 32 ^ $realTimeBlockUsedKB);
        long $realTimeBlockHardKB = this.getRealTimeBlockHardKB();
        result = result * PRIME + (int) ($realTimeBlockHardKB >>> 32 ^ $realTimeBlockHardKB);
        long $realTimeBlockSoftKB = this.getRealTimeBlockSoftKB();
        result = result * PRIME + (int) ($realTimeBlockSoftKB >>> 32 ^ $realTimeBlockSoftKB);
        return result;
    }
}
