/*
 * Holds one chrony configuration as plain fields, each annotated with the directive name it maps
 * to, so a reflection-based serializer can read or write it. Repeated directives sit in lists,
 * single compound directives in nested objects, and scalar options use a converter class. The
 * all-arguments constructor overwrites every initializer, while the no-argument constructor keeps
 * them for later setter calls. Getters and setters hand references straight through without
 * copying or validating, so lists are shared with whoever passed them in or read them out.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.DirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.ListDirectiveValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

import java.util.ArrayList;

/**
 * Maps chrony configuration directives onto fields. List directives collect into the ArrayLists,
 * single directives become nested objects, and options become scalar values. With the no-argument
 * constructor the initializer defaults stay in place, and every field without an initializer
 * starts as null.
 */
public class ChronyConf {
	/**
	 * containedType names the element class explicitly because ArrayList's type argument is erased
	 * at runtime and reflection cannot recover it from the field alone.
	 */
	@ListDirectiveValue(name = "server", containedType = ChronyServerConf.class)
	private ArrayList<ChronyServerConf> servers = new ArrayList<ChronyServerConf>();
	/**
	 * Starts empty, not null, so code using the no-argument constructor can add peers without a
	 * null check.
	 */
	@ListDirectiveValue(name = "peer", containedType = ChronyPeerConf.class)
	private ArrayList<ChronyPeerConf> peers = new ArrayList<ChronyPeerConf>();
	/**
	 * Pool entries are kept separate from server entries even though both describe time sources,
	 * because each list is tied to its own directive name.
	 */
	@ListDirectiveValue(name = "pool", containedType = ChronyPoolConf.class)
	private ArrayList<ChronyPoolConf> pools = new ArrayList<ChronyPoolConf>();
	/**
	 * The field name is camel-cased while the directive name is lower case; the annotation's name,
	 * not the field name, links the two.
	 */
	@ListDirectiveValue(name = "refclock", containedType = ChronyRefClockConf.class)
	private ArrayList<ChronyRefClockConf> refClocks = new ArrayList<ChronyRefClockConf>();
	
	/**
	 * Flag options are Boolean rather than boolean, so null (never set) stays distinct from false.
	 * The same holds for rtconutc and rtcsync.
	 */
	@OptionValue(name="manual", isFlag=true)
	private Boolean manual;
	/**
	 * Defaults to 0, and IntegerConverter turns the option text into an Integer.
	 */
	@OptionValue(name="acquisitionport", converter=IntegerConverter.class)
	private Integer acquisitionport = 0;
	/**
	 * Starts as an empty String, while bindcmdaddress starts as null, so "unset" is tested
	 * differently for the two.
	 */
	@OptionValue(name="bindacqaddress", converter=StringConverter.class)
	private String bindacqaddress = "";
	/**
	 * The default directory is used unless a parsed or set value replaces it.
	 */
	@OptionValue(name="dumpdir", converter=StringConverter.class)
	private String dumpdir = "/var/run/chrony";
	/**
	 * Defaults to 0 while minsamples defaults to 6; no ordering between the two is enforced in
	 * this class.
	 */
	@OptionValue(name="maxsamples", converter=IntegerConverter.class)
	private Integer maxsamples = 0;
	@OptionValue(name="minsamples", converter=IntegerConverter.class)
	private Integer minsamples = 6;
	/**
	 * combinelimit and maxdistance share the default 3 but are independent fields.
	 */
	@OptionValue(name="combinelimit", converter=IntegerConverter.class)
	private Integer combinelimit = 3;
	@OptionValue(name="maxdistance", converter=IntegerConverter.class)
	private Integer maxdistance = 3;
	/**
	 * Default 100, the largest numeric default here.
	 */
	@OptionValue(name="reselectdist", converter=IntegerConverter.class)
	private Integer reselectdist = 100;
	/**
	 * Defaults to 1 rather than null, so a freshly built object already carries a minimum source
	 * count.
	 */
	@OptionValue(name="minsources", converter=IntegerConverter.class)
	private Integer minsources = 1;
	/**
	 * The only Double among these numeric defaults, so it is read through DoubleConverter while
	 * its neighbours use IntegerConverter.
	 */
	@OptionValue(name="stratumweight", converter=DoubleConverter.class)
	private Double stratumweight = 0.001;
	/**
	 * Read through IntegerConverter, so any option text is converted as a whole number.
	 */
	@OptionValue(name="corrtimeratio", converter=IntegerConverter.class)
	private Integer corrtimeratio = 3;
	
