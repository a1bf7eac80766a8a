/*
 * Models one named section of an AFP configuration, with one field per setting. Each setting is a
 * field bound to a configuration key and the converter class that maps it, through the
 * @ConvertableValue annotations. The section name is the identity of the object: equality, hashing
 * and the global check all read only that name. The name must be set, through the constructor or
 * the setter, before any of these three methods is called.
 */
package com.fensabex.afp.model;

import com.fensabex.afp.afpconverters.AFPGroupListConverter;
import com.fensabex.afp.afpconverters.AFPUserConverter;
import com.fensabex.afp.afpconverters.AFPUserListConverter;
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

import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

@ConvertableConfig
@Data
@NoArgsConstructor
public class AFPSection extends Parseable {
  /**
   * The reserved name of the global section. It is matched by exact, case-sensitive string
   * equality in isGlobal.
   */
  static final String GLOBAL_SECTION = "Global";
  @SectionName private String sectionName;

  /**
   * Sets the name through the setter rather than by direct assignment, so any logic in the setter
   * also runs here.
   */
  public AFPSection(String _sectionName) {
    setSectionName(_sectionName);
  }

  /**
   * Builds an empty section named "Global". Its other settings stay null until they are filled in.
   */
  public static AFPSection createGlobal() {
    return new AFPSection(GLOBAL_SECTION);
  }

  /**
   * Hashes the name only, which keeps it consistent with equals. Two sections named "homes" with
   * different paths hash alike and compare equal, so a HashSet keeps only the first one added.
   */
  @Override
  public int hashCode() {
    return getSectionName().hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // AFPSection, even when both have the same name.
    if (o == null || getClass() != o.getClass()) return false;
    AFPSection that = (AFPSection) o;
    return getSectionName().equals(that.getSectionName());
  }

  @ConvertableValue(key = "ad domain", converter = StringConverter.class)
  private String adDomain;

  @ConvertableValue(key = "admin auth user", converter = StringConverter.class)
  private String adminAuthUser;

  @ConvertableValue(key = "nt domain", converter = StringConverter.class)
  private String ntDomain;

  @ConvertableValue(key = "nt separator", converter = StringConverter.class)
  private String ntSeparator;

  @ConvertableValue(key = "save password", converter = BooleanConverter.class)
  private Boolean savePassword;

  @ConvertableValue(key = "set password", converter = BooleanConverter.class)
  private Boolean setPassword;

  @ConvertableValue(key = "uam list", converter = StringListConverter.class)
  private List<String> uamList;

  @ConvertableValue(key = "uam path", converter = PathConverter.class)
  private Path uamPath;

  @ConvertableValue(key = "mac charset", converter = StringConverter.class)
  private String macCharset;

  @ConvertableValue(key = "unix charset", converter = StringConverter.class)
  private String unixCharset;

  @ConvertableValue(key = "vol charset", converter = StringConverter.class)
  private String volumeCharset;

  @ConvertableValue(key = "passwd file", converter = StringConverter.class)
  private String passwdFile;

  @ConvertableValue(key = "passwd minlen", converter = StringConverter.class)
  private String passwdMinLength;

  @ConvertableValue(key = "advertise ssh", converter = BooleanConverter.class)
  private Boolean advertiseSSH;

  @ConvertableValue(key = "afp listen", converter = StringConverter.class)
  private String afpListen;

  @ConvertableValue(key = "afp port", converter = IntegerConverter.class)
  private Integer afpPort;

  @ConvertableValue(key = "cnid listen", converter = StringConverter.class)
  private String cnidListen;

  @ConvertableValue(key = "disconnect time", converter = IntegerConverter.class)
  private Integer disconnectTime;

  @ConvertableValue(key = "dsireadbuf", converter = LongConverter.class)
  private Long dsiReadBuffer;

  @ConvertableValue(key = "fqdn", converter = StringConverter.class)
  private String fqdn;

  @ConvertableValue(key = "hostname", converter = StringConverter.class)
  private String hostName;

  @ConvertableValue(key = "max connections", converter = IntegerConverter.class)
  private Integer maxConnections;

  @ConvertableValue(key = "server quantum", converter = LongConverter.class)
  private Long serverQuantum;

  @ConvertableValue(key = "sleep time", converter = IntegerConverter.class)
  private Integer sleepTime;

  @ConvertableValue(key = "tcprcvbuf", converter = IntegerConverter.class)
  private Integer tcpRecieveBuffer;

