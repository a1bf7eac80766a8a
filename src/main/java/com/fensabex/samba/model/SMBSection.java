/*
 * Models one named section of an smb.conf-style key/value configuration as a flat bean, with each
 * field bound to a configuration key by a ConvertableValue annotation. The annotation names the
 * key or keys a field answers to and the converter that turns the raw text into the field's Java
 * type. The SectionName annotation marks the field that carries the section header. Lombok
 * generates the getters, setters, toString and no-arg constructor. A section's identity is its
 * name alone: equality, hashing and the global check all read sectionName, so it must be set
 * before any of them is called.
 */
package com.fensabex.samba.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.serialization.annotations.SectionName;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.LongConverter;
import com.fensabex.filesharing.base.standardconverters.PathConverter;
import com.fensabex.filesharing.base.standardconverters.PosixFilePermissionsConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.filesharing.base.standardconverters.StringListConverter;
import com.fensabex.samba.model.caching.SMBCachingPolicy;
import com.fensabex.samba.model.converters.ChachingPolicyConverter;
import com.fensabex.samba.model.converters.DBBackendConverter;
import com.fensabex.samba.model.converters.MapToGuestConverter;
import com.fensabex.samba.model.converters.SMBGroupListConverter;
import com.fensabex.samba.model.converters.SMBUserConverter;
import com.fensabex.samba.model.converters.SMBUserListConverter;
import com.fensabex.samba.model.converters.SocketOptionListConverter;
import com.fensabex.samba.model.converters.UUIDConverter;
import com.fensabex.samba.model.dbbackend.SMBDBBackend;
import com.fensabex.samba.model.maptoguest.MapToGuest;
import com.fensabex.samba.model.socketoption.SMBValueSocketOption;
import com.fensabex.samba.model.users.SMBGroup;
import com.fensabex.samba.model.users.SMBUser;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The no-arg constructor leaves sectionName null, so such an instance needs setSectionName before
 * it is compared or placed in a hash-based collection.
 */
