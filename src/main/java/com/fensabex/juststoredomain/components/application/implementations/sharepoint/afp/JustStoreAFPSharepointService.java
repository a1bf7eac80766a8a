/*
 * Exposes AFP sharepoint operations keyed by plain names. Each call validates its string and
 * permission arguments, looks up the users, groups and target sharepoint by name, hands the change
 * to AFPSharepointService, and passes the returned sharepoint through finalizeSharepointModel.
 * That step refreshes the user and group keys from JustStoreUserService and attaches directory
 * statistics from MonitoringService, so every returned model carries current user data and size.
 * Creating and renaming first go through CreateSharepointNameGuard, and creating and deleting also
 * use DirectoryService for the folder on disk.
 */
package com.fensabex.juststoredomain.components.application.implementations.sharepoint.afp;

import com.fensabex.juststoredomain.components.application.implementations.JustStoreUserService;
import com.fensabex.juststoredomain.components.application.implementations.sharepoint.CreateSharepointNameGuard;
import com.fensabex.juststoredomain.components.interfaces.disk.DirectoryService;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointEntry;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointService;
import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;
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
public class JustStoreAFPSharepointService implements AFPSharepointEntry{

    @Autowired
    private JustStoreUserService userService;

    @Autowired
    private AFPSharepointService sharepointService;

    @Autowired
    private DirectoryService directoryService;

    @Autowired
    private MonitoringService monitoringService;

    @Autowired
    private CreateSharepointNameGuard guard;


    @Override
    public AFPSharepoint addUserToSharepoint(final String userName, final String sharepointName, final Permission permission) {

        assertString(userName);
        assertString(sharepointName);
        assertPermission(permission);
        com.fensabex.juststoredomain.model.users.User user = this.userService.findUserByName(userName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);

        return finalizeSharepointModel().apply(this.sharepointService.addUserToSharepoint(user, sharepointByName, permission));
    }

    /**
     * Trimming only changes the local copy. A value of "  " becomes empty and is rejected with
     * IllegalArgumentException, while " docs " passes and the caller's untrimmed value is what
     * gets used afterwards.
     */
    private void assertString(String stringToAssert){
        Assert.notNull(stringToAssert, "string cannot be null");
        stringToAssert = stringToAssert.trim();
        Assert.hasLength(stringToAssert, "string cannot be empty");
    }

    private void assertPermission(Permission permission){
        Assert.notNull(permission, "permission cannot be null");
        // Rejects write without read. Read-only, read plus write, and neither flag all pass; only
        // write-only fails.
        Assert.isTrue( !permission.isWrite() || permission.isRead(), "Permission cannot be only write");
    }

    /**
     * Mutates the given sharepoint in place and returns the same instance, updating users and
     * groups before size. A new function is built on each call, so it keeps no state between
     * calls.
     */
    private Function1<AFPSharepoint, AFPSharepoint> finalizeSharepointModel(){
        return sharepoint -> {
            this.updateUserModel(sharepoint);
            this.updateSharepointSize(sharepoint);
            return sharepoint;
        };
    }


    private void updateSharepointSize(final AFPSharepoint sharepoint) {
        DirectoryStat directoryStat = this.monitoringService.getDirectoryStat(sharepoint.getLocalDestination().toString());
        sharepoint.setDirectoryStats(directoryStat);
    }

    /**
     * Rebuilds both maps with keys fetched again by name from the user service, keeping each
     * permission. The users and groups returned by the sharepoint service are therefore replaced
     * by the user service's objects before the model is returned.
     */
    private void updateUserModel(final AFPSharepoint sharepoint) {
        // Update user model of result users
        HashMap<User, Permission> map = HashMap.ofAll(sharepoint.getUsers()).map((k, v) -> new Tuple2<>(userService.findUserByName(k.getName()), v));
        sharepoint.setUsers(map.toJavaMap());

        // Update user model of result groups
        HashMap<Group, Permission> groupMap = HashMap.ofAll(sharepoint.getGroups()).map((k, v) -> new Tuple2<>(userService.findGroupByName(k.getName()), v));
        sharepoint.setGroups(groupMap.toJavaMap());
    }


