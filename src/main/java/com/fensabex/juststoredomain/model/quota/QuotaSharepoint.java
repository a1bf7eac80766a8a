package com.fensabex.juststoredomain.model.quota;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointType;

import java.nio.file.Path;

/**
 * Quota view of one sharepoint. equals and hashCode cover all six fields, including the nested
 * Report, so two instances match only if their reports match field for field.
 */
public class QuotaSharepoint {

    private String sharepointName;
    /**
     * Path.equals compares paths as written, without touching the file system. Two paths to the
     * same location spelled differently make otherwise identical instances unequal.
     */
    private Path localDestination;
    /**
     * Support and enablement are independent flags. Nothing here prevents quotaEnabled being true
     * while quotaSupport is false.
     */
    private boolean quotaSupport;
    private boolean quotaEnabled;
    private Report quotaReport;
    private SharepointType type;

    /**
     * Getter for the "sharepointName" member.
     *
     * @return The sharepointName value.
     */
    public String getSharepointName() {
        return sharepointName;
    }

    /**
     * Getter for the "localDestination" member.
     *
     * @return The localDestination value.
     */
    public Path getLocalDestination() {
        return localDestination;
    }

    /**
     * Getter for the "quotaSupport" member.
     *
     * @return The quotaSupport value.
     */
    public boolean isQuotaSupport() {
        return quotaSupport;
    }

    /**
     * Getter for the "quotaEnabled" member.
     *
     * @return The quotaEnabled value.
     */
    public boolean isQuotaEnabled() {
        return quotaEnabled;
    }

    /**
     * Getter for the "quotaReport" member.
     *
     * @return The quotaReport value.
     */
    public Report getQuotaReport() {
        return quotaReport;
    }

    /**
     * Getter for the "type" member.
     *
     * @return The type value.
     */
    public SharepointType getType() {
        return type;
    }

    /**
     * Sets the value of the "sharepointName" member.
     *
     * @param sharepointName The value to set.
     */
    public void setSharepointName(final String sharepointName) {
        this.sharepointName = sharepointName;
    }

    /**
     * Sets the value of the "localDestination" member.
     *
     * @param localDestination The value to set.
     */
    public void setLocalDestination(final Path localDestination) {
        this.localDestination = localDestination;
    }

    /**
     * Sets the value of the "quotaSupport" member.
     *
     * @param quotaSupport The value to set.
     */
    public void setQuotaSupport(final boolean quotaSupport) {
        this.quotaSupport = quotaSupport;
    }

    /**
     * Sets the value of the "quotaEnabled" member.
     *
     * @param quotaEnabled The value to set.
     */
    public void setQuotaEnabled(final boolean quotaEnabled) {
        this.quotaEnabled = quotaEnabled;
    }

    /**
     * Sets the value of the "quotaReport" member.
     *
     * @param quotaReport The value to set.
     */
    public void setQuotaReport(final Report quotaReport) {
        this.quotaReport = quotaReport;
    }

    /**
     * Sets the value of the "type" member.
     *
     * @param type The value to set.
     */
    public void setType(final SharepointType type) {
        this.type = type;
    }

    /**
     * Both booleans sit next to each other, so swapping quotaSupport and quotaEnabled compiles
     * without warning.
     */
    public QuotaSharepoint(final String sharepointName, final Path localDestination, final boolean quotaSupport,
            final boolean quotaEnabled, final Report quotaReport, final SharepointType type) {
        super();
        this.sharepointName = sharepointName;
        this.localDestination = localDestination;
        this.quotaSupport = quotaSupport;
        this.quotaEnabled = quotaEnabled;
        this.quotaReport = quotaReport;
        this.type = type;
    }

    public QuotaSharepoint() {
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
        if (!(o instanceof QuotaSharepoint)) {
            return false;
        }
        QuotaSharepoint other = (QuotaSharepoint) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        Object this$sharepointName = this.getSharepointName();
        Object other$sharepointName = other.getSharepointName();
        // Null-safe comparison: two nulls count as equal, and null never equals a non-null value.
        // The same rule applies to every reference field below.
        if (this$sharepointName == null ? other$sharepointName != null
                : !this$sharepointName.equals(other$sharepointName)) {
            return false;
        }
        Object this$localDestination = this.getLocalDestination();
        Object other$localDestination = other.getLocalDestination();
        if (this$localDestination == null ? other$localDestination != null
                : !this$localDestination.equals(other$localDestination)) {
            return false;
        }
        if (this.isQuotaSupport() != other.isQuotaSupport()) {
            return false;
        }
        if (this.isQuotaEnabled() != other.isQuotaEnabled()) {
            return false;
        }
        Object this$quotaReport = this.getQuotaReport();
        Object other$quotaReport = other.getQuotaReport();
        if (this$quotaReport == null ? other$quotaReport != null : !this$quotaReport.equals(other$quotaReport)) {
            return false;
        }
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QuotaSharepoint;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $sharepointName = this.getSharepointName();
        // A null field adds the fixed value 43, so a null still moves the hash. This keeps
        // hashCode consistent with equals, where two nulls are equal.
        result = result * PRIME + ($sharepointName == null ? 43 : $sharepointName.hashCode());
        Object $localDestination = this.getLocalDestination();
        result = result * PRIME + ($localDestination == null ? 43 : $localDestination.hashCode());
        // true and false add different constants (79 and 97), so flipping either flag changes the
        // hash.
        result = result * PRIME + (this.isQuotaSupport() ? 79 : 97);
        result = result * PRIME + (this.isQuotaEnabled() ? 79 : 97);
        Object $quotaReport = this.getQuotaReport();
        result = result * PRIME + ($quotaReport == null ? 43 : $quotaReport.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }
}
