/*
 * Holds an MTU value that the generated equals and hashCode compare.
 */
package com.fensabex.juststoredomain.model.network;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class EthernetSettings {

	private int mtu;

}
