/*
 * Adds Ethernet capability fields to Interface. Boolean wrappers let the flags stay null when
 * unset.
 */
package com.fensabex.juststoredomain.model.network;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * This toString leaves out the Interface fields because callSuper is not set.
 */
@Getter @Setter @ToString
public class EthernetInterface extends Interface {
	private String portsSupport;
	private List<String> linkModesSupport;
	private Boolean pauseFrameUseSupport;
	private Boolean autoNegotiationSupport;
	private String usedPortType;
	private Boolean autoNegotiationState;
	private String transceiverType;
}
