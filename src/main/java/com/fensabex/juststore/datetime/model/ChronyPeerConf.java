/*
 * A mutable holder for one peer entry: a hostname read as the positional argument, plus named
 * options. Valued options carry an integer or double converter and start at a default, for example
 * port 123 and polltarget 8. Flag options such as iburst or prefer are marked isFlag, have no
 * converter and start null. Values are set through either constructor or through the setters and
 * read back through the getters.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

public class ChronyPeerConf {
	/**
	 * The only positional value, at position 0. It has no default, so it stays null until the full
	 * constructor or setHostname supplies it.
	 */
	@ArgumentValue(position=0, converter=StringConverter.class)
	private String hostname;
	/**
	 * No code here relates minpoll to maxpoll; each keeps its default, 6 and 10, or the value
	 * given.
	 */
	@OptionValue(name = "minpoll", converter = IntegerConverter.class)
	private Integer minpoll = 6;
	@OptionValue(name = "maxpoll", converter=IntegerConverter.class)
	private Integer maxpoll = 10;
	/**
	 * Flag fields default to null rather than false, so an unset flag and a cleared one can
	 * differ.
	 */
	@OptionValue(name = "iburst", isFlag=true)
	private Boolean iburst;
	@OptionValue(name = "burst", isFlag=true)
	private Boolean burst;
	/**
	 * Unlike the integer options, maxdelay and offset go through a double converter, with defaults
	 * 3.0 and 0.0.
	 */
	@OptionValue(name = "maxdelay", converter=DoubleConverter.class)
	private Double maxdelay = 3.0;
	@OptionValue(name = "offset", converter=DoubleConverter.class)
	private Double offset = 0.0;
	@OptionValue(name = "prefer", isFlag=true)
	private Boolean prefer;
	@OptionValue(name = "noselect", isFlag=true)
	private Boolean noselect;
	@OptionValue(name = "trust", isFlag=true)
	private Boolean trust;
	@OptionValue(name = "require", isFlag=true)
	private Boolean require;
	@OptionValue(name = "polltarget", converter=IntegerConverter.class)
	private Integer polltarget = 8;
	@OptionValue(name = "port", converter=IntegerConverter.class)
	private Integer port = 123;
	
	/**
	 * Assigns all thirteen arguments as given, with no checks. A null overwrites the field's
	 * default, for example port becomes null instead of 123.
	 */
	public ChronyPeerConf(String hostname, Integer minpoll, Integer maxpoll,
			Boolean iburst, Boolean burst, Double maxdelay, Double offset,
			Boolean prefer, Boolean noselect, Boolean trust, Boolean require,
			Integer polltarget, Integer port) {
		super();
		this.hostname = hostname;
		this.minpoll = minpoll;
		this.maxpoll = maxpoll;
		this.iburst = iburst;
		this.burst = burst;
		this.maxdelay = maxdelay;
		this.offset = offset;
		this.prefer = prefer;
		this.noselect = noselect;
		this.trust = trust;
		this.require = require;
		this.polltarget = polltarget;
		this.port = port;
	}
	
	/**
	 * Keeps every field initializer, so hostname and the six flags are null and the valued options
	 * hold their defaults.
	 */
	public ChronyPeerConf() {
		
	}

	public String getHostname() {
		return hostname;
	}

	public Integer getMinpoll() {
		return minpoll;
	}

	public Integer getMaxpoll() {
		return maxpoll;
	}

	/**
	 * This and the other flag getters may return null; unboxing such a value throws
	 * NullPointerException.
	 */
	public Boolean getIburst() {
		return iburst;
	}

	public Boolean getBurst() {
		return burst;
	}

	public Double getMaxdelay() {
		return maxdelay;
	}

	public Double getOffset() {
		return offset;
	}

	public Boolean getPrefer() {
		return prefer;
	}

	public Boolean getNoselect() {
		return noselect;
	}

	public Boolean getTrust() {
		return trust;
	}

	public Boolean getRequire() {
		return require;
	}

	public Integer getPolltarget() {
		return polltarget;
	}

	public Integer getPort() {
		return port;
	}

	/**
	 * Setters store the value unchanged, including null, with no range or consistency checks.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setMinpoll(Integer minpoll) {
		this.minpoll = minpoll;
	}

	public void setMaxpoll(Integer maxpoll) {
		this.maxpoll = maxpoll;
	}

	public void setIburst(Boolean iburst) {
		this.iburst = iburst;
	}

	public void setBurst(Boolean burst) {
		this.burst = burst;
	}

	public void setMaxdelay(Double maxdelay) {
		this.maxdelay = maxdelay;
	}

	public void setOffset(Double offset) {
		this.offset = offset;
	}

	public void setPrefer(Boolean prefer) {
		this.prefer = prefer;
	}

	public void setNoselect(Boolean noselect) {
		this.noselect = noselect;
	}

	public void setTrust(Boolean trust) {
		this.trust = trust;
	}

	public void setRequire(Boolean require) {
		this.require = require;
	}

	public void setPolltarget(Integer polltarget) {
		this.polltarget = polltarget;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
	
	
}
