/*
 * Binds a directive-based config file to one in-memory object of the given class, with reads,
 * writes and the periodic flush all taken under one fair lock. At bean setup a missing file gets
 * its directory created and chowned to the process user by a shell task run as the root user. The
 * context refresh triggers the first parse. write replaces the cached object and marks it dirty,
 * and every 3000 ms writeSectionsToSystem turns it back into text with the directives generator,
 * overwrites the file and calls writeConcluded.
 */
package com.fensabex.filesharing.filehandling;

import com.fensabex.filesharing.base.parsing.directives.DirectivesGenerator;
import com.fensabex.filesharing.base.parsing.directives.DirectivesParser;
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
 * A hybrid handler (it can both read and write) for a directive based config file
 *
 * @param <T> the type the directives are parsed into
 */
public abstract class AbstractDirectiveConfigHandler<T> {

  private static final Logger log = LoggerFactory.getLogger(AbstractDirectiveConfigHandler.class);
  private final Path confFile;
  /**
   * Protected, like configGenerator and cache, so subclasses can use them directly.
   */
  protected final DirectivesParser parser;
  protected final DirectivesGenerator configGenerator;
  /**
   * Target class handed to the parser on each parse.
   */
  private final Class<T> objectType;

  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  /**
   * Null until read parses the file; volatile, so a subclass reading it outside the lock sees the
   * latest assignment.
   */
  protected volatile T cache;

  private volatile boolean dirty;
  /**
   * Account and password the chown task runs under, read from the rootUser and rootPassword
   * properties.
   */
  @Value("${rootUser:}")
  private String rootUser;
  @Value("${rootPassword:}")
  private String password;

  /**
   * Fair lock shared by write, read and the flush, granting it in arrival order.
   */
  private final ReentrantLock lock = new ReentrantLock(true);

  protected AbstractDirectiveConfigHandler(
      Path confFile,
      DirectivesParser parser,
      DirectivesGenerator configGenerator,
      Class<T> objectType
  ) {
    this.confFile = confFile;
    this.parser = parser;
    this.configGenerator = configGenerator;
    this.objectType = objectType;
  }

  /**
   * Fills the cache as soon as the context is refreshed.
   */
  @EventListener(ContextRefreshedEvent.class)
  public void contextRefreshedEvent() {
    read();
  }

  /**
   * Replaces the cached version with the passed in version and marks it to be written to the conf file
   */
  public void write(T writeable) {
    lock.lock();
    try {
      // Keeps the caller's object itself, so later changes to it reach the next flush.
      cache = writeable;
      dirty = true;
    } finally {
      lock.unlock();
    }

  }

  /**
   * read the config file and parse it. Returns the cached object itself.
   */
  public T read() {
    lock.lock();

    try {
      // Recreates a missing file; a failure is only logged.
      if (!confFile.toFile().exists()) {
        try {
          confFile.toFile().createNewFile();
        } catch (IOException e) {
          log.error("error creating conf file", e);
        }
      }

      // Parses only while the cache is empty; afterwards the same object is returned.
      if (cache == null) {
        try {
          try (FileInputStream in = new FileInputStream(confFile.toFile())) {
            cache = parser.parse(in, objectType);
          }
        } catch (FileNotFoundException e) {
          // If the file cannot be opened the cache stays null and null is returned; other
          // IOExceptions, such as from closing the stream, are logged instead.
          e.printStackTrace();
        } catch (IOException e) {
          log.error("error closing conf file", e);
        }
      }
      return cache;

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
    taskResults
        .filter(taskResult -> taskResult.getExitCode() != 0)
        .map(TaskResult::getCommandLineOutput)
        .peek(strings -> {throw new RuntimeException(strings.toString());});
    return taskResults.map(TaskResult::getExitCode)
        .map(integer -> integer == 0)
        .getOrElse(false);
  }

  /**
   * Public here, so besides the 3000 ms schedule a caller can force a flush; it does nothing
   * unless write marked the cache dirty.
   */
  @Scheduled(fixedRate = 3000)
  public void writeSectionsToSystem() {
    lock.lock();
    try {
    if (dirty) {
      String conf = configGenerator.generate(cache);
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
}
