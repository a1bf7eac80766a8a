/*
 * Manages Samba by running smbpasswd, pdbedit, systemctl and smbcontrol through the shell task
 * executor, and by rewriting smb.conf sections through SambaConfigHandler. Each section change
 * reads the whole set, modifies it and writes it back. This bean registers itself with the handler
 * in the constructor, so when a write concludes, writeConcluded reloads the daemon's config if
 * Samba is available. Changing commands run as the configured root user and go through execute,
 * which throws SambaExecutionException on a nonzero exit; status queries read exit codes directly.
 * User lookups parse pdbedit's verbose listing.
 */
package com.fensabex.samba.components;

import com.fensabex.samba.SambaExecutionException;
import com.fensabex.samba.model.SMBSection;
import com.fensabex.samba.model.users.SMBUser;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskRequest.TaskRequestBuilder;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.collection.List;
import io.vavr.control.Option;
import io.vavr.control.Try;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/** System control using samba tools */
@Component
public class SMBSystemControlImpl implements SMBSystemControl, WriteConcludedListener {

  private static final Logger log = LoggerFactory.getLogger(SMBSystemControlImpl.class);
  /**
   * Letter in pdbedit's Account Flags line that marks a disabled account; it is matched with
   * contains on the whole line.
   */
  public static final String USER_DISABLED_ACCOUNT_FLAG = "D";

  private final AbstractTaskExecutor taskExecutor;
  private final SambaConfigHandler configHandler;

  /**
   * Also set by the constructor; Spring's field injection runs after construction and assigns this
   * property again, with an empty default.
   */
  @Value("${rootUser:}")
  private String rootUser;

  /**
   * Password passed with each command that runs as rootUser; injected both here and in the
   * constructor, like rootUser.
   */
  @Value("${rootPassword:}")
  private String password;

  /**
   * Field-injected, so it is still null inside the constructor; only parseSection uses it.
   */
  @Autowired private SambaParser parser;

  /**
   * Registering as a write listener ties every concluded smb.conf write to a config reload; the
   * shell-qualified executor runs all commands.
   */
  @Autowired
  public SMBSystemControlImpl(
      @Value("${rootUser}") String rootUser,
      @Value("${rootPassword}") String password,
      @ExecutorQualifier(type = ExecutionType.SHELL)
          final AbstractTaskExecutor taskExecutor, final SambaConfigHandler configHandler) {
    this.password = password;
    this.rootUser = rootUser;
    this.taskExecutor = taskExecutor;
    this.configHandler = configHandler;
    configHandler.addWriteConcludedListener(this);
  }

  /**
   * Runs after injection and stops context startup when rootUser is empty, since the smbpasswd,
   * pdbedit and changing systemctl commands run as that user.
   */
  @PostConstruct
  public void checkUserSystemUser() {
    if (rootUser.isEmpty()) {
      log.error("No Root user defined");
      throw new RuntimeException(
          "No Root user defined, please define the property rootUser, and rootPassword");
    }
  }

  /**
   * smbpasswd -a prompts for the password twice, so it is fed twice on stdin. A nonzero exit
   * throws before the lookup; the returned user comes from a full pdbedit listing.
   */
  @Override
  public SMBUser addUser(final String userName, final String userPassword) {
    Assert.notNull(userPassword, "password cannot be null");
    Assert.notNull(userName, "username cannot be null");
    TaskRequestBuilder builder =
        TaskRequest.builder("smbpasswd").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-a");
    builder.addCommand(userName);
    builder.addInputStreamSequence(userPassword);
    builder.addInputStreamSequence(userPassword);
    execute(builder);
    return getSambaUserByName(userName);
  }

  /**
   * smbpasswd -x deletes the account; returns true on exit 0, throws SambaExecutionException on
   * any other exit, and returns false only when the task could not be awaited.
   */
  @Override
  public boolean removeUser(final String user) {
    TaskRequestBuilder builder =
        TaskRequest.builder("smbpasswd").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-x");
    builder.addCommand(user);
    return execute(builder);
  }

