/*
 * Connects the domain NTPService contract to the Chrony config file and the running daemon.
 * getConfig reads a ChronyConf, maps it with ModelMapper, then rebuilds the allow and deny lists.
 * A literal "all" entry becomes a boolean flag, and every other entry becomes an IPAddress with
 * any "/prefix" split off. setConfig runs marshalConfig first, so a failed Spring Assert throws
 * IllegalArgumentException before anything is written, then rebuilds the "all" entries and writes.
 * getStateInfo turns the daemon's comma-separated tracking and source text into the Chrony model
 * objects, then maps them to domain types.
 */
package com.fensabex.juststore.datetime.service;

import com.fensabex.juststore.datetime.component.ChronyConfigHandler;
import com.fensabex.juststore.datetime.component.ChronyDaemonControl;
import com.fensabex.juststore.datetime.model.ChronyAddress;
import com.fensabex.juststore.datetime.model.ChronyConf;
import com.fensabex.juststore.datetime.model.daemon.ChronySourceInfo;
import com.fensabex.juststore.datetime.model.daemon.ChronySourceMode;
import com.fensabex.juststore.datetime.model.daemon.ChronySourceState;
import com.fensabex.juststore.datetime.model.daemon.ChronyTrackingInfo;
import com.fensabex.juststoredomain.components.interfaces.datetime.NTPService;
import com.fensabex.juststoredomain.model.network.IPAddress;
import com.fensabex.juststoredomain.model.ntp.NTPBroadcast;
import com.fensabex.juststoredomain.model.ntp.NTPConfig;
import com.fensabex.juststoredomain.model.ntp.NTPSourceInfo;
import com.fensabex.juststoredomain.model.ntp.NTPStateInfo;
import com.fensabex.juststoredomain.model.ntp.NTPTrackingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Service
public class ChronyNtpService implements NTPService {

	@Autowired
	private ChronyConfigHandler handler;
	/**
	 * One mapper per service instance, reused by every mapping call below.
	 */
	private final ModelMapper mapper = new ModelMapper();

	@Autowired
	private ChronyDaemonControl daemonControl;

	@Override
	public NTPConfig getConfig() {
		ChronyConf readConfig = handler.read();
		// Allows and denys are set explicitly further down, replacing whatever the mapper put in
		// those properties.
		NTPConfig ntpConfig = mapper.map(readConfig, NTPConfig.class);
		ArrayList<ChronyAddress> allowsChronyAddresses = readConfig.getAllows();
		ArrayList<ChronyAddress> deniesChronyAddresses = readConfig.getDenys();

		// Exact, case-sensitive match; several "all" entries still set the flag just once.
		Optional<ChronyAddress> allowAllFlag = allowsChronyAddresses.stream()
				.filter(chronyAddress -> chronyAddress.getAddress().equals("all")).findFirst();

		if (allowAllFlag.isPresent()) {
			ntpConfig.setAllowAll(true);
		}

		List<IPAddress> allowIpAddresses = allowsChronyAddresses.stream()
				.filter(chronyAddress -> !chronyAddress.getAddress().equals("all"))
				.map((chronyAddress) -> convertToIPAddress(chronyAddress)).collect(Collectors.toList());

		ntpConfig.setAllows(allowIpAddresses);

		Optional<ChronyAddress> denyAllFlag = deniesChronyAddresses.stream()
				.filter(chronyAddress -> chronyAddress.getAddress().equals("all")).findFirst();

		if (denyAllFlag.isPresent()) {
			ntpConfig.setDenyAll(true);
		}

		List<IPAddress> denyIpAddresses = deniesChronyAddresses.stream()
				.filter(chronyAddress -> !chronyAddress.getAddress().equals("all"))
				.map((chronyAddress) -> convertToIPAddress(chronyAddress)).collect(Collectors.toList());

		ntpConfig.setDenys(denyIpAddresses);

		return ntpConfig;

	}

	/**
	 * Splits on "/"; with more than one slash only the first two parts are used, and a non-numeric
	 * prefix throws NumberFormatException.
	 */
	private IPAddress convertToIPAddress(ChronyAddress chronyAddress) {
		IPAddress ipAddress = new IPAddress();
		if (chronyAddress.getAddress().contains("/")) {
			String[] split = chronyAddress.getAddress().split("/");
			ipAddress.setIp(split[0]);
			ipAddress.setPrefix(Integer.parseInt(split[1]));
		} else {
			ipAddress.setIp(chronyAddress.getAddress());
			// -1 is the no-prefix marker; convertToChronyAddress and marshalIPAddress both treat
			// it that way.
			ipAddress.setPrefix(-1);
		}
		return ipAddress;
	}

