/*
 * Holds the settings for sending email notifications as a mutable bean. Lombok generates getters,
 * setters and field-by-field equals and hashCode, so two configs with the same values compare
 * equal.
 */
package com.fensabex.juststoredomain.model.notification;

import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class EmailConfig {

	private boolean enabled;
	private Set<String> addressesToNotify = new HashSet<String>();
	private String emailHost = "";
	private int emailPort = 25;
	private String emailUser = "";
	private String sendFrom = "";
	private boolean auth;
	private boolean useTLS;
	private boolean trustSSL;
	
	public EmailConfig(final boolean enabled,
					   final Set<String> addressesToNotify,
					   final String emailHost,
					   final int emailPort,
					   final String emailUser,
					   final String sendFrom,
					   final boolean auth,
					   final boolean useTLS,
					   final boolean trustSSL) {
		this.enabled = enabled;
		// The caller's set is stored by reference, so later changes to it show through here and
		// also change this config's hash code.
		this.addressesToNotify = addressesToNotify;
		this.emailHost = emailHost;
		this.emailPort = emailPort;
		this.emailUser = emailUser;
		this.sendFrom = sendFrom;
		this.auth = auth;
		this.useTLS = useTLS;
		this.trustSSL = trustSSL;
	}
	
	/**
	 * Leaves every field at its declared default.
	 */
	public EmailConfig() {
	}
}
