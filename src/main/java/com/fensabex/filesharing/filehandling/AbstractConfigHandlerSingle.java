/*
 * Keeps one config object in memory in step with a file, with reads, replacements and flushes
 * taken under one fair lock. When initializeConfFile is true, bean setup creates the directory and
 * chowns it if the file is missing, and the context refresh parses the file. When it is false,
 * both are left to explicit calls to initialize and read. writeSection swaps the cached object and
 * marks it dirty; every 3000 ms a scheduled task regenerates the file from it and then calls
 * writeConcluded.
 */
package com.fensabex.filesharing.filehandling;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactoryNoName;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.generator.single.AbstractConfigGeneratorSingle;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularParser;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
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
 * A hybrid handler (it can both read and write) for a config file that holds a single config object
 *
 * @param <T> a concrete class that implements Parseable
 */
public abstract class AbstractConfigHandlerSingle<T extends Parseable> {

  private static final Logger log = LoggerFactory.getLogger(AbstractConfigHandlerSingle.class);
  private final Path confFile;
  private final KeyValueSingularParser<T> parser;
  private final AbstractConfigGeneratorSingle<T> configGenerator;
  private final ConfigObjectFactoryNoName<T> factory;
  /**
   * Switches automatic setup at bean creation and loading at context refresh on or off.
   */
  private boolean initializeConfFile;

  /**
   * Shell executor; in this class it runs only the chown of the config directory.
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  /**
   * Fair lock shared by read, writeSection and the flush, granting it in arrival order.
   */
  private final ReentrantLock lock = new ReentrantLock(true);
  /**
   * Null until read parses the file; read hands out this very instance, so a caller changing it
   * changes the cache.
   */
  private volatile T cache;
  private volatile boolean dirty;

  /**
   * Account and password the chown task runs under, read from the rootUser and rootPassword
   * properties.
   */
  @Value("${rootUser:}")
  private String rootUser;
  @Value("${rootPassword:}")
  private String password;

  protected AbstractConfigHandlerSingle(
      Path confFile,
      KeyValueSingularParser<T> parser,
      AbstractConfigGeneratorSingle<T> configGenerator,
      ConfigObjectFactoryNoName<T> factory,
      boolean initializeConfFile) {
    this.confFile = confFile;
    this.parser = parser;
    this.configGenerator = configGenerator;
    this.factory = factory;
    this.initializeConfFile = initializeConfFile;
  }

  @EventListener(ContextRefreshedEvent.class)
  public void contextRefreshedEvent() {
    // Without the flag the cache stays null until a caller invokes read.
    if (initializeConfFile) {
      read();
    }
  }

  /**
   * read the config file and parse it. Returns the cached object itself.
   */
  public T read() {
    lock.lock();

    try {
      // Recreates a missing file; this does not create missing directories, and a failure is only
      // logged.
      if (!confFile.toFile().exists()) {
        try {
          confFile.toFile().createNewFile();
        } catch (IOException e) {
          log.error("error creating conf file", e);
        }
      }

      // Parses only while the cache is empty; later calls return the same object.
      if (cache == null) {
        try {
          try (FileInputStream in = new FileInputStream(confFile.toFile())) {
            // The parser gets the stream and a fresh object from the factory, and its result
            // becomes the cache.
            cache = parser.parse(in, factory.newInstance());
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Returns null if the file could not be opened, since the cache then stays empty.
      return cache;

    } finally {
      lock.unlock();
    }
  }

  @PostConstruct
  private void ensureConfFileExists() {
    // Setup is skipped here when the flag is false; initialize stays public for a later call.
    if (initializeConfFile) {
      initialize();
    }
  }

  public void initialize() {
    // Does nothing once the file exists, so repeated calls leave the directory owner alone.
    if (!confFile.toFile().exists()) {
      try {
        confFile.getParent().toFile().mkdirs();
        // A non-zero chown exit throws a RuntimeException, which passes this IOException catch and
        // leaves the method.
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
   * Blocks on the task's future; a failed wait is logged and returns false. A finished task with a
   * non-zero exit throws a RuntimeException holding its output, so a finished task can only yield
   * true.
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
  public void writeSection(T writeable) {
    // Stores the caller's object itself, so later changes to it reach the next flush.
    lock.lock();
    try {
      cache = writeable;
      dirty = true;
    } finally {
      lock.unlock();
    }

  }

  /**
   * Every 3000 ms, regenerates and writes the file if dirty, all under the lock.
   */
  @Scheduled(fixedRate = 3000)
  private void writeSectionsToSystem() {
    lock.lock();
    try {
    if (dirty) {
      String conf = configGenerator.generateConfig(cache);
      try {
        FileUtils.writeStringToFile(confFile.toFile(), conf, StandardCharsets.UTF_8);
        writeConcluded();
      } catch (IOException e) {
        // Throwing skips the line that clears dirty, so the next run retries the write.
        throw new RuntimeException(e);
      }
      dirty = false;
    }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Called after each successful file write, with the lock held and before dirty is cleared.
   */
  protected abstract void writeConcluded();

  /**
   * Checks the disk directly, not the cache.
   */
  public boolean confFileExists() {
    return confFile.toFile().exists();
  }

  /**
   * A relative path is resolved against the working directory.
   */
  public Path confFileLocation() {
    // copy and immediately return
    return Paths.get(confFile.toAbsolutePath().toString());
  }
}
