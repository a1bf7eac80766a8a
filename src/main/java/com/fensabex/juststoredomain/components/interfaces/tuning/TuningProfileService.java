/*
 * Declares a tuning profile service that reports the current profile, lists the available ones and
 * sets one, along with service availability and logging.
 */
package com.fensabex.juststoredomain.components.interfaces.tuning;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.model.tuning.TuningProfile;

import java.util.List;

public interface TuningProfileService extends ServiceAvailability, LoggingAvailable   {

	TuningProfile getCurrentProfile();

	List<TuningProfile> getAvailableProfiles();

	void setProfile(final TuningProfile profile);
	
}
