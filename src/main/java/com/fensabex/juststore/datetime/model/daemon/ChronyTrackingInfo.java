/*
 * Mutable holder for the daemon's tracking report. ChronyNtpService.getTrackingInfo splits one
 * comma-separated string and sets these fields from columns 0 to 13 in declaration order. It then
 * passes the object to ModelMapper to build an NTPTrackingInfo, which matches properties by name.
 * Changing a setter or getter name here therefore changes which domain fields get filled.
 */
package com.fensabex.juststore.datetime.model.daemon;

public class ChronyTrackingInfo {

	/**
	 * Column 0, kept as the raw text with no parsing.
	 */
	private String referenceID;
	private String address;
	/**
	 * Column 2, the only numeric column here read with Integer.parseInt; columns 3 to 12 go
	 * through Double.parseDouble.
	 */
	private int stratum;
	private double refTimeUTC;
	private double localTimeOffset;
	private double lastOffsetAdjust;
	private double lastRMSOffsetAdjust;
	private double frequency;
	private double residualFrequency;
	private double skew;
	private double rootDelay;
	private double rootDispersion;
	private double updateInterval;
	/**
	 * Column 13, kept as the raw text; the split must yield at least fourteen fields or filling
	 * this field throws.
	 */
	private String leapStatus;
	
	public ChronyTrackingInfo() {
		super();
	}
	
	public String getReferenceID() {
		return referenceID;
	}
	public String getAddress() {
		return address;
	}
	public int getStratum() {
		return stratum;
	}
	public double getRefTimeUTC() {
		return refTimeUTC;
	}
	public double getLocalTimeOffset() {
		return localTimeOffset;
	}
	public double getLastOffsetAdjust() {
		return lastOffsetAdjust;
	}
	public double getLastRMSOffsetAdjust() {
		return lastRMSOffsetAdjust;
	}
	public double getFrequency() {
		return frequency;
	}
	public double getResidualFrequency() {
		return residualFrequency;
	}
	public double getSkew() {
		return skew;
	}
	public double getRootDelay() {
		return rootDelay;
	}
	public double getRootDispersion() {
		return rootDispersion;
	}
	public double getUpdateInterval() {
		return updateInterval;
	}
	public String getLeapStatus() {
		return leapStatus;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStratum(int stratum) {
		this.stratum = stratum;
	}

	public void setRefTimeUTC(double refTimeUTC) {
		this.refTimeUTC = refTimeUTC;
	}

	public void setLocalTimeOffset(double localTimeOffset) {
		this.localTimeOffset = localTimeOffset;
	}

	public void setLastOffsetAdjust(double lastOffsetAdjust) {
		this.lastOffsetAdjust = lastOffsetAdjust;
	}

	public void setLastRMSOffsetAdjust(double lastRMSOffsetAdjust) {
		this.lastRMSOffsetAdjust = lastRMSOffsetAdjust;
	}

	public void setFrequency(double frequency) {
		this.frequency = frequency;
	}

	public void setResidualFrequency(double residualFrequency) {
		this.residualFrequency = residualFrequency;
	}

	public void setSkew(double skew) {
		this.skew = skew;
	}

	public void setRootDelay(double rootDelay) {
		this.rootDelay = rootDelay;
	}

	public void setRootDispersion(double rootDispersion) {
		this.rootDispersion = rootDispersion;
	}

	public void setUpdateInterval(double updateInterval) {
		this.updateInterval = updateInterval;
	}

	public void setLeapStatus(String leapStatus) {
		this.leapStatus = leapStatus;
	}
	
}