	/**
	 * One of three String fields with a path default, together with dumpdir and rtcfile.
	 */
	@OptionValue(name="driftfile", converter=StringConverter.class)
	private String driftfile = "/var/lib/chrony/drift";
	/**
	 * Nested directive objects start as null and only exist once assigned, so callers must
	 * null-check fallbackdrift, makestep and maxchange.
	 */
	@DirectiveValue(name="fallbackdrift")
	private FallbackDrift fallbackdrift;
	/**
	 * Unlike the options, this annotation names no converter; the nested MakeStep type carries the
	 * directive's own values.
	 */
	@DirectiveValue(name="makestep")
	private MakeStep makestep;
	/**
	 * Same pattern as makestep: null until a maxchange directive is assigned.
	 */
	@DirectiveValue(name="maxchange")
	private MaxChange maxchange;
	/**
	 * These Double options have no initializer and stay null until set.
	 */
	@OptionValue(name="maxclockerror", converter=DoubleConverter.class)
	private Double maxclockerror;
	/**
	 * Every Double option in this group starts null, unlike stratumweight which starts at 0.001.
	 */
	@OptionValue(name="maxdrift", converter=DoubleConverter.class)
	private Double maxdrift;
	@OptionValue(name="maxupdateskew", converter=DoubleConverter.class)
	private Double maxupdateskew;
	@OptionValue(name="maxslewrate", converter=DoubleConverter.class)
	private Double maxslewrate;
	/**
	 * allow and deny entries are ChronyAddress objects, and either list may be empty.
	 */
	@ListDirectiveValue(name="allow", containedType=ChronyAddress.class)
	private ArrayList<ChronyAddress> allows = new ArrayList<ChronyAddress>();
	/**
	 * Separate from cmddeny below even though both hold ChronyAddress entries; they map to
	 * different directives.
	 */
	@ListDirectiveValue(name="deny", containedType=ChronyAddress.class)
	private ArrayList<ChronyAddress> denys = new ArrayList<ChronyAddress>();
	/**
	 * Empty String by default, matching bindacqaddress rather than bindcmdaddress.
	 */
	@OptionValue(name="bindaddress", converter=StringConverter.class)
	private String bindaddress = "";
	/**
	 * The field name is singular but it holds a list, one element per broadcast directive.
	 */
	@ListDirectiveValue(name="broadcast", containedType=ChronyBroadcast.class)
	private ArrayList<ChronyBroadcast> broadcast = new ArrayList<ChronyBroadcast>();
	/**
	 * Null until set, like the other nested directive objects.
	 */
	@DirectiveValue(name="local")
	private ChronyLocal local;
	/**
	 * Defaults to 123. cmdport below has no default and starts as null.
	 */
	@OptionValue(name="port", converter=IntegerConverter.class)
	private Integer port = 123;
	/**
	 * A nested object rather than scalar options, so all of the directive's settings travel
	 * together.
	 */
	@DirectiveValue(name="ratelimit")
	private ChronyRateLimit ratelimit;
	@DirectiveValue(name="smoothtime")
	private ChronySmoothtime smoothtime;
	/**
	 * Starts null, so a caller checking only for an empty String would miss the unset case.
	 */
	@OptionValue(name="bindcmdaddress", converter=StringConverter.class)
	private String bindcmdaddress;
	/**
	 * cmdallow and cmddeny entries are kept apart from allow and deny because each list is bound
	 * to its own directive name.
	 */
	@ListDirectiveValue(name="cmdallow", containedType=ChronyAddress.class)
	private ArrayList<ChronyAddress> cmdAllows = new ArrayList<ChronyAddress>();
	@ListDirectiveValue(name="cmddeny", containedType=ChronyAddress.class)
	private ArrayList<ChronyAddress> cmdDenys = new ArrayList<ChronyAddress>();
	@OptionValue(name="cmdport", converter=IntegerConverter.class)
	private Integer cmdport;
	/**
	 * hwclockfile, rtcautotrim and rtcdevice all start null.
	 */
	@OptionValue(name="hwclockfile", converter=StringConverter.class)
	private String hwclockfile;
	@OptionValue(name="rtcautotrim", converter=IntegerConverter.class)
	private Integer rtcautotrim;
	@OptionValue(name="rtcdevice", converter=StringConverter.class)
	private String rtcdevice;
	/**
	 * rtcfile has a default path, while hwclockfile and rtcdevice start as null.
	 */
	@OptionValue(name="rtcfile", converter=StringConverter.class)
	private String rtcfile = "/var/lib/chrony/rtc";
	/**
	 * A flag option: present or absent rather than carrying a value, held in a Boolean so null
	 * means never set.
	 */
	@OptionValue(name="rtconutc", isFlag=true)
	private Boolean rtconutc;
	@OptionValue(name="rtcsync", isFlag=true)
	private Boolean rtcsync;
	
	
	/**
	 * Every field is assigned straight from its argument, so all the initializer defaults are
	 * replaced, with null wherever null is passed. A caller who wants a default must pass it
	 * explicitly. The lists are stored by reference, not copied, so later changes the caller makes
	 * to them show up in this object.
	 */
	public ChronyConf(ArrayList<ChronyServerConf> servers,
			ArrayList<ChronyPeerConf> peers,
			ArrayList<ChronyPoolConf> pools,
			ArrayList<ChronyRefClockConf> refClocks,
			Boolean manual,
			Integer acquisitionport,
			String bindacqaddress, String dumpdir,
			Integer maxsamples, Integer minsamples, Integer combinelimit,
			Integer maxdistance, Integer reselectdist, Integer minsources,
			Double stratumweight, Integer corrtimeratio, String driftfile,
			FallbackDrift fallbackdrift, MakeStep makestep, MaxChange maxchange,
			Double maxclockerror, Double maxdrift, Double maxupdateskew, Double maxslewrate,
			ArrayList<ChronyAddress> allows, ArrayList<ChronyAddress> denys, String bindaddress,
			ArrayList<ChronyBroadcast> broadcast, ChronyLocal local, Integer port,
			ChronyRateLimit ratelimit, ChronySmoothtime smoothtime,
			String bindcmdaddress, ArrayList<ChronyAddress> cmdAllows, ArrayList<ChronyAddress> cmdDenys, Integer cmdport,
			String hwclockfile, Integer rtcautotrim, String rtcdevice, String rtcfile,
			Boolean rtconutc, Boolean rtcsync) {
		// No argument is null-checked, so passing null here leaves servers null and getServers
		// then returns null instead of an empty list.
		this.servers = servers;
		this.peers = peers;
		this.pools = pools;
		this.refClocks = refClocks;
		
		// A null manual keeps the flag unset, distinct from an explicit false.
		this.manual = manual;
		this.acquisitionport = acquisitionport;
		this.bindacqaddress = bindacqaddress;
		this.dumpdir = dumpdir;
		this.maxsamples = maxsamples;
		this.minsamples = minsamples;
		this.combinelimit = combinelimit;
		this.maxdistance = maxdistance;
		this.reselectdist = reselectdist;
		this.minsources = minsources;
		// Passing null loses the 0.001 default, and stratumweight stays null.
		this.stratumweight = stratumweight;
		this.corrtimeratio = corrtimeratio;
		this.driftfile = driftfile;
		// The nested objects are stored by reference, so later changes to them by the caller
		// affect this configuration.
		this.fallbackdrift = fallbackdrift;
		this.makestep = makestep;
		this.maxchange = maxchange;
		this.maxclockerror = maxclockerror;
		this.maxdrift = maxdrift;
		this.maxupdateskew = maxupdateskew;
		this.maxslewrate = maxslewrate;
		// Passing the same list for allows and denys would make the two fields share one list.
		this.allows = allows;
		this.denys = denys;
		this.bindaddress = bindaddress;
		this.broadcast = broadcast;
		this.local = local;
		// Null here leaves port null rather than the initializer's 123.
		this.port = port;
		this.ratelimit = ratelimit;
		this.smoothtime = smoothtime;
		this.bindcmdaddress = bindcmdaddress;
		this.cmdAllows = cmdAllows;
		this.cmdDenys = cmdDenys;
		this.cmdport = cmdport;
		this.hwclockfile = hwclockfile;
		this.rtcautotrim = rtcautotrim;
		this.rtcdevice = rtcdevice;
		// Null replaces the default rtc path; pass the default explicitly to keep it.
		this.rtcfile = rtcfile;
		this.rtconutc = rtconutc;
		this.rtcsync = rtcsync;
	}
	
