/*
 * Mutable record of quota usage with used, soft and hard values for blocks, inodes and realtime
 * blocks, plus a boolean flag. Lombok supplies a no-arg constructor, which leaves all numbers at 0
 * and the flag false. It also supplies an all-args constructor and equals/hashCode, which compare
 * every field, including the flag.
 */
package com.fensabex.directoryservice.model.xfsquota;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class Report {
    /**
     * Held apart from the numbers, so a report whose values are all 0 can still be told apart from
     * one that was never filled in.
     */
    private boolean isSet = false;
    private long blockUsedKB;
    private long blockSoftKB;
    private long blockHardKB;
    private long iNodeUsed;
    private long iNodeSoft;
    private long iNodeHard;
    private long realTimeBlockUsedKB;
    /**
     * Unlike the block and inode groups, realtime hard is declared before realtime soft, so the
     * all-args constructor takes realtime hard first; passing soft then hard there swaps the two
     * limits.
     */
    private long realTimeBlockHardKB;
    private long realTimeBlockSoftKB;

    public boolean isSet() {
        return isSet;
    }

    public long getBlockUsedKB() {
        return blockUsedKB;
    }

    public long getBlockSoftKB() {
        return blockSoftKB;
    }

    public long getBlockHardKB() {
        return blockHardKB;
    }

    public long getINodeUsed() {
        return iNodeUsed;
    }

    public long getINodeSoft() {
        return iNodeSoft;
    }

    public long getINodeHard() {
        return iNodeHard;
    }

    public long getRealTimeBlockUsedKB() {
        return realTimeBlockUsedKB;
    }

    public long getRealTimeBlockHardKB() {
        return realTimeBlockHardKB;
    }

    public long getRealTimeBlockSoftKB() {
        return realTimeBlockSoftKB;
    }

    /**
     * The setter is named setSet, not setIsSet, so code that works from property names sees this
     * flag as "set".
     */
    public void setSet(boolean set) {
        isSet = set;
    }

    public void setBlockUsedKB(long blockUsedKB) {
        this.blockUsedKB = blockUsedKB;
    }

    public void setBlockSoftKB(long blockSoftKB) {
        this.blockSoftKB = blockSoftKB;
    }

    public void setBlockHardKB(long blockHardKB) {
        this.blockHardKB = blockHardKB;
    }

    public void setINodeUsed(long iNodeUsed) {
        this.iNodeUsed = iNodeUsed;
    }

    public void setINodeSoft(long iNodeSoft) {
        this.iNodeSoft = iNodeSoft;
    }

    public void setINodeHard(long iNodeHard) {
        this.iNodeHard = iNodeHard;
    }

    public void setRealTimeBlockUsedKB(long realTimeBlockUsedKB) {
        this.realTimeBlockUsedKB = realTimeBlockUsedKB;
    }

    public void setRealTimeBlockHardKB(long realTimeBlockHardKB) {
        this.realTimeBlockHardKB = realTimeBlockHardKB;
    }

    public void setRealTimeBlockSoftKB(long realTimeBlockSoftKB) {
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
    }
}
