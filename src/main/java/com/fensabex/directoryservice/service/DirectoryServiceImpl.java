/*
 * Manages share directories under allowed parent locations and their XFS project quotas,
 * delegating directory creation and removal, permission changes, quota commands and share listings
 * to injected components. At startup, extra roots from configuration are checked and stored, and
 * whether XFS quota tooling is installed is cached; every quota method checks that cached flag
 * first. Allowed locations combine readable and writable locations from the monitoring service
 * with these roots, each matched to its deepest enclosing file system. Quota views of the SMB, AFP
 * and NFS shares are rebuilt on each request and drive both setting limits and fixing permissions
 * by share name.
 */
package com.fensabex.directoryservice.service;

import com.fensabex.directoryservice.components.DirectoryControl;
import com.fensabex.directoryservice.components.quota.XFSQuotaControlImpl;
import com.fensabex.directoryservice.model.PhysicalDestinationImpl;
import com.fensabex.directoryservice.model.xfsquota.Project;
import com.fensabex.directoryservice.model.xfsquota.XFSQuotaState;
import com.fensabex.directoryservice.permission.components.FilePermissionControl;
import com.fensabex.juststoredomain.components.interfaces.disk.DirectoryService;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointType;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointService;
import com.fensabex.juststoredomain.model.directory.PossibleLocation;
import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.FileSystemStat;
import com.fensabex.juststoredomain.model.quota.QuotaLimits;
import com.fensabex.juststoredomain.model.quota.QuotaSharepoint;
import com.fensabex.juststoredomain.model.quota.QuotaState;
import com.fensabex.juststoredomain.model.quota.QuotaTime;
import com.fensabex.juststoredomain.model.quota.Report;

import io.vavr.control.Try;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@SuppressWarnings("Duplicates")
@Component
public class DirectoryServiceImpl implements DirectoryService {

    /**
     * Symbolic form of mode 0777, compared as text against the current permissions and parsed back
     * into a set when applying it.
     */
    public static final String FULL_READ_WRITE = "rwxrwxrwx";

    @Autowired
    private DirectoryControl directoryControl;
    @Autowired
    private FilePermissionControl filePermissionControl;
    @Autowired
    private MonitoringService monitoringService;
    @Autowired
    private AFPSharepointService afpSharepointService;
    @Autowired
    private NFSSharepointService nfsSharepointService;
    @Autowired
    private SMBSharepointService smbSharepointService;
    @Autowired
    private XFSQuotaControlImpl xfsQuotaControl;
    @Value("classpath:.VolumeIcon.icns")
    private Resource iconFile;
    /**
     * Colon-separated list of extra parent directories, empty by default, which adds no roots.
     */
    @Value("${VALID_ROOTS:}")
    private String validRootsConfig;
    /**
     * Filled once at startup from the configured roots and appended to every possibleLocations
     * result.
     */
    private List<String> validRoots = new ArrayList<>();
    private ModelMapper mapper = new ModelMapper();
    /**
     * Cached at startup; never refreshed, so installing the tooling later has no effect until the
     * service restarts.
     */
    private boolean xfsQuotaInstalled;

    @PostConstruct
    private void validRootsCheck() {
        // Any configured root that is missing, unwritable or unreadable aborts startup with a
        // RuntimeException instead of being skipped.
        if (!validRootsConfig.isEmpty()) {
            String[] split = validRootsConfig.split(":");
            for (int i = 0; i < split.length; i++) {
                Path root = Paths.get(split[i]);
                if (!root.toFile().exists()) {
                    throw new RuntimeException("requested valid root path: " + root + ", doesnt exist");
                }
                if (!root.toFile().canWrite()) {
                    throw new RuntimeException("Juststore does not have write permission to requested valid root path: " + root);
                }
                if (!root.toFile().canRead()) {
                    throw new RuntimeException("Juststore does not have read permission to requested valid root path: " + root);
                }
                validRoots.add(root.toString());
            }
        }
        // Runs after the roots are loaded, so the quota flag is set before any request can reach
        // checkXFSInstalled.
        init();
    }

    private void init() {
        xfsQuotaInstalled = xfsQuotaControl.isInstalled();
    }