  /**
   * A duplicate is detected by the set's equals and throws. Global sections are refused and must
   * go through setGlobalSection.
   */
  @Override
  public SMBSection addSection(final SMBSection section) {
    checkSectionNotGlobal(section);

    final Set<SMBSection> sections = configHandler.read();
    if (sections.contains(section)) {
      throw new RuntimeException("SMBSection already exists: " + section.getSectionName());
    }
    sections.add(section);
    configHandler.writeSections(sections);
    return section;
  }

  /**
   * Shared guard for the volume-section methods; a global section throws before anything is read
   * or written.
   */
  private void checkSectionNotGlobal(final SMBSection smbSection) {
    if (smbSection.isGlobal()) {
      throw new RuntimeException(
          "cannot operate on global section in context of volume section, please rename...");
    }
  }

  /**
   * Rewrites the file even when the section was absent, so the result is always true unless
   * reading or writing throws.
   */
  @Override
  public boolean removeSection(final SMBSection smbSection) {
    checkSectionNotGlobal(smbSection);
    final Set<SMBSection> smbSections = configHandler.read();
    smbSections.remove(smbSection);

    configHandler.writeSections(smbSections);
    return true;
  }

  @Override
  public boolean addAll(final Set<SMBSection> smbSections) {
    smbSections.forEach(this::checkSectionNotGlobal);
    final Set<SMBSection> existingSMBSections = configHandler.read();

    existingSMBSections.addAll(smbSections);
    configHandler.writeSections(existingSMBSections);
    return true;
  }

  @Override
  public boolean removeAllVolumeSections() {
    configHandler.writeSections(
        List.ofAll(configHandler.read()).filter(section -> section.isGlobal()).toJavaSet());
    return true;
  }

  /**
   * Writes back everything except global sections; setGlobalSection calls this before appending
   * the replacement.
   */
  @Override
  public boolean removeGlobalSection() {
    configHandler.writeSections(
        List.ofAll(configHandler.read()).filter(section -> !section.isGlobal()).toJavaSet());
    return true;
  }

  @Override
  public Set<SMBSection> getVolumeSections() {
    return List.ofAll(configHandler.read()).filter(section -> !section.isGlobal()).toJavaSet();
  }

  @Override
  public SMBSection getGlobalSection() {
    return List.ofAll(configHandler.read())
        .filter(section -> section.isGlobal())
        .getOrElseThrow(() -> new RuntimeException("No global section..."));
  }

  @Override
  public SMBSection parseSection(final InputStream sectionFile) {
    final Set<SMBSection> parse = parser.parse(sectionFile, SMBSection::new);
    return parse
        .stream()
        .findFirst()
        .orElseThrow(() -> new RuntimeException("could not parse section file for section info"));
  }

  @Override
  public SMBSection setGlobalSection(final SMBSection section) {
    Assert.isTrue(section.isGlobal(), "Section not global");
    removeGlobalSection();
    final List<SMBSection> append = List.ofAll(configHandler.read()).append(section);
    configHandler.writeSections(append.toJavaSet());
    return section;
  }

  @Override
  public SMBUser disableUser(final SMBUser sambaUser) {
    final TaskRequestBuilder builder =
            TaskRequest.builder("smbpasswd").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-d");
    builder.addCommand(sambaUser.getName());
    execute(builder);
    return getSambaUserByName(sambaUser.getName());
  }

  @Override
  public SMBUser enableUser(final SMBUser sambaUser) {
    final TaskRequestBuilder builder =
            TaskRequest.builder("smbpasswd").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-e");
    builder.addCommand(sambaUser.getName());
    execute(builder);
    return getSambaUserByName(sambaUser.getName());
  }

