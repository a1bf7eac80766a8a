/*
 * Bundles tracking info with a list of source entries; trackingInfo starts null and the list
 * empty, and both fields are package-private.
 */
package com.fensabex.juststoredomain.model.ntp;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPStateInfo {
	NTPTrackingInfo trackingInfo;
	List<NTPSourceInfo> sourceInfos = new ArrayList<NTPSourceInfo>();
}
