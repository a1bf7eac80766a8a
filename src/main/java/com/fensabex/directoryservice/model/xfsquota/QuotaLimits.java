/*
 * Mutable holder for six quota limits: a soft and a hard value each for blocks, inodes and
 * realtime blocks. The no-arg constructor leaves every limit at 0. Lombok adds an all-args
 * constructor and equals/hashCode over all six fields.
 */
package com.fensabex.directoryservice.model.xfsquota;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class QuotaLimits {
    /**
     * The all-args constructor takes its arguments in this field order (block soft, block hard,
     * inode soft, inode hard, realtime soft, realtime hard), so reordering these fields changes
     * which argument sets which limit.
     */
    private long blockSoftKB = 0;
    private long blockHardKB = 0;
    private long iNodeSoft = 0;
    private long iNodeHard = 0;
    private long realTimeBlockSoftKB = 0;
    private long realTimeBlockHardKB = 0;

    public long getBlockSoftKB() {
        return blockSoftKB;
    }

    public long getBlockHardKB() {
        return blockHardKB;
    }

    public long getINodeSoft() {
        return iNodeSoft;
    }

    public long getINodeHard() {
        return iNodeHard;
    }

    public long getRealTimeBlockSoftKB() {
        return realTimeBlockSoftKB;
    }

    public long getRealTimeBlockHardKB() {
        return realTimeBlockHardKB;
    }

    public void setBlockSoftKB(long blockSoftKB) {
        this.blockSoftKB = blockSoftKB;
    }

    public void setBlockHardKB(long blockHardKB) {
        this.blockHardKB = blockHardKB;
    }

    public void setINodeSoft(long iNodeSoft) {
        this.iNodeSoft = iNodeSoft;
    }

    public void setINodeHard(long iNodeHard) {
        this.iNodeHard = iNodeHard;
    }

    public void setRealTimeBlockSoftKB(long realTimeBlockSoftKB) {
        this.realTimeBlockSoftKB = realTimeBlockSoftKB;
    }

    public void setRealTimeBlockHardKB(long realTimeBlockHardKB) {
        this.realTimeBlockHardKB = realTimeBlockHardKB;
    }
}