  @Override
  public Set<SMBUser> listUsers() {
    final TaskRequestBuilder builder =
            TaskRequest.builder("pdbedit").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-L");
    builder.addCommand("-v");
    final CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    final Option<TaskResult> taskResults =
            Try.of(future::get).onFailure(throwable -> log.error("", throwable)).toOption();
    // A nonzero exit throws SambaExecutionException with the output. If the wait failed, the
    // Option is empty and the get below throws NoSuchElementException.
    taskResults
            .filter(taskResult -> taskResult.getExitCode() != 0)
            .map(TaskResult::getCommandLineOutput)
            .peek(
                    strings -> {
                      throw SambaExecutionException.create(strings);
                    });
    final Set<SMBUser> userSet = new HashSet<>();
    // One-element array so the lambda can replace the user currently being built.
    final SMBUser[] lastUser = new SMBUser[1];
    List.ofAll(taskResults.get().getCommandLineOutput())
            .forEach(
                    s -> {
                      if (s.contains("Unix username:")) {
                        // 14 is the length of "Unix username:", so "Unix username:   alice" yields
                        // "alice" after trim; this relies on the label starting the line.
                        final String username = s.substring(14, s.length()).trim();

                        final SMBUser sambaUser = new SMBUser();
                        sambaUser.setName(username);
                        lastUser[0] = sambaUser;
                      }
                      if (s.contains("Account Flags:")) {
                        // Enabled means no D among the flags: "[U          ]" gives enabled, "[DU
                        // ]" gives disabled.
                        lastUser[0].setEnabled(!s.contains(USER_DISABLED_ACCOUNT_FLAG));
                        userSet.add(lastUser[0]);
                      }
                    });
    return userSet;
  }

  @Override
  public SMBUser getUser(final String name) {
    final TaskRequestBuilder builder =
            TaskRequest.builder("pdbedit").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("-L");
    builder.addCommand("-v");
    builder.addCommand(name);

    final CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    final Option<TaskResult> taskResults =
            Try.of(future::get).onFailure(throwable -> log.error("", throwable)).toOption();

    taskResults
            .filter(taskResult -> taskResult.getExitCode() != 0)
            .map(TaskResult::getCommandLineOutput)
            .peek(
                    strings -> {
                      throw SambaExecutionException.create(strings);
                    });
    final SMBUser[] lastUser = new SMBUser[1];
    List.ofAll(taskResults.get().getCommandLineOutput())
            .forEach(
                    s -> {
                      if (s.contains("Unix username:")) {
                        final String username = s.substring(14, s.length()).trim();

                        final SMBUser sambaUser = new SMBUser();
                        sambaUser.setName(username);
                        lastUser[0] = sambaUser;
                      }
                      if (s.contains("Account Flags:")) {
                        lastUser[0].setEnabled(!s.contains(USER_DISABLED_ACCOUNT_FLAG));
                      }
                    });
    return lastUser[0];
  }

  @Override
  public boolean isEnabled(final String name) {
    return Try.of(() -> getUser(name))
            .getOrElse(SMBUser::new)
            .isEnabled();
  }

  @Override
  public Set<SMBSection> removeSections(final Set<SMBSection> smbSections) {
    smbSections.forEach(this::checkSectionNotGlobal);
    return Try.of(
        () -> {
          final Set<SMBSection> currSMBSections = configHandler.read();
          currSMBSections.removeAll(smbSections);
          configHandler.writeSections(currSMBSections);
          return currSMBSections;
        })
        .onFailure(throwable -> new RuntimeException(throwable))
        .get();
  }

  @Override
  public Set<SMBSection> addSections(final Set<SMBSection> smbSections) {
    smbSections.forEach(this::checkSectionNotGlobal);
    return Try.of(
        () -> {
          final Set<SMBSection> currSMBSections = configHandler.read();
          currSMBSections.addAll(smbSections);
          configHandler.writeSections(currSMBSections);
          return currSMBSections;
        })
        .onFailure((throwable) -> new RuntimeException(throwable))
        .get();
  }

  @Override
  public boolean hasGlobalSection() {
    return !List.ofAll(configHandler.read()).filter(SMBSection::isGlobal).isEmpty();
  }

  /**
   * Returns the raw exit code without treating nonzero as an error, which the systemctl queries
   * need. If the wait fails, the error is logged and get on the empty Option throws.
   */
  private int executeForExitCode(final TaskRequestBuilder builder) {
    final CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    final Option<TaskResult> taskResults =
        Try.of(future::get)
            .onFailure(throwable -> log.error("error during execution", throwable))
            .toOption();

    return taskResults.get().getExitCode();
  }