    @Override
    public PhysicalDestination create(final String name, final String parentLocation) {
        Assert.notNull(name, "name cannot be null");
        Assert.hasLength(name, "Name cannot be empty");
        Assert.notNull(parentLocation, "Location cannot be null");
        Assert.hasLength(parentLocation, "Location cannot be empty");
        // Rejecting the separator and ".." keeps the new directory a direct child of the parent
        // location.
        Assert.doesNotContain(name, File.separator, "name has path separator");
        Assert.isTrue(!"..".equals(name), "name cannot be a parent directory reference");
        // The parent must match a possible location's path exactly as a string, so "/data/" is
        // rejected when "/data" is listed.
        if (!possibleLocations().stream().anyMatch(possibleLocation -> possibleLocation.getPath().equals(parentLocation))) {
            throw new RuntimeException("Cannot create destination on: " + parentLocation + ", not a possible location.");
        }
        final Path localDestination = Paths.get(parentLocation).resolve(name);
        // An existing directory is reused, but only if this process can write to it.
        if (localDestination.toFile().exists() && !localDestination.toFile().canWrite()) {
            throw new IllegalArgumentException("Destination: " + localDestination + ", exists, but juststore application does not have required permissions");
        }
        if (!localDestination.toFile().exists()) {
            directoryControl.createDirectory(localDestination);
        }
        // Permissions are changed only when they differ from rwxrwxrwx, which skips a chmod call
        // for directories already open to all.
        if (!Objects.equals(PosixFilePermissions.toString(filePermissionControl.getPermission(localDestination)), FULL_READ_WRITE)) {
            // Non-recursive chmod on the new directory only; any failure inside the Try is
            // rethrown wrapped, so create fails rather than returning a destination with other
            // permissions.
            Try.run(() -> filePermissionControl.setPermission(localDestination, PosixFilePermissions.fromString(FULL_READ_WRITE), false)).onFailure(throwable -> {
                throw new RuntimeException(throwable);
            });
        }
        // Copied on every call, replacing any icon file already in the directory.
        addVolumeIcon(localDestination);
        return new PhysicalDestinationImpl(name, localDestination);
    }