  @ConvertableValue(key = "tcpsndbuf", converter = IntegerConverter.class)
  private Integer tcpSendBuffer;

  @ConvertableValue(key = "use sendfile", converter = BooleanConverter.class)
  private Boolean useSendfile;

  @ConvertableValue(key = "zeroconf", converter = BooleanConverter.class)
  private Boolean zeroConfig;

  @ConvertableValue(key = "admin group", converter = StringConverter.class)
  private java.lang.String adminGroup;

  @ConvertableValue(key = "afp read locks", converter = BooleanConverter.class)
  private Boolean afpReadLocks;

  @ConvertableValue(key = "afpstats", converter = BooleanConverter.class)
  private Boolean afpStats;

  @ConvertableValue(key = "close vol", converter = BooleanConverter.class)
  private Boolean closeVolume;

  @ConvertableValue(key = "dircachesize", converter = IntegerConverter.class)
  private Integer directoryCacheSize;

  /**
   * A single account, parsed by a converter specific to this model, unlike the list-valued user
   * settings further down.
   */
  @ConvertableValue(key = "guest account", converter = AFPUserConverter.class)
  private AFPUser guestAccount;

  @ConvertableValue(key = "login message", converter = StringConverter.class)
  private String loginMessage;

  @ConvertableValue(key = "log file", converter = PathConverter.class)
  private Path logFile;

  @ConvertableValue(key = "path", converter = PathConverter.class)
  private Path path;

  @ConvertableValue(key = "spotlight expr", converter = BooleanConverter.class)
  private Boolean spotlightExpression;

  @ConvertableValue(key = "start dbus", converter = BooleanConverter.class)
  private Boolean startDBUS;

  @ConvertableValue(key = "start tracker", converter = BooleanConverter.class)
  private Boolean startTracker;

  /**
   * The type is written fully qualified, but it is the same java.lang.String as the other string
   * fields.
   */
  @ConvertableValue(key = "appledouble", converter = StringConverter.class)
  private java.lang.String v_appleDouble;

  @ConvertableValue(key = "vol size limit", converter = LongConverter.class)
  private Long v_volumeSizeLimit;

  /**
   * The "valid users" key is declared on this field and on the next one. Each field names its own
   * converter: one for a user list and one for a group list.
   */
  @ConvertableValue(key = "valid users", converter = AFPUserListConverter.class)
  private List<AFPUser> v_validUsers;

  @ConvertableValue(key = "valid users", converter = AFPGroupListConverter.class)
  private List<AFPGroup> v_validGroups;

  /**
   * Like "valid users", the "invalid users" key feeds two fields, one typed as users and one as
   * groups.
   */
  @ConvertableValue(key = "invalid users", converter = AFPUserListConverter.class)
  private List<AFPUser> v_invalidUsers;

  @ConvertableValue(key = "invalid users", converter = AFPGroupListConverter.class)
  private List<AFPGroup> v_invalidGroups;

  /**
   * The "rolist" and "rwlist" keys below follow the same pattern. Each key appears twice, once
   * with the user-list converter and once with the group-list converter.
   */
  @ConvertableValue(key = "rolist", converter = AFPUserListConverter.class)
  private List<AFPUser> v_roUserList;

  @ConvertableValue(key = "rolist", converter = AFPGroupListConverter.class)
  private List<AFPGroup> v_roGroupList;

  @ConvertableValue(key = "rwlist", converter = AFPUserListConverter.class)
  private List<AFPUser> v_rwUserList;

  @ConvertableValue(key = "rwlist", converter = AFPGroupListConverter.class)
  private List<AFPGroup> v_rwGroupList;

  /**
   * This field and the next two all hold a set of PosixFilePermission values. All three use the
   * same converter class, even though "umask" is a separate key.
   */
  @ConvertableValue(key = "file perm", converter = PosixFilePermissionsConverter.class)
  private Set<PosixFilePermission> v_filePermissions;

  @ConvertableValue(key = "directory perm", converter = PosixFilePermissionsConverter.class)
  private Set<PosixFilePermission> v_dirPermissions;

  @ConvertableValue(key = "umask", converter = PosixFilePermissionsConverter.class)
  private Set<PosixFilePermission> v_umask;

  @ConvertableValue(key = "time machine", converter = BooleanConverter.class)
  private Boolean v_timeMachine;

  /**
   * Compares the name exactly, so a section named "global" in lower case does not count as the
   * global section.
   */
  public boolean isGlobal() {
    return getSectionName().equals(GLOBAL_SECTION);
  }
}