  /**
   * Blocks on the task. A nonzero exit throws SambaExecutionException with the command output from
   * inside peek, exit 0 returns true, and a failed wait is logged and returns false.
   */
  private boolean execute(final TaskRequestBuilder builder) {
    final CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    final Option<TaskResult> taskResults =
        Try.of(future::get).onFailure(throwable -> log.error("", throwable)).toOption();

    taskResults
        .filter(taskResult -> taskResult.getExitCode() != 0)
        .map(TaskResult::getCommandLineOutput)
        .peek(
            strings -> {
              throw SambaExecutionException.create(strings);
            });

    return taskResults.map(TaskResult::getExitCode).map(integer -> integer == 0).getOrElse(false);
  }

  /**
   * Lists every user and matches the exact name. A user whose block had no Account Flags line
   * never entered the set, so it is reported as not found.
   */
  private SMBUser getSambaUserByName(final String userName) {
    return List.ofAll(listUsers())
        .find(sambaUser -> Objects.equals(sambaUser.getName(), userName))
        .getOrElseThrow(() -> new RuntimeException("cant find sambauser by name: " + userName));
  }

  /**
   * Restart the system smb daemon
   *
   * @return flag for successfully restarted
   */
  @Override
  public boolean restart() {
    // Runs systemctl restart smb as root; a nonzero exit throws rather than returning false.
    final TaskRequestBuilder builder =
            TaskRequest.builder("systemctl").runAsUser(this.rootUser).userPassword(password);
    builder.addCommand("restart");
    builder.addCommand("smb");
    return execute(builder);
  }

  /**
   * Check if the system smb daemon is enabled.
   *
   * @return flag if the smb daemon is enabled
   */
  @Override
  public boolean isEnabled() {
    // Runs without the root user settings and reads the exit code directly, so a disabled unit
    // gives false instead of an exception.
    final TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("is-enabled");
    builder.addCommand("--quiet");
    builder.addCommand("smb");
    // Zero exit status implies that the unit is enabled
    return executeForExitCode(builder) == 0;
  }

  /**
   * Check if the system smb daemon is running.
   *
   * @return flag if the samba daemon is running
   */
  @Override
  public boolean isRunning() {
    // As in isEnabled, any nonzero exit from is-active, for example for an inactive or failed
    // unit, gives false.
    final TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("is-active");
    builder.addCommand("--quiet");
    builder.addCommand("smb");
    // Zero exit status implies that the unit is active
    return executeForExitCode(builder) == 0;
  }

  /**
   * systemctl status exits 0 when the unit is running, 3 when it is not running and 4 when the
   * unit is unknown; isAvailable checks only for 4.
   */
  private int statusExitCode() {
    final TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("status");
    builder.addCommand("smb");
    return executeForExitCode(builder);
  }

  /**
   * Check if the samba daemon is available on the system.
   *
   * @return flag if the samba daemon is available
   */
  @Override
  public boolean isAvailable() {
    // Exit status 4: Not available
    return statusExitCode() == 4 ? false : true;
  }

  @Override
  public void setEnabled(final boolean enable) {
    final TaskRequestBuilder builder =
            TaskRequest.builder("systemctl").runAsUser(this.rootUser).userPassword(password);
    if (enable) {
      builder.addCommand("enable");
    } else {
      builder.addCommand("disable");
    }
    builder.addCommand("smb");
    if (!execute(builder)) {
      throw new RuntimeException("could not " + (enable ? "enable" : "disable") + " smb daemon");
    }
  }

  @Override
  public void setRunning(final boolean running) {
    // Same pattern as setEnabled, using start or stop.
    TaskRequestBuilder builder =
        TaskRequest.builder("systemctl").runAsUser(this.rootUser).userPassword(password);
    if (running) {
      builder.addCommand("start");
    } else {
      builder.addCommand("stop");
    }
    builder.addCommand("smb");
    if (!execute(builder)) {
      throw new RuntimeException("could not " + (running ? "start" : "stop") + " smb daemon");
    }
  }

  @Override
  public void writeConcluded() {
    if (this.isAvailable()) {
      log.info("Reloading SMB config... [smbcontrol all reload-config]");
      final TaskRequestBuilder builder = TaskRequest.builder("smbcontrol").addCommand("all")
              .addCommand("reload-config").runAsUser(this.rootUser).userPassword(password);
      execute(builder);
    }
  }
}
