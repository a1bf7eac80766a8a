/*
 * Exposes name-based operations on SMB sharepoints. It checks the incoming strings and permission,
 * resolves names to User, Group and SMBSharepoint objects, and hands each change to the injected
 * SMBSharepointService. Every returned sharepoint goes through finalizeSharepointModel, which
 * swaps its users and groups for freshly looked-up objects and attaches directory statistics for
 * its local destination. Creation first makes a directory through DirectoryService and builds the
 * sharepoint around it. delete removes the sharepoint record first and then its directory. The
 * class holds no state beyond its injected collaborators.
 */
package com.fensabex.juststoredomain.components.application.implementations.sharepoint.smb;

import com.fensabex.juststoredomain.components.application.implementations.JustStoreUserService;
import com.fensabex.juststoredomain.components.application.implementations.sharepoint.CreateSharepointNameGuard;
import com.fensabex.juststoredomain.components.interfaces.disk.DirectoryService;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointEntry;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointService;
import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import io.vavr.Function1;
import io.vavr.Tuple2;
import io.vavr.collection.HashMap;
import io.vavr.collection.List;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class JustStoreSMBSharepointService implements SMBSharepointEntry
{

	/**
	 * Resolves request names to users and groups; updateUserModel also uses it to refresh every
	 * user and group held by a returned sharepoint.
	 */
	@Autowired
	private JustStoreUserService userService;
	@Autowired
	private SMBSharepointService sharepointService;
	@Autowired
	private DirectoryService directoryService;
	/**
	 * Rejects invalid sharepoint names; only create and changeName consult it, and only for the
	 * name being introduced.
	 */
	@Autowired
	private CreateSharepointNameGuard guard;
	/**
	 * Supplies the DirectoryStat attached to each finalized sharepoint.
	 */
	@Autowired
	private MonitoringService monitoringService;

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#addUserToSharepoint(java.lang.String,
	 * java.lang.String,
	 * com.fensabex.juststoredomain.model.sharepoint.Permission)
	 */
	@Override
	public SMBSharepoint addUserToSharepoint(final String userName, final String sharepointName, final Permission permission)
	{
		// All arguments are checked before any lookup, so an invalid permission fails without
		// touching the user or sharepoint services.
		this.assertString(userName);
		this.assertString(sharepointName);
		this.assertPermission(permission);

		// Both lookups happen here, and it is the sharepoint returned by the service's add call,
		// not the looked-up one, that gets finalized.
		final User user = this.userService.findUserByName(userName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel()
				.apply(this.sharepointService.addUserToSharepoint(user, sharepointByName, permission));
	}

	/**
	 * Fails through Spring's Assert with an IllegalArgumentException on null, or on a string that
	 * is empty after trimming; for example "   " trims to "" and is rejected. The trim only
	 * affects this check, since callers pass their untrimmed argument on to the lookups.
	 */
	private void assertString(String stringToAssert)
	{
		Assert.notNull(stringToAssert, "string cannot be null");
		stringToAssert = stringToAssert.trim();
		Assert.hasLength(stringToAssert, "string cannot be empty");
	}

	/**
	 * Requires a non-null permission in which write implies read. Read-only and read-write pass
	 * and write-only is rejected. A permission with neither flag also passes, because the
	 * condition holds whenever write is false.
	 */
	private void assertPermission(final Permission permission)
	{
		Assert.notNull(permission, "permission cannot be null");
		Assert.isTrue(!permission.isWrite() || permission.isRead(), "Permission cannot be only write");
	}

	/**
	 * Returns a function that mutates the given sharepoint in place and hands back the same
	 * instance, so each public method can wrap a service result in one apply call.
	 */
	private Function1<SMBSharepoint, SMBSharepoint> finalizeSharepointModel()
	{
		return sharepoint -> {
			// The two refresh steps are independent; the size step reads only the local
			// destination.
			this.updateUserModel(sharepoint);
			this.updateSharepointSize(sharepoint);
			return sharepoint;
		};
	}

	/**
	 * Rebuilds both maps by looking up each key again by its name and pairing the result with the
	 * unchanged permission. The sharepoint then carries the user service's User and Group objects
	 * rather than the ones the sharepoint service returned. An empty map stays empty.
	 */
	private void updateUserModel(final SMBSharepoint sharepoint)
	{
		final HashMap<User, Permission> map = HashMap.ofAll(sharepoint.getUsers())
				.map((user, permission) -> new Tuple2<>(this.userService.findUserByName(user.getName()), permission));
		sharepoint.setUsers(map.toJavaMap());

		final HashMap<Group, Permission> groupMap = HashMap.ofAll(sharepoint.getGroups())
				.map((group, permission) -> new Tuple2<>(this.userService.findGroupByName(group.getName()), permission));
		sharepoint.setGroups(groupMap.toJavaMap());
	}

	private void updateSharepointSize(final SMBSharepoint sharepoint)
	{
		// The stat is fetched for the string form of the local destination, so every finalized
		// sharepoint costs one monitoring call.
		final DirectoryStat directoryStat = this.monitoringService.getDirectoryStat(sharepoint.getLocalDestination().toString());
		sharepoint.setDirectoryStats(directoryStat);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#addGroupToSharepoint(java.lang.String,
	 * java.lang.String,
	 * com.fensabex.juststoredomain.model.sharepoint.Permission)
	 */
	@Override
	public SMBSharepoint addGroupToSharepoint(final String groupName, final String sharepointName, final Permission permission)
	{
		// Same sequence as addUserToSharepoint, except that the group is looked up through the
		// user service.
		this.assertString(groupName);
		this.assertString(sharepointName);
		this.assertPermission(permission);

		final Group group = this.userService.findGroupByName(groupName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel()
				.apply(this.sharepointService.addGroupToSharepoint(group, sharepointByName, permission));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#removeGroupFromSharepoint(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public SMBSharepoint removeGroupFromSharepoint(final String groupName, final String sharepointName)
	{
		// There is no permission argument here, so only the two names are checked.
		this.assertString(groupName);
		this.assertString(sharepointName);

		final Group group = this.userService.findGroupByName(groupName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel()
				.apply(this.sharepointService.removeGroupFromSharepoint(group, sharepointByName));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#removeUserFromSharepoint(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public SMBSharepoint removeUserFromSharepoint(final String userName, final String sharepointName)
	{
		this.assertString(userName);
		this.assertString(sharepointName);

		final User user = this.userService.findUserByName(userName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel()
				.apply(this.sharepointService.removeUserFromSharepoint(user, sharepointByName));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#setGuestOK(java.lang.String, boolean)
	 */
	@Override
	public SMBSharepoint setGuestOK(final String sharepointName, final boolean guestOK)
	{
		this.assertString(sharepointName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel().apply(this.sharepointService.setGuestOK(sharepointByName, guestOK));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#setGuestPermission(java.lang.String,
	 * com.fensabex.juststoredomain.model.sharepoint.Permission)
	 */
	@Override
	public SMBSharepoint setGuestPermission(final String sharepointName, final Permission permission)
	{
		this.assertString(sharepointName);
		this.assertPermission(permission);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel().apply(this.sharepointService.setGuestPermission(sharepointByName, permission));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#deleteAll()
	 */
	@Override
	public void deleteAll()
	{
		// Goes through list(), so each sharepoint is finalized, with one monitoring call each,
		// before it is passed to the sharepoint service's delete.
		this.list().forEach(sp -> this.sharepointService.delete(sp));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#findSharepointByName(java.lang.String)
	 */
	@Override
	public SMBSharepoint findSharepointByName(final String sharepointName)
	{
		// Reading does not change the sharepoint, but the result is still finalized so callers see
		// refreshed users, groups and directory stats.
		this.assertString(sharepointName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		return this.finalizeSharepointModel().apply(sharepointByName);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#changeName(java.lang.String, java.lang.String)
	 */
	@Override
	public SMBSharepoint changeName(final String oldName, final String newName)
	{
		// The old name only has to be non-blank, and the guard checks just the new name. The guard
		// runs before the lookup, so an invalid new name fails without a search.
		this.assertString(newName);
		this.assertString(oldName);
		this.guard.throwOnInvalidName(newName);
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(oldName);
		return this.finalizeSharepointModel().apply(this.sharepointService.changeName(sharepointByName, newName));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#create(java.lang.String, java.lang.String)
	 */
	@Override
	public SMBSharepoint create(final String sharepointName, final String location)
	{
		// location is not checked here and goes to the directory service as given.
		this.assertString(sharepointName);
		this.guard.throwOnInvalidName(sharepointName);

		// The directory is created before the sharepoint record. The sharepoint's local
		// destination comes from the returned PhysicalDestination, not from location directly.
		final PhysicalDestination physicalDestination = this.directoryService.create(sharepointName, location);
		final SMBSharepoint smbSharepoint = SMBSharepoint.builder(sharepointName)
				.localDestination(physicalDestination.getLocalDestination())
				.build();
		return this.finalizeSharepointModel().apply(this.sharepointService.create(smbSharepoint));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#delete(java.lang.String)
	 */
	@Override
	public void delete(final String sharepointName)
	{
		this.assertString(sharepointName);
		// The sharepoint record is deleted before its directory is removed. The SMBSharepoint
		// itself is passed as the PhysicalDestination, with true for deleteData.
		final SMBSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
		this.sharepointService.delete(sharepointByName);
		this.directoryService.remove(sharepointByName, true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#setEnabled(java.lang.String, boolean)
	 */
	@Override
	public SMBSharepoint setEnabled(final String sharepointName, final boolean enabled)
	{
		this.assertString(sharepointName);
		// Like the other mutators, the result is finalized, so users, groups and directory stats
		// are refreshed.
		return this.finalizeSharepointModel()
				.apply(this.sharepointService.setEnabled(this.sharepointService.findSharepointByName(sharepointName), enabled));
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.
	 * SMBSharepointEntry#list()
	 */
	@Override
	public Set<SMBSharepoint> list()
	{
		return this.finalizeSharepointModels().apply(this.sharepointService.list());
	}

	/**
	 * Finalizes each sharepoint in place and returns a Java Set built from a vavr List holding the
	 * same objects, so the updates made in the loop show in the result.
	 */
	private Function1<Set<SMBSharepoint>, Set<SMBSharepoint>> finalizeSharepointModels()
	{
		return sharepoints -> {
			final List<SMBSharepoint> returnShares = List.ofAll(sharepoints);
			// The function's return value is ignored because finalization mutates each sharepoint
			// directly.
			sharepoints.forEach(sp -> this.finalizeSharepointModel().apply(sp));

			return returnShares.toJavaSet();
		};
	}
}