    private void addVolumeIcon(Path localDestination) {
        // The icon keeps its classpath file name inside the destination directory.
        final Path dest = localDestination.resolve(iconFile.getFilename());
        try {
            FileUtils.copyInputStreamToFile(iconFile.getInputStream(), dest.toFile());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void remove(final PhysicalDestination physicalDestination, final boolean removeData) {
        Assert.notNull(physicalDestination.getLocalDestination(), "Local destination cannot be null");
        if (removeData) {
            // The quota project is removed before the directory; because removeQuota checks the
            // cached XFS flag, removal with data throws IllegalStateException when quota tooling
            // is not installed, leaving the directory in place.
            removeQuota(physicalDestination.getName());
            directoryControl.removeDirectory(physicalDestination.getLocalDestination());
        }
    }

    private void checkXFSInstalled() {
        // Guard called first by every quota operation and indirectly by anything that lists quota
        // sharepoints.
        if (!xfsQuotaInstalled) {
            throw new IllegalStateException("arcconf not xfsQuotaInstalled, to use this endpoint please install arcconf and restart juststore");
        }
    }

    @Override
    public List<PossibleLocation> possibleLocations() {
        List<String> valids = new ArrayList<>();
        monitoringService.getLocations().forEach(location -> {
            // Monitoring locations are kept only if this process can both read and write them;
            // configured roots were checked at startup and are added unchecked.
            if (Paths.get(location).toFile().canWrite() && Paths.get(location).toFile().canRead()) {
                valids.add(location);
            }
        });
        valids.addAll(validRoots);
        // Fetched once and reused for every path, so each location is matched against the same
        // snapshot of file systems.
        io.vavr.collection.List<FileSystemStat> fileSystems = io.vavr.collection.List.ofAll(monitoringService.getFileSystems());
        return valids.stream().map(path -> {
            // Throws when no mounted file system encloses the path, failing the whole listing.
            FileSystemStat statForPath = getStatForPath(fileSystems, Paths.get(path));
            PossibleLocation pL = new PossibleLocation();
            pL.setPath(path);
            pL.setSysTypeName(statForPath.getSysTypeName());
            pL.setQuotaSupport(xfsQuotaControl.hasXFSQuotaSupport(statForPath));
            return pL;
        }).collect(Collectors.toList());
    }


    @Override
    public List<QuotaSharepoint> getQuotaSharepoints() {
        checkXFSInstalled();
        io.vavr.collection.List<FileSystemStat> fileSystems = io.vavr.collection.List.ofAll(monitoringService.getFileSystems());
        // The result lists SMB shares, then AFP, then NFS, each tagged with its type after the
        // shared conversion.
        List<QuotaSharepoint> all = new ArrayList<>();
        List<QuotaSharepoint> smb = smbSharepointService.list().stream().map(sharepoint -> {
            QuotaSharepoint quotaSharepoint = getQuotaSharepoint(fileSystems, sharepoint);
            quotaSharepoint.setType(SharepointType.SMB);
            return quotaSharepoint;
        }).collect(Collectors.toList());
        List<QuotaSharepoint> afp = afpSharepointService.list().stream().map(sharepoint -> {
            QuotaSharepoint quotaSharepoint = getQuotaSharepoint(fileSystems, sharepoint);
            quotaSharepoint.setType(SharepointType.AFP);
            return quotaSharepoint;
        }).collect(Collectors.toList());
        List<QuotaSharepoint> nfs = nfsSharepointService.list().stream().map(sharepoint -> {
            QuotaSharepoint quotaSharepoint = getQuotaSharepoint(fileSystems, sharepoint);
            quotaSharepoint.setType(SharepointType.NFS);
            return quotaSharepoint;
        }).collect(Collectors.toList());
        all.addAll(smb);
        all.addAll(afp);
        all.addAll(nfs);
        return all;
    }

    @Override
    public void setQuota(final String sharepointName, final QuotaLimits limits) {
        checkXFSInstalled();
        assertLimits(limits);
        Assert.notNull(sharepointName, "sharepoint name cannot be null");
        Assert.isTrue(!sharepointName.trim().isEmpty(), "sharepoint name cannot be empty");
        // Matches by exact name over shares of all three types; if several shares carry the name,
        // any one of them may be chosen.
        QuotaSharepoint quotaSharepoint = getQuotaSharepoints().stream()
                .filter(quotaSharepoint1 -> quotaSharepoint1.getSharepointName().equals(sharepointName))
                .findAny().orElseThrow(() -> new RuntimeException("cant find quota sharepoint by name: " + sharepointName));
        if (!quotaSharepoint.isQuotaSupport()) {
            throw new IllegalArgumentException("cant add limits to sharepoint: " + sharepointName + " quota not supported...");
        }
        // A share without a project first gets one registered on its directory, since limits are
        // applied by project name afterwards.
        if (!quotaSharepoint.isQuotaEnabled()) {
            xfsQuotaControl.addProject(quotaSharepoint.getSharepointName(), 0, quotaSharepoint.getLocalDestination().toString(), true);
        }
        // ModelMapper copies the domain limits into the XFS quota model by matching property
        // names.
        xfsQuotaControl.setLimits(quotaSharepoint.getSharepointName(), mapper.map(limits, com.fensabex.directoryservice.model.xfsquota.QuotaLimits.class));
    }

    @Override
    public void removeQuota(final String sharepointName) {
        checkXFSInstalled();
        Assert.notNull(sharepointName, "sharepoint name cannot be null");
        Assert.isTrue(!sharepointName.trim().isEmpty(), "sharepoint name cannot be empty");
        // Removing a quota for a share without a project is a no-op, so calling this twice is
        // harmless.
        boolean hasProject = xfsQuotaControl.hasProject(sharepointName);
        if (hasProject) {
            xfsQuotaControl.removeProject(sharepointName);
        }
    }

    @Override
    public QuotaState getQuotaState() {
        checkXFSInstalled();
        List<XFSQuotaState> state = xfsQuotaControl.getState();
        // An empty state list means no XFS file system is mounted; otherwise only the first entry
        // is reported.
        if (state.isEmpty()) {
            throw new IllegalStateException("There seem to be no xfs mounted drives, therefor state cannot be reported");
        }
        return mapper.map(state.get(0), QuotaState.class);
    }

    @Override
    public void setQuotaGracePeriods(final QuotaTime time) {
        checkXFSInstalled();
        Assert.notNull(time, "QuotaTime obj cannot be null");
        Assert.isTrue(time.getBlocksGraceTime() >= 0 && time.getRealtimeBlocksGraceTime() >= 0 && time.getInodesGraceTime() >= 0, "Times in QuotaTime must be >= 0");
        // One call per timer, with exactly one flag set to choose which one: blocks, then inodes,
        // then realtime blocks.
        xfsQuotaControl.setGraceTimer(time.getBlocksGraceTime(), true, false, false);
        xfsQuotaControl.setGraceTimer(time.getInodesGraceTime(), false, true, false);
        xfsQuotaControl.setGraceTimer(time.getRealtimeBlocksGraceTime(), false, false, true);
    }

    @Override
    public void setQuotaEnforcement(final boolean enforce) {
        checkXFSInstalled();
        xfsQuotaControl.setEnabled(enforce);
    }

    @Override
    public void fixPermissionsForSharepointName(final String sharepointName) {
        // Listing goes through getQuotaSharepoints, so this also needs the XFS quota tooling and
        // throws IllegalStateException without it.
        final QuotaSharepoint qSharepoint = getQuotaSharepoints().stream()
                .filter(quotaSharepoint -> quotaSharepoint.getSharepointName().equals(sharepointName))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Cant find sharepoint by name: " + sharepointName));
        Assert.isTrue(qSharepoint.getLocalDestination().toFile().exists(), "local destination: " + qSharepoint.getLocalDestination() + " does not exist");
        // Recursive chmod to 0777 over the whole share directory, unlike create, which changes
        // only the top directory.
        filePermissionControl.setPermission(qSharepoint.getLocalDestination(), PosixFilePermissions.fromString(FULL_READ_WRITE), true);
    }

    private void assertLimits(final QuotaLimits limits) {
        Assert.notNull(limits, "Limits cannot be null");
        // Each soft limit must not exceed its hard limit and every limit must be non-negative; for
        // example soft 100 with hard 50 is rejected.
        Assert.isTrue(limits.getBlockSoftKB() <= limits.getBlockHardKB(), "Block soft limit needs to be lower or equal than block hard limit");
        Assert.isTrue(limits.getRealTimeBlockSoftKB() <= limits.getRealTimeBlockHardKB(), "Real time block soft limit needs to be lower or equal than real time block hard limit");
        Assert.isTrue(limits.getINodeSoft() <= limits.getINodeHard(), "Inode soft limit needs to be lower or equal than inode hard limit");
        Assert.isTrue(limits.getINodeSoft() >= 0, "Inode soft limit must be >= 0");
        Assert.isTrue(limits.getINodeHard() >= 0, "Inode hard limit must be >= 0");
        Assert.isTrue(limits.getRealTimeBlockSoftKB() >= 0, "Real time block soft limit must be >= 0");
        Assert.isTrue(limits.getRealTimeBlockHardKB() >= 0, "Real time block hard limit must be >= 0");
        Assert.isTrue(limits.getBlockSoftKB() >= 0, "Block soft limit must be >= 0");
        Assert.isTrue(limits.getBlockHardKB() >= 0, "Block hard limit must be >= 0");
    }

    private QuotaSharepoint getQuotaSharepoint(final io.vavr.collection.List<FileSystemStat> fileSystems, final PhysicalDestination destination) {
        QuotaSharepoint quotaSharepoint = new QuotaSharepoint();
        quotaSharepoint.setLocalDestination(destination.getLocalDestination());
        quotaSharepoint.setSharepointName(destination.getName());
        // The share's directory is matched to its deepest enclosing file system, and support is
        // decided from that file system's stats.
        boolean isSupported = xfsQuotaControl.hasXFSQuotaSupport(getStatForPath(fileSystems, destination.getLocalDestination()));
        quotaSharepoint.setQuotaSupport(isSupported);
        // Quota enabled and report stay unset for unsupported file systems; a report is attached
        // only when a project exists for the share name.
        if (isSupported) {
            boolean hasProject = xfsQuotaControl.hasProject(destination.getName());
            quotaSharepoint.setQuotaEnabled(hasProject);
            if (hasProject) {
                Project projectByName = xfsQuotaControl.getProjectByName(destination.getName());
                Report report = mapper.map(projectByName.getReport(), Report.class);
                quotaSharepoint.setQuotaReport(report);
            }
        }
        return quotaSharepoint;
    }

    // deepest mount point first, so the most specific filesystem matches
    private FileSystemStat getStatForPath(final io.vavr.collection.List<FileSystemStat> fileSystems, final Path path) {
        io.vavr.collection.List<FileSystemStat> sorted = fileSystems.sorted((o1, o2) -> {
            int count1 = Paths.get(o1.getDirName()).getNameCount();
            int count2 = Paths.get(o2.getDirName()).getNameCount();
            if (count1 > count2) {
                return -1;
            } else if (count1 < count2) {
                return 1;
            } else
                return 0;
        });
        // Path.startsWith compares whole name elements, so for /mnt/data/share, the mount
        // /mnt/data (two names) sorts before / (zero names) and wins, while /mnt/database would
        // not match at all.
        return sorted.find(fileSystemStat -> path.startsWith(Paths.get(fileSystemStat.getDirName())))
                .getOrElseThrow(() -> new RuntimeException("cant find filesystem for: " + path));
    }

}
