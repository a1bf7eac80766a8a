package com.fensabex.juststoredomain.model.quota;

/**
 * All fields are boxed and stay null after the no-arg constructor. Unboxing an unset one, as in if
 * (getEnforcement()), throws NullPointerException. No equals or hashCode override exists, so
 * comparison is by identity.
 */
public class QuotaState {

    private Boolean enforcement;
    private Long blocksGraceTime;
    private Long inodesGraceTime;
    private Long realtimeBlocksGraceTime;

    /**
     * The three grace-time arguments share the type Long, so passing them in the wrong order still
     * compiles.
     */
    public QuotaState(final Boolean enforcement, final Long blocksGraceTime, final Long inodesGraceTime,
            final Long realtimeBlocksGraceTime) {
        super();
        this.enforcement = enforcement;
        this.blocksGraceTime = blocksGraceTime;
        this.inodesGraceTime = inodesGraceTime;
        this.realtimeBlocksGraceTime = realtimeBlocksGraceTime;
    }

    public QuotaState() {
        super();
    }

    /**
     * Getter for the "enforcement" member.
     *
     * @return The enforcement value.
     */
    public Boolean getEnforcement() {
        return enforcement;
    }

    /**
     * Getter for the "blocksGraceTime" member.
     *
     * @return The blocksGraceTime value.
     */
    public Long getBlocksGraceTime() {
        return blocksGraceTime;
    }

    /**
     * Getter for the "inodesGraceTime" member.
     *
     * @return The inodesGraceTime value.
     */
    public Long getInodesGraceTime() {
        return inodesGraceTime;
    }

    /**
     * Getter for the "realtimeBlocksGraceTime" member.
     *
     * @return The realtimeBlocksGraceTime value.
     */
    public Long getRealtimeBlocksGraceTime() {
        return realtimeBlocksGraceTime;
    }

    /**
     * Sets the value of the "enforcement" member.
     *
     * @param enforcement The value to set.
     */
    public void setEnforcement(final Boolean enforcement) {
        this.enforcement = enforcement;
    }

    /**
     * Sets the value of the "blocksGraceTime" member.
     *
     * @param blocksGraceTime The value to set.
     */
    public void setBlocksGraceTime(final Long blocksGraceTime) {
        this.blocksGraceTime = blocksGraceTime;
    }

    /**
     * Sets the value of the "inodesGraceTime" member.
     *
     * @param inodesGraceTime The value to set.
     */
    public void setInodesGraceTime(final Long inodesGraceTime) {
        this.inodesGraceTime = inodesGraceTime;
    }

    /**
     * Sets the value of the "realtimeBlocksGraceTime" member.
     *
     * @param realtimeBlocksGraceTime The value to set.
     */
    public void setRealtimeBlocksGraceTime(final Long realtimeBlocksGraceTime) {
        this.realtimeBlocksGraceTime = realtimeBlocksGraceTime;
    }
}