	/**
	 * Keeps every initializer: empty lists, the defaults listed above, and null for the rest. Use
	 * this when only some values are set afterwards through the setters.
	 */
	public ChronyConf() {
		
	}
	
	
	/**
	 * Getters return the live lists, not copies, so changing a returned list changes this
	 * configuration.
	 */
	public ArrayList<ChronyServerConf> getServers() {
		// The returned list is the stored one, so an add by the caller is visible to everything
		// that holds this object.
		return servers;
	}
	public ArrayList<ChronyPeerConf> getPeers() {
		return peers;
	}
	public ArrayList<ChronyPoolConf> getPools() {
		return pools;
	}
	public ArrayList<ChronyRefClockConf> getRefClocks() {
		return refClocks;
	}
	public Boolean getManual() {
		// May return null, meaning the flag was never set, so unboxing it directly can throw
		// NullPointerException.
		return manual;
	}
	public Integer getAcquisitionport() {
		return acquisitionport;
	}
	public String getBindacqaddress() {
		return bindacqaddress;
	}
	public String getDumpdir() {
		return dumpdir;
	}
	public Integer getMaxsamples() {
		return maxsamples;
	}
	public Integer getMinsamples() {
		return minsamples;
	}
	public Integer getCombinelimit() {
		return combinelimit;
	}
	public Integer getMaxdistance() {
		return maxdistance;
	}
	public Integer getReselectdist() {
		return reselectdist;
	}
	public Integer getMinsources() {
		return minsources;
	}
	public Double getStratumweight() {
		// Returns 0.001 after the no-argument constructor, or whatever was last assigned,
		// including null.
		return stratumweight;
	}
	public Integer getCorrtimeratio() {
		return corrtimeratio;
	}
	public String getDriftfile() {
		return driftfile;
	}
	public FallbackDrift getFallbackdrift() {
		// Null unless a fallbackdrift object was assigned, so check before calling methods on the
		// result.
		return fallbackdrift;
	}
	public MakeStep getMakestep() {
		return makestep;
	}
	public MaxChange getMaxchange() {
		return maxchange;
	}
	public Double getMaxclockerror() {
		return maxclockerror;
	}
	public Double getMaxdrift() {
		return maxdrift;
	}
	public Double getMaxupdateskew() {
		return maxupdateskew;
	}
	public Double getMaxslewrate() {
		return maxslewrate;
	}
	public ArrayList<ChronyAddress> getAllows() {
		return allows;
	}
	public ArrayList<ChronyAddress> getDenys() {
		return denys;
	}
	public String getBindaddress() {
		return bindaddress;
	}
	public ArrayList<ChronyBroadcast> getBroadcast() {
		return broadcast;
	}
	public ChronyLocal getLocal() {
		return local;
	}
	public Integer getPort() {
		// Returns 123 after the no-argument constructor; after the all-arguments constructor it
		// returns whatever port was passed.
		return port;
	}
	public ChronyRateLimit getRatelimit() {
		return ratelimit;
	}
	public ChronySmoothtime getSmoothtime() {
		return smoothtime;
	}
	public String getBindcmdaddress() {
		return bindcmdaddress;
	}
	public ArrayList<ChronyAddress> getCmdAllows() {
		return cmdAllows;
	}
	public ArrayList<ChronyAddress> getCmdDenys() {
		return cmdDenys;
	}
	public Integer getCmdport() {
		// Null unless assigned, since cmdport has no initializer.
		return cmdport;
	}
	public String getHwclockfile() {
		return hwclockfile;
	}
	public Integer getRtcautotrim() {
		return rtcautotrim;
	}
	public String getRtcdevice() {
		return rtcdevice;
	}
	public String getRtcfile() {
		return rtcfile;
	}
	public Boolean getRtconutc() {
		return rtconutc;
	}
	public Boolean getRtcsync() {
		return rtcsync;
	}
	
