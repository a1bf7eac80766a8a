/*
 * An IP string with a prefix length. Two instances are equal only when both fields match.
 */
package com.fensabex.juststoredomain.model.network;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter
@AllArgsConstructor @NoArgsConstructor
@ToString
@EqualsAndHashCode
public class IPAddress {
	private String ip;
	private int prefix;
}
