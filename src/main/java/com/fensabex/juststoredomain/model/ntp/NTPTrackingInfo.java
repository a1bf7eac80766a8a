/*
 * Holds one snapshot of clock-tracking values as a plain mutable bean: callers fill it through the
 * setters and read it back through the getters, with no checks or conversions in between. With no
 * equals or hashCode override, two instances holding the same values still compare unequal and
 * hash by identity.
 */
package com.fensabex.juststoredomain.model.ntp;

public class NTPTrackingInfo {

	/**
	 * The three String fields stay null until their setters run, and nothing here rejects null or
	 * empty text.
	 */
	private String referenceID;
	private String address;
	/**
	 * Numeric fields start at 0 or 0.0, so an unset value cannot be told apart from a real zero
	 * reading.
	 */
	private int stratum;
	/**
	 * No units are fixed here; the setters store whatever the caller passes, including NaN or
	 * negative values.
	 */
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
	private String leapStatus;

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

	/**
	 * Setters may be called in any order or repeatedly, and the last call wins.
	 */
	public void setReferenceID(final String referenceID) {
		this.referenceID = referenceID;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setStratum(final int stratum) {
		this.stratum = stratum;
	}

	public void setRefTimeUTC(final double refTimeUTC) {
		this.refTimeUTC = refTimeUTC;
	}

	public void setLocalTimeOffset(final double localTimeOffset) {
		this.localTimeOffset = localTimeOffset;
	}

	public void setLastOffsetAdjust(final double lastOffsetAdjust) {
		this.lastOffsetAdjust = lastOffsetAdjust;
	}

	public void setLastRMSOffsetAdjust(final double lastRMSOffsetAdjust) {
		this.lastRMSOffsetAdjust = lastRMSOffsetAdjust;
	}

	public void setFrequency(final double frequency) {
		this.frequency = frequency;
	}

	public void setResidualFrequency(final double residualFrequency) {
		this.residualFrequency = residualFrequency;
	}

	public void setSkew(final double skew) {
		this.skew = skew;
	}

	public void setRootDelay(final double rootDelay) {
		this.rootDelay = rootDelay;
	}

	public void setRootDispersion(final double rootDispersion) {
		this.rootDispersion = rootDispersion;
	}

	public void setUpdateInterval(final double updateInterval) {
		this.updateInterval = updateInterval;
	}

	public void setLeapStatus(final String leapStatus) {
		this.leapStatus = leapStatus;
	}

}
