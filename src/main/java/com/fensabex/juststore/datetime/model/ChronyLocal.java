/*
 * A mutable holder for three local options: two integers with defaults stratum 10 and distance 1,
 * and an orphan flag. Each field carries an option annotation naming it; the integers use an
 * integer converter and orphan is marked as a flag.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class ChronyLocal {
	@OptionValue(name="stratum", converter=IntegerConverter.class)
	private Integer stratum = 10;
	@OptionValue(name="distance", converter=IntegerConverter.class)
	private Integer distance = 1;
	@OptionValue(name="orphan", isFlag=true)
	private Boolean orphan;
	
	/**
	 * Each argument is assigned as given, so passing null replaces the default 10 or 1.
	 */
	public ChronyLocal(Integer stratum, Integer distance, Boolean orphan) {
		super();
		this.stratum = stratum;
		this.distance = distance;
		this.orphan = orphan;
	}
	
	/**
	 * Leaves the field defaults in place: stratum 10, distance 1, orphan null.
	 */
	public ChronyLocal() {
		
	}

	public Integer getStratum() {
		return stratum;
	}

	public Integer getDistance() {
		return distance;
	}

	/**
	 * May return null, and unboxing that to boolean throws NullPointerException.
	 */
	public Boolean getOrphan() {
		return orphan;
	}

	public void setStratum(Integer stratum) {
		this.stratum = stratum;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public void setOrphan(Boolean orphan) {
		this.orphan = orphan;
	}
	
}