	@Override
	public void setConfig(NTPConfig config) {
		// Runs before mapping and writing, so an invalid config leaves the file untouched.
		marshalConfig(config);
		ChronyConf chronyConf = mapper.map(config, ChronyConf.class);

		ArrayList<ChronyAddress> allowedAddresses = config.getAllows().stream()
				.map(ipAddress -> convertToChronyAddress(ipAddress))
				.collect(Collectors.toCollection(ArrayList::new));

		// The "all" entry is appended after the explicit addresses; getConfig filters it out
		// again, so a round trip keeps the flag and the list apart.
		if (config.isAllowAll()) {
			ChronyAddress createChronyAllFlag = createChronyAllFlag();
			allowedAddresses.add(createChronyAllFlag);
		}

		ArrayList<ChronyAddress> deniedAddresses = config.getDenys().stream()
				.map(ipAddress -> convertToChronyAddress(ipAddress))
				.collect(Collectors.toCollection(ArrayList::new));

		if (config.isDenyAll()) {
			ChronyAddress createChronyAllFlag = createChronyAllFlag();
			deniedAddresses.add(createChronyAllFlag);
		}

		chronyConf.setAllows(allowedAddresses);
		chronyConf.setDenys(deniedAddresses);

		handler.write(chronyConf);
	}

	@Override
	public NTPStateInfo getStateInfo() {
		NTPStateInfo stateInfo = new NTPStateInfo();
		stateInfo.setTrackingInfo(getTrackingInfo());
		stateInfo.setSourceInfos(getSourcesInfo());
		return stateInfo;
	}

	/**
	 * Needs at least fourteen comma fields: fewer raise ArrayIndexOutOfBoundsException, a bad
	 * number raises NumberFormatException, and extra fields are ignored. String.split drops
	 * trailing empty strings, so an empty last column also leaves too few fields.
	 */
	public NTPTrackingInfo getTrackingInfo() {
		String tracking = daemonControl.getTracking();

		String[] trackingStrings = tracking.split(",");

		ChronyTrackingInfo trackingInfo = new ChronyTrackingInfo();

		trackingInfo.setReferenceID(trackingStrings[0]);
		trackingInfo.setAddress(trackingStrings[1]);
		trackingInfo.setStratum(Integer.parseInt(trackingStrings[2]));
		trackingInfo.setRefTimeUTC(Double.parseDouble(trackingStrings[3]));
		trackingInfo.setLocalTimeOffset(Double.parseDouble(trackingStrings[4]));
		trackingInfo.setLastOffsetAdjust(Double.parseDouble(trackingStrings[5]));
		trackingInfo.setLastRMSOffsetAdjust(Double.parseDouble(trackingStrings[6]));
		trackingInfo.setFrequency(Double.parseDouble(trackingStrings[7]));
		trackingInfo.setResidualFrequency(Double.parseDouble(trackingStrings[8]));
		trackingInfo.setSkew(Double.parseDouble(trackingStrings[9]));
		trackingInfo.setRootDelay(Double.parseDouble(trackingStrings[10]));
		trackingInfo.setRootDispersion(Double.parseDouble(trackingStrings[11]));
		trackingInfo.setUpdateInterval(Double.parseDouble(trackingStrings[12]));
		trackingInfo.setLeapStatus(trackingStrings[13]);

		return mapper.map(trackingInfo, NTPTrackingInfo.class);
	}

