/*
 * Keeps an in-memory set of config objects in step with one file on disk, with reads, replacements
 * and flushes all taken under one fair lock. At bean setup a missing file gets its directory
 * created and chowned to the process user through a shell task run as the configured root user.
 * The file is parsed into the cache when the context refreshes. Callers get copies from read and
 * hand in a new set with writeSections, which only marks it dirty; a scheduled task then rewrites
 * the whole file from the cache and calls writeConcluded.
 */
package com.fensabex.filesharing.filehandling;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.generator.set.AbstractConfigGeneratorSet;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * A hybrid handler (it can both read and write) for a config file that holds a set of config objects
 *
 * @param <T> the type of the config objects created by the factory
 */
public abstract class AbstractConfigHandlerSet<T> {

  private static final Logger log = LoggerFactory.getLogger(AbstractConfigHandlerSet.class);
  private final Path confFile;
  private final KeyValueConfigParser parser;
  private final AbstractConfigGeneratorSet configGenerator;
  private final ConfigObjectFactory<T> factory;

  /**
   * Shell executor; in this class it runs only the chown of the config directory.
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  /**
   * Null until read first parses the file; while it is non-null, read serves it without reparsing,
   * so edits made to the file by others are not picked up.
   */
  private volatile Set<T> cache;

  /**
   * Set by writeSections and cleared by the scheduled flush only after the file was written.
   */
  private volatile boolean dirty;

  /**
   * Fair lock shared by read, writeSections and the flush, so waiting threads get it in arrival
   * order.
   */
  private final ReentrantLock lock = new ReentrantLock(true);
  /**
   * Account and password the chown task runs under, read from the rootUser and rootPassword
   * properties.
   */
  @Value("${rootUser:}")
  private String rootUser;
  @Value("${rootPassword:}")
  private String password;

  protected AbstractConfigHandlerSet(
      Path confFile,
      KeyValueConfigParser parser,
      AbstractConfigGeneratorSet configGenerator,
      ConfigObjectFactory<T> factory) {
    this.confFile = confFile;
    this.parser = parser;
    this.configGenerator = configGenerator;
    this.factory = factory;
  }

  /**
   * Fills the cache once the context is refreshed, so the first caller does not pay for parsing.
   */
  @EventListener(ContextRefreshedEvent.class)
  public void contextRefreshedEvent() {
    read();
  }

  /**
   * read the config file and parse it. This method will return a copy of the object that keeps in WILL NOT CONTAIN
   * THE ACTUAL OBJECT
   *
   * @return a copy of the cached set of config objects
   */
  public Set<T> read() {
    lock.lock();

    try {
      // Recreates the file if it vanished since setup; a failure is only logged, and the stream
      // below then fails too.
      if (!confFile.toFile().exists()) {
        try {
          confFile.toFile().createNewFile();
        } catch (IOException e) {
          log.error("error creating conf file", e);
        }
      }

      // Parses only while the cache is empty.
      if (cache == null) {
        try {
          try (FileInputStream in = new FileInputStream(confFile.toFile())) {
            cache = parser.parse(in, factory);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Shallow copy: the set is new but holds the same element objects, so changing an element
      // changes the cache too.
      return new HashSet<>(cache);

    } finally {
      lock.unlock();
    }
  }

  /**
   * Runs after injection, so the executor and credentials are set before the chown.
   */
  @PostConstruct
  private void ensureConfFileExists() {
    if (!confFile.toFile().exists()) {
      try {
        confFile.getParent().toFile().mkdirs();
        // The chown runs before the file exists; a non-zero exit throws a RuntimeException, which
        // this IOException catch does not handle, so it leaves the method.
        setOwnerToExecutor(confFile.getParent());

        confFile.toFile().createNewFile();
      } catch (IOException e) {
        log.error("", e);
      }
    }
  }

  // chowns the directory to the user running this program, executed as the root user
  private boolean setOwnerToExecutor(Path parent) {
    // Arguments are the process owner from the user.name property, then the directory, e.g. chown
    // app /srv/conf.
    TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("chown")
        .runAsUser(rootUser)
        .userPassword(password);
    String programOwner = System.getProperty("user.name");
    builder.addCommand(programOwner);
    builder.addCommand(parent.toString());
    return execute(builder);
  }
  /**
   * Blocks on the task's future; if waiting fails the error is logged and the empty Option makes
   * the result false. A finished task with a non-zero exit throws a RuntimeException holding its
   * output, so a finished task can only yield true.
   */
  private boolean execute(TaskRequest.TaskRequestBuilder builder) {
    CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
    Option<TaskResult> taskResults =
        Try.of(future::get)
            .onFailure(throwable -> log.error("", throwable))
            .toOption();
    // peek acts only on results the filter kept, which are the non-zero exits.
    taskResults
        .filter(taskResult -> taskResult.getExitCode() != 0)
        .map(TaskResult::getCommandLineOutput)
        .peek(strings -> {throw new RuntimeException(strings.toString());});
    return taskResults.map(TaskResult::getExitCode)
        .map(integer -> integer == 0)
        .getOrElse(false);
  }

  /**
   * Replaces the cached version with the passed in version and marks it to be written to the conf file
   */
  public void writeSections(Set<T> writeable) {
    // Stores the caller's set itself, so later changes the caller makes to it reach the cache and
    // the next flush.
    lock.lock();
    try {
      cache = writeable;
      dirty = true;
    } finally {
      lock.unlock();
    }

  }

  /**
   * Every 3000 ms, writes the cache out if dirty; holding the lock stops a replacement between
   * generating and writing.
   */
  @Scheduled(fixedRate = 3000)
  private void writeSectionsToSystem() {
    lock.lock();
    try {
    if (dirty) {
      // The whole file is regenerated from the cache, replacing its old content.
      String conf = configGenerator.generateConfig(cache);
      try {
        FileUtils.writeStringToFile(confFile.toFile(), conf, StandardCharsets.UTF_8);
        writeConcluded();
      } catch (IOException e) {
        // Throwing skips the line that clears dirty, so the next scheduled run tries the write
        // again.
        throw new RuntimeException(e);
      }
      dirty = false;
    }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Called after each successful file write, while the lock is still held and before dirty is
   * cleared.
   */
  protected abstract void writeConcluded();
}
