package com.fensabex.directoryservice.util.quota;

import com.fensabex.directoryservice.model.xfsquota.QuotaLimits;
import com.fensabex.directoryservice.model.xfsquota.Report;

public class XFSUtil {

    public static Report parseOutputToReport(String output) {
        // parses one line of the xfs_quota report command: a leading name column,
        // then the "space", "files" and "realtime" groups, each given as
        // used, soft, hard, warn and a grace period in square brackets

        String s = output.trim();
        // remove all characters within square brackets []
        s = s.replaceAll(String.valueOf("\\[(.*?)\\]"), "");
        // replace multiple space with single space
        s = s.replaceAll(" +", " ");
        // Fields are now the name at 0, then four numbers per group, so indexes 4, 8 and 12 hold
        // warn counts and are skipped. A shorter line throws ArrayIndexOutOfBoundsException; a
        // non-numeric field throws NumberFormatException.
        String[] values = s.split(" ");

        Report report = new Report();
        report.setSet(true);
        // "space"
        report.setBlockUsedKB(Long.parseLong(values[1]));
        report.setBlockSoftKB(Long.parseLong(values[2]));
        report.setBlockHardKB(Long.parseLong(values[3]));
        // "files"
        report.setINodeUsed(Long.parseLong(values[5]));
        report.setINodeSoft(Long.parseLong(values[6]));
        report.setINodeHard(Long.parseLong(values[7]));
        // "realtime"
        report.setRealTimeBlockUsedKB(Long.parseLong(values[9]));
        report.setRealTimeBlockSoftKB(Long.parseLong(values[10]));
        report.setRealTimeBlockHardKB(Long.parseLong(values[11]));

        return report;
    }

    /**
     * All six limits are 0, which xfs_quota treats as no limit.
     */
    public static QuotaLimits noLimits() {
        return new QuotaLimits(0L, 0L, 0L, 0L, 0L, 0L);
    }

}