	/**
	 * Each line from the daemon is one source with ten columns; an empty list gives an empty
	 * result. One unknown symbol or bad number throws and aborts the whole list.
	 */
	public List<NTPSourceInfo> getSourcesInfo() {
		List<String> sources = daemonControl.getSources();

		return sources.stream().map((line) -> {
			String[] split = line.split(",");
			ChronySourceInfo sourceInfo = new ChronySourceInfo();

			String modeString = split[0];
			sourceInfo.setMode(getChronySourceMode(modeString));

			sourceInfo.setState(getChronySourceState(split[1]));

			sourceInfo.setAddress(split[2]);

			sourceInfo.setStratum(Integer.parseInt(split[3]));

			sourceInfo.setPoll(Integer.parseInt(split[4]));

			sourceInfo.setReach(Integer.parseInt(split[5]));

			sourceInfo.setLastRX(Long.parseLong(split[6]));

			sourceInfo.setAdjustedOffsetToLocalClock(Double.parseDouble(split[7]));

			sourceInfo.setActualOffsetToLocalClock(Double.parseDouble(split[8]));

			sourceInfo.setMarginOfError(Double.parseDouble(split[9]));

			// Built per line inside the stream, so each result is a separate NTPSourceInfo.
			return mapper.map(sourceInfo, NTPSourceInfo.class);
		}).collect(Collectors.toList());
	}

	private ChronySourceState getChronySourceState(String stateString) {

		// A null stateString makes the switch itself throw NullPointerException; example "*"
		// returns SYNCHRONISED.
		switch (stateString) {
		case "*":
			return ChronySourceState.SYNCHRONISED;
		case "+":
			return ChronySourceState.COMBINED;
		case "-":
			return ChronySourceState.EXCLUDED;
		case "?":
			return ChronySourceState.CONNECTION_LOST_BAD_PACKETS;
		case "x":
			return ChronySourceState.FALSE_TICKER;
		case "~":
			return ChronySourceState.TOO_VARIABLE;
		}
		// Reached only when no case matched, so unknown symbols fail loudly instead of becoming
		// null.
		throw new IllegalStateException("Unexpected value: " + stateString);
	}

	private ChronySourceMode getChronySourceMode(String modeString) {
		switch (modeString) {
		case "^":
			return ChronySourceMode.SERVER;
		case "=":
			return ChronySourceMode.PEER;
		case "#":
			return ChronySourceMode.REF_CLOCK;
		}
		// Same rule as the state lookup: an unmatched symbol throws rather than returning null.
		throw new IllegalStateException("Unexpected value: " + modeString);
	}

	/**
	 * Builds the "all" keyword entry that getConfig recognises and turns back into a flag.
	 */
	private ChronyAddress createChronyAllFlag() {
		ChronyAddress chronyAddress = new ChronyAddress();
		chronyAddress.setAddress("all");
		return chronyAddress;
	}

	private ChronyAddress convertToChronyAddress(IPAddress ipAddress) {
		String ipAddressString = ipAddress.getIp();
		if (ipAddress.getPrefix() != -1) {
			ipAddressString = ipAddress.getIp() + "/" + ipAddress.getPrefix();
		}
		ChronyAddress chronyAddress = new ChronyAddress();
		chronyAddress.setAddress(ipAddressString);
		return chronyAddress;
	}

