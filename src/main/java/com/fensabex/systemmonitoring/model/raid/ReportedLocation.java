/*
 * Holds the enclosure, slot and connector numbers that ReportedLocationConverter parses from
 * location text such as "Enclosure 0, Slot 3, (Connector 1)".
 */
package com.fensabex.systemmonitoring.model.raid;

public class ReportedLocation {

	private int enclosure;

	private int slot;

	/**
	 * The converter stores -1 here when the text has no third number to parse.
	 */
	private int connector;

	public ReportedLocation(int enclosure, int slot, int connector) {
		super();
		this.enclosure = enclosure;
		this.slot = slot;
		this.connector = connector;
	}

	/**
	 * Leaves all three numbers at 0 until the setters are called.
	 */
	public ReportedLocation() {
	}

	public int getEnclosure() {
		return enclosure;
	}

	public int getSlot() {
		return slot;
	}

	public int getConnector() {
		return connector;
	}

	public void setEnclosure(int enclosure) {
		this.enclosure = enclosure;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void setConnector(int connector) {
		this.connector = connector;
	}
}