    @Override
    public AFPSharepoint addGroupToSharepoint(final String groupName, final String sharepointName, final Permission permission) {

        assertString(groupName);
        assertString(sharepointName);
        assertPermission(permission);

        Group group = this.userService.findGroupByName(groupName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);

        return finalizeSharepointModel().apply(this.sharepointService.addGroupToSharepoint(group, sharepointByName, permission));

    }

    @Override
    public AFPSharepoint removeGroupFromSharepoint(final String groupName, final String sharepointName) {

        assertString(groupName);
        assertString(sharepointName);
        Group group = this.userService.findGroupByName(groupName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);

        return finalizeSharepointModel().apply(this.sharepointService.removeGroupFromSharepoint(group, sharepointByName));
    }

    @Override
    public AFPSharepoint removeUserFromSharepoint(final String userName, final String sharepointName) {

        assertString(userName);
        assertString(sharepointName);
        User user = this.userService.findUserByName(userName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);

        return finalizeSharepointModel().apply(this.sharepointService.removeUserFromSharepoint(user, sharepointByName));
    }

    @Override
    public AFPSharepoint setGuestOK(final String sharepointName, final boolean guestOK) {
        assertString(sharepointName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.setGuestOK(sharepointByName, guestOK));
    }

    @Override
    public AFPSharepoint setGuestPermission(final String sharepointName, final Permission permission) {
        assertString(sharepointName);
        // Guests are held to the same rule as users and groups: write permission requires read.
        assertPermission(permission);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.setGuestPermission(sharepointByName, permission));
    }

    @Override
    public void deleteAll() {
        // Goes through list(), so each sharepoint is finalized (user lookups and directory stats)
        // before it is deleted. Unlike delete(String), only the sharepoint service is called here;
        // DirectoryService.remove is not.
        this.list().forEach(sp -> {
            this.sharepointService.delete(sp);
        });
    }

    @Override
    public AFPSharepoint findSharepointByName(final String sharepointName){
        assertString(sharepointName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(sharepointByName);
    }

    @Override
    public AFPSharepoint changeName(final String oldName, final String newName){
        assertString(newName);
        assertString(oldName);
        // Only the new name is checked by the guard, and it is checked before the old sharepoint
        // is fetched. The old name only has to resolve through findSharepointByName.
        guard.throwOnInvalidName(newName);
        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(oldName);
        return finalizeSharepointModel().apply(this.sharepointService.changeName(sharepointByName, newName));
    }

    @Override
    public AFPSharepoint create(final String sharepointName, String location) {

        assertString(sharepointName);

        // Check sharepoint name
        guard.throwOnInvalidName(sharepointName);

        // location is not validated here and goes straight to DirectoryService.create. The local
        // destination of the PhysicalDestination it returns becomes the local destination of the
        // new model.
        PhysicalDestination physicalDestination = this.directoryService.create(sharepointName, location);
        AFPSharepoint sharepoint = AFPSharepoint.builder(sharepointName)
            .localDestination(physicalDestination.getLocalDestination()).build();

        return finalizeSharepointModel().apply(this.sharepointService.create(sharepoint));
    }

    @Override
    public void delete(final String sharepointName) {

        assertString(sharepointName);

        AFPSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        // The sharepoint record is deleted before its directory is removed, and the same instance
        // fetched by name is passed to both calls.
        this.sharepointService.delete(sharepointByName);
        this.directoryService.remove(sharepointByName, true);

    }

    @Override
    public AFPSharepoint setEnabled(final String sharepointName, final boolean enabled) {
        assertString(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.setEnabled(
            this.sharepointService.findSharepointByName(sharepointName), enabled));
    }

    @Override
    public Set<AFPSharepoint> list(){
        return updateUserModelOfSharepoints().apply(this.sharepointService.list());
    }

    /**
     * Copies the set into a vavr List, finalizes every element of the original set in place, and
     * returns a new Java Set built from that list. Because the list holds the same instances, the
     * returned elements carry the refreshed users and directory stats.
     */
    private Function1<Set<AFPSharepoint>, Set<AFPSharepoint>> updateUserModelOfSharepoints(){
        return sharepoints -> {
            List<AFPSharepoint> returnShares = List.ofAll(sharepoints);
            sharepoints.forEach(sp -> {
                finalizeSharepointModel().apply(sp);
            });
            return returnShares.toJavaSet();
        };
    }

}