	/**
	 * Setters store the given reference as is. Passing null replaces the initial empty list with
	 * null.
	 */
	public void setServers(ArrayList<ChronyServerConf> servers) {
		// Replaces the whole list; other holders of the old list keep the old one and no longer
		// see this object's entries.
		this.servers = servers;
	}
	public void setPeers(ArrayList<ChronyPeerConf> peers) {
		this.peers = peers;
	}
	public void setPools(ArrayList<ChronyPoolConf> pools) {
		this.pools = pools;
	}
	public void setRefClocks(ArrayList<ChronyRefClockConf> refClocks) {
		this.refClocks = refClocks;
	}
	public void setManual(Boolean manual) {
		// Setting null returns the flag to "never set" rather than false.
		this.manual = manual;
	}
	public void setAcquisitionport(Integer acquisitionport) {
		this.acquisitionport = acquisitionport;
	}
	public void setBindacqaddress(String bindacqaddress) {
		this.bindacqaddress = bindacqaddress;
	}
	public void setDumpdir(String dumpdir) {
		this.dumpdir = dumpdir;
	}
	public void setMaxsamples(Integer maxsamples) {
		this.maxsamples = maxsamples;
	}
	public void setMinsamples(Integer minsamples) {
		this.minsamples = minsamples;
	}
	public void setCombinelimit(Integer combinelimit) {
		this.combinelimit = combinelimit;
	}
	public void setMaxdistance(Integer maxdistance) {
		this.maxdistance = maxdistance;
	}
	public void setReselectdist(Integer reselectdist) {
		this.reselectdist = reselectdist;
	}
	public void setMinsources(Integer minsources) {
		this.minsources = minsources;
	}
	public void setStratumweight(Double stratumweight) {
		this.stratumweight = stratumweight;
	}
	public void setCorrtimeratio(Integer corrtimeratio) {
		this.corrtimeratio = corrtimeratio;
	}
	public void setDriftfile(String driftfile) {
		this.driftfile = driftfile;
	}
	public void setFallbackdrift(FallbackDrift fallbackdrift) {
		this.fallbackdrift = fallbackdrift;
	}
	public void setMakestep(MakeStep makestep) {
		// Replaces the nested object by reference; no copy is taken.
		this.makestep = makestep;
	}
	public void setMaxchange(MaxChange maxchange) {
		this.maxchange = maxchange;
	}
	public void setMaxclockerror(Double maxclockerror) {
		this.maxclockerror = maxclockerror;
	}
	public void setMaxdrift(Double maxdrift) {
		this.maxdrift = maxdrift;
	}
	public void setMaxupdateskew(Double maxupdateskew) {
		this.maxupdateskew = maxupdateskew;
	}
	public void setMaxslewrate(Double maxslewrate) {
		this.maxslewrate = maxslewrate;
	}
	public void setAllows(ArrayList<ChronyAddress> allows) {
		// Stores the caller's list itself, so the caller and this object share the same list
		// afterwards.
		this.allows = allows;
	}
	public void setDenys(ArrayList<ChronyAddress> denys) {
		this.denys = denys;
	}
	public void setBindaddress(String bindaddress) {
		this.bindaddress = bindaddress;
	}
	public void setBroadcast(ArrayList<ChronyBroadcast> broadcast) {
		this.broadcast = broadcast;
	}
	public void setLocal(ChronyLocal local) {
		this.local = local;
	}
	public void setPort(Integer port) {
		// No range check: any Integer, including null or a negative value, is stored.
		this.port = port;
	}
	public void setRatelimit(ChronyRateLimit ratelimit) {
		this.ratelimit = ratelimit;
	}
	public void setSmoothtime(ChronySmoothtime smoothtime) {
		this.smoothtime = smoothtime;
	}
	public void setBindcmdaddress(String bindcmdaddress) {
		this.bindcmdaddress = bindcmdaddress;
	}
	public void setCmdAllows(ArrayList<ChronyAddress> cmdAllows) {
		this.cmdAllows = cmdAllows;
	}
	public void setCmdDenys(ArrayList<ChronyAddress> cmdDenys) {
		this.cmdDenys = cmdDenys;
	}
	public void setCmdport(Integer cmdport) {
		// Like setPort, the value is stored without range checking.
		this.cmdport = cmdport;
	}
	public void setHwclockfile(String hwclockfile) {
		this.hwclockfile = hwclockfile;
	}
	public void setRtcautotrim(Integer rtcautotrim) {
		this.rtcautotrim = rtcautotrim;
	}
	public void setRtcdevice(String rtcdevice) {
		this.rtcdevice = rtcdevice;
	}
	public void setRtcfile(String rtcfile) {
		this.rtcfile = rtcfile;
	}
	public void setRtconutc(Boolean rtconutc) {
		this.rtconutc = rtconutc;
	}
	public void setRtcsync(Boolean rtcsync) {
		// The last flag setter; as with setManual and setRtconutc, null means unset.
		this.rtcsync = rtcsync;
	}
	
	
}
