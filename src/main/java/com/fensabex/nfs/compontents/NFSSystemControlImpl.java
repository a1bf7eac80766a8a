/*
 * Implements NFS share management and nfs-server service control. Every share operation reads the
 * full section set from NFSConfigHandler, changes it in memory and writes the whole set back, with
 * nothing cached between calls. Service operations build systemctl requests for the nfs-server
 * unit, run them through the shell task executor and interpret the exit code. Commands that change
 * state run as the configured root user; queries do not.
 */
package com.fensabex.nfs.compontents;

import com.fensabex.nfs.model.NFSPeer;
import com.fensabex.nfs.model.NFSPeerGlobal;
import com.fensabex.nfs.model.NFSSection;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.nio.file.Paths;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class NFSSystemControlImpl implements NFSSystemControl {

  private static final Logger log = LoggerFactory.getLogger(NFSSystemControlImpl.class);
  private Logger logger = LoggerFactory.getLogger(NFSSystemControlImpl.class);

  @Autowired
  private NFSConfigHandler configHandler;
  @Value(value = "${rootUser:}")
  private String rootUser;
  @Value(value = "${rootPassword:}")
  private String password;

  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  @Override
  public NFSSection createNFSShare(final NFSSection section) {
    // Validation runs before the read, so an invalid or duplicate section never reaches the write.
    assertSectionIntegrity(section);
    Set<NFSSection> read = configHandler.read();
    read.add(section);
    configHandler.writeSections(read);
    return section;
  }

  /**
   * The checks run in this order, and the first failure throws: null section, null or empty path,
   * null name, existing name, empty name, null peers, then more than one NFSPeerGlobal peer.
   */
  private void assertSectionIntegrity(final NFSSection section) {
    Assert.notNull(section, "NFS section can not be null");
    Assert.notNull(section.getPathToShare(), "NFS section path cannot be null");
    Assert.isTrue(!Objects.equals(section.getPathToShare(), Paths.get("")), "Path cannot be empty");
    Assert.notNull(section.getName(), "NFS section name cannot be null");
    // an existing section with the same name makes the lookup succeed, which is an error here
    Try.of(() -> getSectionByName(section.getName()))
            .onSuccess((section1) -> {
              throw new RuntimeException("A section with the name: " + section.getName() + " already exists");
            });
    Assert.hasLength(section.getName(), "NFS section name cannot be empty");
    Assert.notNull(section.getPeers(), "peer set cannot be null");
    int globalCounter = 0;
    for (NFSPeer p : section.getPeers()) {
      if (p instanceof NFSPeerGlobal) {
        globalCounter++;
      }
    }
    Assert.isTrue(globalCounter <= 1, "You cannot have more than one global setting");
  }

  @Override
  public void removeNFSShare(final NFSSection section) {
    Set<NFSSection> read = configHandler.read();
    // Membership is decided by the section's equals, so the argument must match a section as read
    // back from the file.
    Assert.isTrue(read.contains(section), "Current sections do not contain the section you want to remove");
    read.remove(section);
    configHandler.writeSections(read);
  }

  @Override
  public NFSSection getSectionByName(final String name) {
    Assert.notNull(name, "name cannot be null");
    Assert.hasLength(name, "name cannot be empty");
    // Scans a fresh read of the exports file and returns the first section whose name equals the
    // argument exactly; if nothing matches, it throws.
    for (NFSSection sec : configHandler.read()) {
      if (Objects.equals(sec.getName(), name)) {
        return sec;
      }
    }
    throw new RuntimeException("Could not find a NFSSection with the name: " + name);
  }

  @Override
  public Set<NFSSection> getShares() {
    return configHandler.read();
  }

  @Override
  public boolean isAvailable() {
    // systemctl status exits with 4 when the unit does not exist
    return statusExitCode() == 4 ? false : true;
  }

  private int statusExitCode() {
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("status");
    builder.addCommand("nfs-server");
    return execute(builder);
  }

  private int execute(final TaskRequest.TaskRequestBuilder builder) {
    CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    // A failed or interrupted wait is logged and becomes an empty Option, whose get then throws
    // NoSuchElementException instead of returning an exit code.
    Option<TaskResult> taskResults = Try.of(future::get)
            .onFailure((throwable) -> log.error("error during " +
                    "execution", throwable))
            .toOption();
    return taskResults.get().getExitCode();
  }

  @Override
  public void setEnabled(final boolean enable) {
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl")
            .runAsUser(rootUser).userPassword(password);
    if (enable) {
      builder.addCommand("enable");
    } else {
      builder.addCommand("disable");
    }
    builder.addCommand("nfs-server");
    // The exit code is discarded, so a failing enable or disable is not reported to the caller.
    execute(builder);
  }

  @Override
  public void setRunning(final boolean running) {
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
    if (running) {
      builder.addCommand("start");
    } else {
      builder.addCommand("stop");
    }
    builder.addCommand("nfs-server");
    execute(builder);
  }

  @Override
  public boolean isEnabled() {
    // With --quiet, is-enabled prints nothing and only the exit code is checked: 0 means enabled,
    // and any other code means not enabled.
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-enabled").addCommand("--quiet");
    builder.addCommand("nfs-server");
    int execute = execute(builder);
    return execute == 0 ? true : false;
  }

  @Override
  public boolean isRunning() {
    // In the same way, is-active exits with 0 only when the unit is active; no root user is set
    // for these queries.
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-active").addCommand("--quiet");
    builder.addCommand("nfs-server");
    int execute = execute(builder);
    return execute == 0 ? true : false;
  }
}
