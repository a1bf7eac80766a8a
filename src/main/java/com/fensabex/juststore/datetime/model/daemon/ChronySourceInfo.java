/*
 * Mutable holder for one parsed source line from the daemon. ChronyNtpService.getSourcesInfo fills
 * it from ten comma-separated columns and then hands it to ModelMapper to build an NTPSourceInfo.
 * ModelMapper matches properties by name, so renaming a getter here changes or drops what reaches
 * the domain object.
 */
package com.fensabex.juststore.datetime.model.daemon;

public class ChronySourceInfo {
	
	/**
	 * Decoded from the symbol in column 0 by getChronySourceMode; a symbol with no match throws
	 * before this is set.
	 */
	private ChronySourceMode mode;
	/**
	 * Decoded from the symbol in column 1 by getChronySourceState.
	 */
	private ChronySourceState state;
	private String address;
	private int stratum;
	private int poll;
	/**
	 * Filled with Integer.parseInt on the raw column text, so the column must be a base-ten
	 * integer.
	 */
	private int reach;
	/**
	 * Held as a long because it is filled by Long.parseLong from column 6.
	 */
	private long lastRX;
	/**
	 * Columns 7, 8 and 9 fill this field and the next two, each with Double.parseDouble.
	 */
	private double adjustedOffsetToLocalClock;
	private double actualOffsetToLocalClock;
	private double marginOfError;

	public ChronySourceInfo() {
		super();
	}
	
	public ChronySourceMode getMode() {
		return mode;
	}
	public ChronySourceState getState() {
		return state;
	}
	public String getAddress() {
		return address;
	}
	public int getStratum() {
		return stratum;
	}
	public int getPoll() {
		return poll;
	}
	public int getReach() {
		return reach;
	}
	public long getLastRX() {
		return lastRX;
	}
	public double getAdjustedOffsetToLocalClock() {
		return adjustedOffsetToLocalClock;
	}
	public double getActualOffsetToLocalClock() {
		return actualOffsetToLocalClock;
	}
	public double getMarginOfError() {
		return marginOfError;
	}

	public void setMode(ChronySourceMode mode) {
		this.mode = mode;
	}

	public void setState(ChronySourceState state) {
		this.state = state;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStratum(int stratum) {
		this.stratum = stratum;
	}

	public void setPoll(int poll) {
		this.poll = poll;
	}

	public void setReach(int reach) {
		this.reach = reach;
	}

	public void setLastRX(long lastRX) {
		this.lastRX = lastRX;
	}

	public void setAdjustedOffsetToLocalClock(double adjustedOffsetToLocalClock) {
		this.adjustedOffsetToLocalClock = adjustedOffsetToLocalClock;
	}

	public void setActualOffsetToLocalClock(double actualOffsetToLocalClock) {
		this.actualOffsetToLocalClock = actualOffsetToLocalClock;
	}

	public void setMarginOfError(double marginOfError) {
		this.marginOfError = marginOfError;
	}

}