@ConvertableConfig
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SMBSection extends Parseable {
    /**
     * Header text of the global section; isGlobal compares against it exactly and
     * case-sensitively, and it is visible only within this package.
     */
    static final String GLOBAL_SECTION = "global";
    /**
     * The only field read by equals, hashCode and isGlobal; changing it while the object is in a
     * HashSet or is a HashMap key leaves it filed under its old hash.
     */
    @SectionName
    private String sectionName;


    /**
     * Every setting here is a boxed type that stays null until something sets it, so null means
     * unset, distinct from false or zero; guestOk is the one setting given an initial value.
     */
    @ConvertableValue(key = "write cache size", converter = LongConverter.class)
    private Long writeCacheSize;
    @ConvertableValue(key = "aio read size", converter = LongConverter.class)
    private Long aioReadSize;
    @ConvertableValue(key = "aio write size", converter = LongConverter.class)
    private Long aioWriteSize;

    @ConvertableValue(key = "use sendfile", converter = BooleanConverter.class)
    private Boolean useSendFile;
    /**
     * Both spellings sit in the key array, so either spelling binds to this one field; guest ok
     * and public below work the same way.
     */
    @ConvertableValue(key = {"browseable", "browsable"}, converter = BooleanConverter.class)
    private Boolean browseable;
    @ConvertableValue(key = {"writeable", "writable"}, converter = BooleanConverter.class)
    private Boolean writeable;
    @ConvertableValue(key = "guest account", converter = SMBUserConverter.class)
    private SMBUser guestAccont;
    @ConvertableValue(key = "map to guest", converter = MapToGuestConverter.class)
    private MapToGuest mapToGuest;
    @ConvertableValue(key = "socket options", converter = SocketOptionListConverter.class)
    private List<SMBValueSocketOption> socketOptions;
    @ConvertableValue(key = "max xmit", converter = LongConverter.class)
    private Long maxXmit;
    @ConvertableValue(key = "aio max threads", converter = IntegerConverter.class)
    private Integer aioMaxThreads;
    @ConvertableValue(key = "large readwrite", converter = BooleanConverter.class)
    private Boolean largeReadWrite;
    @ConvertableValue(key = "access based share enum", converter = BooleanConverter.class)
    private Boolean accessBasedShareEnum;
    @ConvertableValue(key = "read raw", converter = BooleanConverter.class)
    private Boolean readRaw;
    @ConvertableValue(key = "deadtime", converter = IntegerConverter.class)
    private Integer deadTime;
    @ConvertableValue(key = "client min protocol", converter = StringConverter.class)
    private String clientMinProtocol;
    @ConvertableValue(key = "dns proxy", converter = BooleanConverter.class)
    private Boolean dnsProxy;
    @ConvertableValue(key = "printcap name", converter = PathConverter.class)
    private Path printCapName;
    @ConvertableValue(key = "workgroup", converter = StringConverter.class)
    private String workGroup;
    @ConvertableValue(key = "server string", converter = StringConverter.class)
    private String serverString;
    @ConvertableValue(key = "log level", converter = IntegerConverter.class)
    private Integer logLevel;
    @ConvertableValue(key = "log file", converter = PathConverter.class)
    private Path logFile;
    @ConvertableValue(key = "max log size", converter = IntegerConverter.class)
    private Integer maxLogSize;
    @ConvertableValue(key = "passdb backend", converter = DBBackendConverter.class)
    private SMBDBBackend passDBBackend;
    @ConvertableValue(key = "load printers", converter = BooleanConverter.class)
    private Boolean loadPrinters;
    @ConvertableValue(key = "cups options", converter = StringConverter.class)
    private String cupsOptions;
    @ConvertableValue(key = "server multi channel support", converter = BooleanConverter.class)
    private Boolean serverMultiChannelSupport;
    @ConvertableValue(key = "csc policy", converter = ChachingPolicyConverter.class)
    private SMBCachingPolicy cscPolicy;
    @ConvertableValue(key = "change notify", converter = BooleanConverter.class)
    private Boolean changeNotify;
    @ConvertableValue(key = "kernel change notify", converter = BooleanConverter.class)
    private Boolean kernelChangeNotify;


    @ConvertableValue(key = "vfs objects", converter = StringListConverter.class)
    private List<String> vfsObjects;

    /**
     * Keys with a colon have a module part before the colon and an option after it; field names
     * mirror this with an underscore between the two parts.
     */
    @ConvertableValue(key = "full_audit:failure", converter = StringListConverter.class)
    private List<String> full_audit_failure;
    @ConvertableValue(key = "full_audit:success", converter = StringListConverter.class)
    private List<String> full_audit_success;
    @ConvertableValue(key = "full_audit:prefix", converter = StringConverter.class)
    private String full_audit_prefix;
    @ConvertableValue(key = "hide dot files", converter = BooleanConverter.class)
    private Boolean hideDotFiles;
    @ConvertableValue(key = "hide unreadable", converter = BooleanConverter.class)
    private Boolean hideUnreadable;
    @ConvertableValue(key = "spotlight", converter = BooleanConverter.class)
    private Boolean spotlight;
    @ConvertableValue(key = "unix extensions", converter = BooleanConverter.class)
    private Boolean unixExtensions;
    @ConvertableValue(key = "ea support", converter = BooleanConverter.class)
    private Boolean extendedAttributeSupport;
    @ConvertableValue(key = "oplocks", converter = BooleanConverter.class)
    private Boolean oPLocks;
    @ConvertableValue(key = "level2 oplocks", converter = BooleanConverter.class)
    private Boolean level2OPLocks;
    @ConvertableValue(key = "wide links", converter = BooleanConverter.class)
    private Boolean wideLinks;
    @ConvertableValue(key = "allow insecure wide links", converter = BooleanConverter.class)
    private Boolean insecureWideLinks;
    /**
     * Each of the four mode fields is a Set of PosixFilePermission, which can express only the
     * nine owner, group and others read, write and execute bits; an empty set means no
     * permissions.
     */
    @ConvertableValue(key = "create mode", converter = PosixFilePermissionsConverter.class)
    private Set<PosixFilePermission> createMode;
    @ConvertableValue(key = "force create mode", converter = PosixFilePermissionsConverter.class)
    private Set<PosixFilePermission> forceCreateMode;
    @ConvertableValue(key = "directory mode", converter = PosixFilePermissionsConverter.class)
    private Set<PosixFilePermission> directoryMode;
    @ConvertableValue(key = "force directory mode", converter = PosixFilePermissionsConverter.class)
    private Set<PosixFilePermission> forceDirectoryMode;
    @ConvertableValue(key = "ntlm auth", converter = StringConverter.class)
    private String ntlmauth;
    @ConvertableValue(key = "force group", converter = StringConverter.class)
    private String forceGroup;
    @ConvertableValue(key = "force user", converter = StringConverter.class)
    private String forceUser;
    @ConvertableValue(key = "streams_xattr:prefix", converter = StringConverter.class)
    private String streamsXattr_prefix;
    @ConvertableValue(key = "streams_xattr:store_stream_type", converter = BooleanConverter.class)
    private Boolean streamsXattr_storeStreamtype;
    @ConvertableValue(key = "fruit:posix_rename", converter = BooleanConverter.class)
    private Boolean fruit_prosixRename;
    @ConvertableValue(key = "fruit:resource", converter = StringConverter.class)
    private String fruit_resource;
    @ConvertableValue(key = "fruit:metadata", converter = StringConverter.class)
    private String fruit_metadata;
    @ConvertableValue(key = "fruit:encoding", converter = StringConverter.class)
    private String fruit_encoding;
    @ConvertableValue(key = "fruit:locking", converter = StringConverter.class)
    private String fruit_locking;
    @ConvertableValue(key = "fruit:model", converter = StringConverter.class)
    private String fruit_model;
    @ConvertableValue(key = "fruit:veto_appledouble", converter = BooleanConverter.class)
    private Boolean fruit_vetoAppleDouble;
    @ConvertableValue(key = "aio_pthread:aio num threads", converter = IntegerConverter.class)
    private Integer aioPThread_aioNumThreads;


    @ConvertableValue(key = "path", converter = PathConverter.class)
    private Path path;
    /**
     * The only field with an initializer, and field initializers run in both constructors, so
     * guestOk reads true on every new section until something sets it.
     */
    @ConvertableValue(key = {"guest ok", "public"}, converter = BooleanConverter.class)
    private Boolean guestOk = true;
    @ConvertableValue(key = "guest only", converter = BooleanConverter.class)
    private Boolean guestOnly;
    /**
     * The key valid users is bound both here and to validGroups, each with a different converter,
     * so one key in the text feeds a user list and a group list; invalid users, read list and
     * write list repeat this pairing.
     */
    @ConvertableValue(key = "valid users", converter = SMBUserListConverter.class)
    private List<SMBUser> validUsers;
    @ConvertableValue(key = "valid users", converter = SMBGroupListConverter.class)
    private List<SMBGroup> validGroups;
    @ConvertableValue(key = "invalid users", converter = SMBUserListConverter.class)
    private List<SMBUser> invalidUsers;
    @ConvertableValue(key = "invalid users", converter = SMBGroupListConverter.class)
    private List<SMBGroup> invalidGroups;
    @ConvertableValue(key = "read list", converter = SMBUserListConverter.class)
    private List<SMBUser> readListUsers;
    @ConvertableValue(key = "read list", converter = SMBGroupListConverter.class)
    private List<SMBGroup> readListGroups;
    @ConvertableValue(key = "write list", converter = SMBUserListConverter.class)
    private List<SMBUser> writeListUsers;
    @ConvertableValue(key = "write list", converter = SMBGroupListConverter.class)
    private List<SMBGroup> writeListGroups;
    @ConvertableValue(key = "syslog", converter = IntegerConverter.class)
    private Integer syslog;
    @ConvertableValue(key = "panic action", converter = StringConverter.class)
    private String panicAction;
    @ConvertableValue(key = "fruit:aapl", converter = BooleanConverter.class)
    private Boolean fruit_aapl;
    @ConvertableValue(key = "fruit:nfs_aces", converter = BooleanConverter.class)
    private Boolean fruit_nfsAces;
    @ConvertableValue(key = "fruit:copyfile", converter = BooleanConverter.class)
    private Boolean fruit_copyFile;
    @ConvertableValue(key = "fruit:zero_file_id", converter = BooleanConverter.class)
    private Boolean fruit_zeroFileID;
    @ConvertableValue(key = "UUID", converter = UUIDConverter.class)
    private UUID uuid;


    /**
     * Names the section through the Lombok setter and leaves every setting at its default: null
     * for all of them except guestOk, which is true. Passing null gives an object whose equals,
     * hashCode and isGlobal throw NullPointerException.
     */
    public SMBSection(final String _sectionName) {
        setSectionName(_sectionName);
    }

    /**
     * The result's isGlobal is true, and it equals any other section named global, whatever that
     * section's settings are.
     */
    public static SMBSection createGlobal() {
        return new SMBSection(GLOBAL_SECTION);
    }

    /**
     * The hash depends on the section name only, which keeps it consistent with equals; a null
     * name throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return getSectionName().hashCode();
    }

    /**
     * Two sections are equal when they have the exact same class and equal names, even if every
     * setting differs, so a Set of SMBSection keeps at most one section per name.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means an instance of a subclass never equals a
        // plain SMBSection with the same name.
        if (o == null || getClass() != o.getClass()) return false;
        final SMBSection section = (SMBSection) o;
        // Only this object's name is dereferenced: a null name on the other section just yields
        // false, but a null name on this side throws.
        return getSectionName().equals(section.getSectionName());
    }

    /**
     * True only for the exact lowercase header global; Global or a name with surrounding spaces
     * returns false, because String.equals compares every character as is.
     */
    public boolean isGlobal() {
        return getSectionName().equals(GLOBAL_SECTION);
    }

}