	private void marshalConfig(NTPConfig config) {
		// Validates the whole config before it is written.
		Assert.notNull(config, "Config cannot be null");
		Assert.notNull(config.getServers(), "Server list cannot be null");
		Assert.notNull(config.getPools(), "Pool list cannot be null");
		Assert.notNull(config.getPeers(), "Peer list cannot be null");
		Assert.notNull(config.getRefClocks(), "RefClock list cannot be null");
		Assert.notNull(config.getAllows(), "Allows list cannot be null");
		Assert.notNull(config.getDenys(), "Denys list cannot be null");
		Assert.notNull(config.getBroadcast(), "Broadcast list cannot be null");

		// Servers, peers and pools get identical hostname, poll, delay, polltarget and port
		// checks.
		config.getServers().stream().forEach((server) -> {
			marshalHostname(server.getHostname());
			marshalMinPoll(server.getMinpoll());
			marshalMaxPoll(server.getMaxpoll());
			marshalMaxDelay(server.getMaxdelay());
			marshalPollTarget(server.getPolltarget());
			marshalPort(server.getPort());
		});

		config.getPeers().stream().forEach((peer) -> {
			marshalHostname(peer.getHostname());
			marshalMinPoll(peer.getMinpoll());
			marshalMaxPoll(peer.getMaxpoll());
			marshalMaxDelay(peer.getMaxdelay());
			marshalPollTarget(peer.getPolltarget());
			marshalPort(peer.getPort());
		});

		config.getPools().stream().forEach((pool) -> {
			marshalHostname(pool.getHostname());
			marshalMinPoll(pool.getMinpoll());
			marshalMaxPoll(pool.getMaxpoll());
			marshalMaxDelay(pool.getMaxdelay());
			marshalPollTarget(pool.getPolltarget());
			marshalPort(pool.getPort());
		});

		config.getRefClocks().stream().forEach((refclock) -> {
			Assert.notNull(refclock.getRefClockType(), "Refclock type cannot be null");
			Assert.notNull(refclock.getParameter(), "Parameter value cannot be null");
			Assert.hasLength(refclock.getParameter(), "Parameter value cannot be empty");
			// A parameter containing whitespace fails here even when it is otherwise non-empty.
			Assert.isTrue(!StringUtils.containsWhitespace(refclock.getParameter()), "Parameters cannot have spaces");
		});

		Assert.isTrue(config.getCombinelimit() >= 0, "Combine limit must be greater than equal to 0");
		Assert.isTrue(config.getMaxdistance() >= 0, "Max distance must be greater than equal to 0");
		Assert.isTrue(config.getMinsources() >= 1, "Minimum Sources must be greater than equal to 1");
		// At most one of the two flags may be set; both false is allowed.
		Assert.isTrue(!config.isDenyAll() || !config.isAllowAll(), "Allow all and deny all can not both be true");

		config.getAllows().stream().forEach((ipAddress) -> {
			marshalIPAddress(ipAddress);
		});

		config.getDenys().stream().forEach((ipAddress) -> {
			marshalIPAddress(ipAddress);
		});

		config.getBroadcast().stream().forEach((broadcast) -> {
			marshalBroadcast(broadcast);
		});

		// Both the main port and the acquisition port use the 0 to 65535 rule, so 0 passes.
		marshalPort(config.getPort());
		marshalPort(config.getAcquisitionport());
	}

	private void marshalBroadcast(NTPBroadcast broadcast) {
		Assert.notNull(broadcast, "Broadcast cannot be null");
		marshalHostname(broadcast.getAddress());
		marshalPort(broadcast.getPort());
		// Interval 0 or below fails; 1 is the smallest accepted value.
		Assert.isTrue(broadcast.getInterval() >= 1, "Broadcast interval must be greater than/equal to 1");
	}

	private void marshalIPAddress(IPAddress ipAddress) {
		Assert.notNull(ipAddress, "IP address cannot be null");
		Assert.hasLength(ipAddress.getIp(), "IP cannot be empty");
		Assert.isTrue(!StringUtils.containsWhitespace(ipAddress.getIp()), "IP Address cannot have spaces");
		// -1 to 127 inclusive, with -1 being the no-prefix marker shared with the conversion
		// methods.
		Assert.isTrue(ipAddress.getPrefix() >= -1 && ipAddress.getPrefix() <= 127,
				"Invalid Prefix (Subnet), 0-127, -1 = ignore");
	}

	private void marshalHostname(String hostname) {
		// notNull comes first so a null hostname gets its own message before the hasLength check.
		Assert.notNull(hostname, "Hostname/ip cannot be null");
		Assert.hasLength(hostname, "Hostname/ip cannot be empty");
		Assert.isTrue(!StringUtils.containsWhitespace(hostname), "Hostname/ip cannot have spaces");
	}

	private void marshalPort(int port) {
		Assert.isTrue(port >= 0 && port <= 65535, "Port must be in range of 0 - 65535 inclusive");
	}

	/**
	 * Example: 5 and 61 fail, while 6 and 60 pass.
	 */
	private void marshalPollTarget(int pollTarget) {
		Assert.isTrue(pollTarget >= 6 && pollTarget <= 60, "Polltarget must be in range of 6 - 60 inclusive");
	}

	private void marshalMaxDelay(double maxDelay) {
		Assert.isTrue(maxDelay >= 0 && maxDelay <= 1000.0, "Maxdelay must be in range of 0 - 1000 inclusive");
	}

	/**
	 * Example: -7 fails, while -6 and 24 pass; the same bounds apply to minpoll.
	 */
	private void marshalMaxPoll(int maxPoll) {
		Assert.isTrue(maxPoll >= -6 && maxPoll <= 24, "Maxpoll must be in range of -6 - 24 inclusive");
	}

	private void marshalMinPoll(int minPoll) {
		Assert.isTrue(minPoll >= -6 && minPoll <= 24, "Minpoll must be in range of -6 - 24 inclusive");
	}

}
