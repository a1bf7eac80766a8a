package com.fensabex.juststoredomain.model.quota;

/**
 * Primitive counterpart of the grace times in QuotaState. Unset fields read as 0 rather than null,
 * so a missing value cannot be told apart from zero. Comparison is by identity, since equals is
 * not overridden.
 */
public class QuotaTime {

    private long blocksGraceTime;
    private long inodesGraceTime;
    private long realtimeBlocksGraceTime;

    /**
     * All three arguments are long. Their order must match blocks, inodes, real-time blocks.
     */
    public QuotaTime(final long blocksGraceTime, final long inodesGraceTime, final long realtimeBlocksGraceTime) {
        super();
        this.blocksGraceTime = blocksGraceTime;
        this.inodesGraceTime = inodesGraceTime;
        this.realtimeBlocksGraceTime = realtimeBlocksGraceTime;
    }

    public QuotaTime() {
        super();
    }

    /**
     * Getter for the "blocksGraceTime" member.
     *
     * @return The blocksGraceTime value.
     */
    public long getBlocksGraceTime() {
        return blocksGraceTime;
    }

    /**
     * Getter for the "inodesGraceTime" member.
     *
     * @return The inodesGraceTime value.
     */
    public long getInodesGraceTime() {
        return inodesGraceTime;
    }

    /**
     * Getter for the "realtimeBlocksGraceTime" member.
     *
     * @return The realtimeBlocksGraceTime value.
     */
    public long getRealtimeBlocksGraceTime() {
        return realtimeBlocksGraceTime;
    }

    /**
     * Sets the value of the "blocksGraceTime" member.
     *
     * @param blocksGraceTime The value to set.
     */
    public void setBlocksGraceTime(final long blocksGraceTime) {
        this.blocksGraceTime = blocksGraceTime;
    }

    /**
     * Sets the value of the "inodesGraceTime" member.
     *
     * @param inodesGraceTime The value to set.
     */
    public void setInodesGraceTime(final long inodesGraceTime) {
        this.inodesGraceTime = inodesGraceTime;
    }

    /**
     * Sets the value of the "realtimeBlocksGraceTime" member.
     *
     * @param realtimeBlocksGraceTime The value to set.
     */
    public void setRealtimeBlocksGraceTime(final long realtimeBlocksGraceTime) {
        this.realtimeBlocksGraceTime = realtimeBlocksGraceTime;
    }
}
