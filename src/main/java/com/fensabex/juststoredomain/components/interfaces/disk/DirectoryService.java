/*
 * Contract for the disk side of sharepoints: creating a named directory under a home folder and
 * returning its PhysicalDestination, removing a destination with or without its data, listing
 * possible locations, and managing quotas, grace periods, enforcement and permission repair by
 * name.
 */
package com.fensabex.juststoredomain.components.interfaces.disk;

import com.fensabex.juststoredomain.model.directory.PossibleLocation;
import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.quota.QuotaLimits;
import com.fensabex.juststoredomain.model.quota.QuotaSharepoint;
import com.fensabex.juststoredomain.model.quota.QuotaState;
import com.fensabex.juststoredomain.model.quota.QuotaTime;

import java.util.List;

public interface DirectoryService
{
	PhysicalDestination create(String name, String localHomeFolder);
	
	void remove(PhysicalDestination destination, boolean deleteData);

	List<PossibleLocation> possibleLocations();

	List<QuotaSharepoint> getQuotaSharepoints();

	void setQuota(String name, QuotaLimits limits);

	void removeQuota(String name);

	QuotaState getQuotaState();

	void setQuotaGracePeriods(QuotaTime gracePeriods);

	void setQuotaEnforcement(boolean enforced);

	void fixPermissionsForSharepointName(String name);
}
