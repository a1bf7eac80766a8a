/*
 * IPv4 and IPv6 settings side by side. Lists and gateways start empty rather than null, while both
 * methods start null.
 */
package com.fensabex.juststoredomain.model.network;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter
@ToString
@EqualsAndHashCode
public class IPSettings {

	private IPMethod method;
	private List<String> dns = new ArrayList<>();
	private List<IPAddress> addresses = new ArrayList<>();
	private String gateway = "";
	private IPMethod ipv6method;
	private List<String> ipv6dns = new ArrayList<>();
	/**
	 * These are plain strings, unlike the IPv4 addresses, which carry a separate prefix.
	 */
	private List<String> ipv6addresses = new ArrayList<>();
	private String ipv6gateway = "";
	
}
