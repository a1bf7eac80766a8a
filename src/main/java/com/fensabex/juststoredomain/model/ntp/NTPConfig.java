/*
 * Gathers a whole NTP configuration: lists of servers, peers, pools and reference clocks, allow
 * and deny rules, bind addresses, local-clock settings, port and RTC flags. Every object field
 * starts non-null: lists are empty, strings are empty and local is a fresh NTPLocal. Lombok adds
 * only getters and setters, so instances compare by identity.
 */
package com.fensabex.juststoredomain.model.ntp;

import com.fensabex.juststoredomain.model.network.IPAddress;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPConfig {
	
	private List<NTPServer> servers = new ArrayList<NTPServer>();
	private List<NTPPeer> peers = new ArrayList<NTPPeer>();
	private List<NTPPool> pools = new ArrayList<NTPPool>();
	private List<NTPRefClock> refClocks = new ArrayList<NTPRefClock>();
	private int combinelimit = 3;
	private int maxdistance = 3;
	private int minsources = 1;
	private boolean allowAll;
	private boolean denyAll;
	private List<IPAddress> allows = new ArrayList<IPAddress>();
	private List<IPAddress> denys = new ArrayList<IPAddress>();
	private String bindaddress = "";
	private String bindacqaddress = "";
	private int acquisitionport = 0;
	private List<NTPBroadcast> broadcast = new ArrayList<NTPBroadcast>();
	private NTPLocal local = new NTPLocal();
	private int port = 123;
	private boolean rtconutc;
	private boolean rtcsync;

}
