/*
 * Manages NFS shares as NFSSharepoint models that live in two places: enabled shares are in the
 * system NFS configuration reached through NFSSystemControl, and disabled ones are in
 * NFSDisabledStore. Reads merge both sources, converting system sections to models through the
 * transformer. Every change, whether to networks, name or the enabled flag, is done by deleting
 * the stored share and creating it again, and the create step picks the destination from the
 * enabled flag. One fair ReentrantLock serialises these steps; because it is reentrant, nested
 * calls on the same thread such as modify into create into list can take it again.
 */
package com.fensabex.nfssharepointservice.service;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSDisabledStore;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointService;
import com.fensabex.juststoredomain.model.service.SystemService;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetwork;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkAddress;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkGlobal;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkHostname;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;
import com.fensabex.juststoredomain.components.application.implementations.network.IPHostNameValidator;
import com.fensabex.nfs.compontents.NFSSystemControl;
import com.fensabex.nfssharepointservice.service.transfomers.SharepointNetworkToNFSSectionTransformer;

import io.vavr.collection.List;
import io.vavr.collection.Set;
import io.vavr.control.Option;

import java.nio.file.Paths;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class NFSSharepointServiceImpl implements NFSSharepointService {

  /**
   * Fair lock, so waiting threads get it in arrival order. It is held across each
   * delete-and-create pair, so no locked reader or creator on another thread runs between the two
   * steps.
   */
  private final ReentrantLock lock = new ReentrantLock(true);

  @Autowired private NFSDisabledStore disabledStore;

  @Autowired private NFSSystemControl nfsSystemControl;

  @Autowired private SharepointNetworkToNFSSectionTransformer transformer;

  /**
   * Builds an address entry from ip and subnet with no options mapped and passes it to the general
   * removal overload, which changes the share and rewrites it through modify.
   */
  public NFSSharepoint removeNetworkAccesFromSharepoint(
      final NFSSharepoint sp, final String ip, final int subnet) {
    validateSharepoint(sp);
    NFSAccessAllowedNetworkAddress modelAddress = new NFSAccessAllowedNetworkAddress(ip, subnet);
    return removeNetworkAccesFromSharepoint(sp, modelAddress);
  }

  public NFSSharepoint removeNetworkAccesFromSharepoint(
      final NFSSharepoint sp, final String hostname) {
    validateSharepoint(sp);
    NFSAccessAllowedNetworkHostname modelHostname = new NFSAccessAllowedNetworkHostname(hostname);
    return removeNetworkAccesFromSharepoint(sp, modelHostname);
  }

  /**
   * Checks the share, the IP string and the subnet before building the entry. The rw and secure
   * flags are copied from options, so options must not be null.
   */
  public NFSSharepoint addNetworkAccesToSharepoint(
      final NFSSharepoint sp,
      final String ip,
      final int subnet,
      final NFSAccessOptions options) {
    validateSharepoint(sp);
    validateIP(ip);
    validateSubnet(subnet);
    NFSAccessAllowedNetworkAddress modelAddress = new NFSAccessAllowedNetworkAddress(ip, subnet);
    mapOptions(modelAddress, options);

    return addNetworkAccessToSharepoint(sp, modelAddress);
  }

  private void validateIP(final String ip) {
    Assert.isTrue(
        IPHostNameValidator.isValidIP(ip), "IP Address: " + ip + " of peer is not a valid address");
  }

  private void validateSubnet(final int subnet) {
    // Only the lower bound is checked: 0 passes, and -1 fails with the IllegalArgumentException
    // that Assert throws.
    Assert.isTrue(subnet >= 0, "subnet must be a value greater than / equal to 0");
  }

  /**
   * Copies only the rw and secure flags. It takes the common base type, so address, hostname and
   * global entries all use it.
   */
  private void mapOptions(
      final NFSAccessAllowedNetwork modelAddress, final NFSAccessOptions options) {
    modelAddress.setRw(options.isRw());
    modelAddress.setSecure(options.isSecure());
  }

  /**
   * Shared tail of the add operations: it changes the share in memory first and then persists it
   * through modify, which removes the stored copy by name and re-creates it from this changed
   * object.
   */
  private NFSSharepoint addNetworkAccessToSharepoint(
      final NFSSharepoint sharepoint, final NFSAccessAllowedNetwork network) {
    validateSharepoint(sharepoint);
    validateNetworkAccess(network);
    sharepoint.addAllowedNetwork(network);
    return modify(sharepoint);
  }

  public NFSSharepoint addNetworkAccesToSharepoint(
      final NFSSharepoint sp, final String hostname, final NFSAccessOptions options) {
    validateSharepoint(sp);
    validateHostname(hostname);
    NFSAccessAllowedNetworkHostname modelHostname = new NFSAccessAllowedNetworkHostname(hostname);
    mapOptions(modelHostname, options);

    return addNetworkAccessToSharepoint(sp, modelHostname);
  }

  private void validateHostname(final String hostname) {
    // Null and empty are checked separately, so each gets its own message before the validator
    // runs.
    Assert.notNull(hostname, "hostname cannot be null");
    Assert.hasLength(hostname, "hostname cannot be empty");
    Assert.isTrue(
        IPHostNameValidator.isValidHostname(hostname),
        "Hostname: " + hostname + " is not a valid hostname");
  }

  /**
   * Adds a global entry with the given options through the same add path that address and hostname
   * entries use.
   */
  public NFSSharepoint setGlobalAccess(final NFSSharepoint sp, final NFSAccessOptions options) {
    validateSharepoint(sp);
    NFSAccessAllowedNetworkGlobal modelGlobal = new NFSAccessAllowedNetworkGlobal();
    mapOptions(modelGlobal, options);
    return addNetworkAccessToSharepoint(sp, modelGlobal);
  }

  /**
   * Finds the first global entry. If there is none, the share is returned unchanged and nothing is
   * written. Otherwise the stored share is deleted, the entry removed and the share re-created,
   * all under the lock.
   */
  public NFSSharepoint removeGlobalAccess(final NFSSharepoint sp) {
    Option<NFSAccessAllowedNetwork> nfsAccessAllowedNetworks =
        List.ofAll(sp.getNetworks())
            .find(
                nfsAccessAllowedNetwork ->
                    nfsAccessAllowedNetwork instanceof NFSAccessAllowedNetworkGlobal);
    if (nfsAccessAllowedNetworks.isDefined()) {
      lock.lock();
      try {
        delete(sp);
        sp.removeAllowedNetwork(nfsAccessAllowedNetworks.get());
        return create(sp);
      } finally {
        lock.unlock();
      }
    }
    return sp;
  }

  /**
   * Precondition check used by most public operations; each failed Assert throws
   * IllegalArgumentException. The null checks on destination and name come first, so the later
   * hasLength and equals calls never get null.
   */
  private void validateSharepoint(final NFSSharepoint object) {
    Assert.notNull(object, "sharepoint cannot be null");
    Assert.notNull(object.getLocalDestination(), "local destination cannot be null");
    Assert.notNull(object.getName(), "name cannot be null");
    Assert.notNull(object.getNetworks(), "accepted networks cannot be null");
    Assert.hasLength(object.getName(), "name cannot be empty");
    Assert.isTrue(!object.getLocalDestination().equals(Paths.get("")), "Path cannot be empty");
  }

  /**
   * General removal: removes the entry from the in-memory share, then rewrites the stored share
   * through modify.
   */
  public NFSSharepoint removeNetworkAccesFromSharepoint(
      final NFSSharepoint sharepoint, final NFSAccessAllowedNetwork network) {
    validateSharepoint(sharepoint);
    validateNetworkAccess(network);
    sharepoint.removeAllowedNetwork(network);
    return modify(sharepoint);
  }

  private void validateNetworkAccess(final NFSAccessAllowedNetwork network) {
    Assert.notNull(network, "network access cannot be null");
  }

  /**
   * Delete has to run first. Create rejects any name already present in list(), so re-creating
   * while the old copy still exists would throw "already exists".
   */
  private NFSSharepoint modify(NFSSharepoint sharepoint) {
    lock.lock();
    try {
      // modification is done as a delete followed by a re-create
      delete(sharepoint);
      return create(sharepoint);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public NFSSharepoint findSharepointByName(final String sharepointName) {
    // Scans the merged set of enabled and disabled shares for an exact name match. An unknown name
    // throws RuntimeException, so delete also throws for a share that is not stored.
    return getInternalSet()
        .find(sharepointNetworkAuth -> sharepointNetworkAuth.getName().equals(sharepointName))
        .getOrElseThrow(
            () -> new RuntimeException("Could not find network auth sharepoint by name :" + sharepointName));
  }

  /**
   * The lock makes system shares and disabled shares get read together. System sections are
   * converted to models before the disabled entries are appended, and toSet merges entries that
   * the model's equality treats as equal.
   */
  private Set<NFSSharepoint> getInternalSet() {
    lock.lock();
    try {
    	return List.ofAll(nfsSystemControl.getShares())
        .map(section -> transformer.toModel(section))
        .appendAll(disabledStore.list())
        .toSet();

	    } finally {
	      lock.unlock();
	    }
  }

  @Override
  public NFSSharepoint changeName(final NFSSharepoint sharepoint, final String newName) {
    Assert.notNull(newName, "name cannot be null");
    Assert.notNull(sharepoint, "sharepoint cannot be null");
    Assert.hasLength(newName, "name cannot be empty");
    lock.lock();
    try {
      // The duplicate check is skipped when the name is unchanged, because the share would
      // otherwise match itself. For example, renaming "data" to "data" goes on to delete and
      // re-create, while renaming to a name held by another share throws.
      if (!newName.equals(sharepoint.getName())
          && List.ofAll(list()).exists(existing -> newName.equals(existing.getName()))) {
        throw new RuntimeException("Sharepoint with name:" + newName + " already exists");
      }
      // Delete must come before setName, because delete finds the stored share by the name on this
      // object.
      delete(sharepoint);
      sharepoint.setName(newName);
      return create(sharepoint);
	    } finally {
	      lock.unlock();
	    }
  }

  @Override
  public NFSSharepoint setEnabled(final NFSSharepoint sharepoint, final boolean enabled) {
    validateSharepoint(sharepoint);
    // The flag changes on the object before modify, but delete uses the stored copy's flag. So a
    // share going from disabled to enabled is removed from the disabled store and then created as
    // a system share.
    sharepoint.setEnabled(enabled);
    return modify(sharepoint);
  }

  @Override
  public NFSSharepoint create(final NFSSharepoint object) {
    validateSharepoint(object);
    lock.lock();
    try {
      // Name uniqueness covers enabled and disabled shares together, because list() merges both.
      if (!List.ofAll(list())
          .find(existing -> Objects.equals(existing.getName(), object.getName()))
          .isEmpty()) {
        throw new RuntimeException("Sharepoint with name:" + object.getName() + " already exists");
      }
      if (object.isEnabled()) {
        // Enabled shares make a round trip: the model becomes a section, NFSSystemControl creates
        // it, and the returned section is converted back, so the result reflects what the system
        // side stored.
        return transformer.toModel(nfsSystemControl.createNFSShare(transformer.toDTO(object)));
      }
      // Disabled shares go only to the disabled store, and the value it returns is passed back.
      return disabledStore.save(object);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void delete(final NFSSharepoint object) {
      // The stored copy, not the argument, decides where the share is removed from, which matters
      // when the caller has already flipped the enabled flag. Here the lock is taken only inside
      // the lookup; modify, changeName and removeGlobalAccess already hold it around the whole
      // delete-and-create.
      NFSSharepoint sharepointByName = findSharepointByName(object.getName());
      if (sharepointByName.isEnabled()) {
        nfsSystemControl.removeNFSShare(transformer.toDTO(sharepointByName));
      } else {
        disabledStore.remove(object);
      }
  }

  public java.util.Set<NFSSharepoint> list() {
    // Exposes the merged vavr set as a java.util.Set.
    return getInternalSet().toJavaSet();
  }

  public String getDescription() {
    return "NFS Service";
  }

  public String getServiceName() {
    return "nfs-server";
  }

  public void notifyStateOnStart(SystemService state) {
    // no validation against the service state
  }
}
