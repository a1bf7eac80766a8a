/*
 * Manages the NFS exports file at /etc/exports as a set of sections, reading and writing it
 * through the injected parser and generator. After a write, it reloads the exports by running
 * exportfs as the configured root user through the shell task executor.
 */
package com.fensabex.nfs.compontents;

import com.fensabex.filesharing.filehandling.AbstractConfigHandlerSet;
import com.fensabex.nfs.model.NFSSection;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class NFSConfigHandler extends AbstractConfigHandlerSet<NFSSection> {

  private Logger logger = LoggerFactory.getLogger(NFSConfigHandler.class);

  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;
  /**
   * These credentials default to empty strings when the properties are absent and are passed
   * unchanged to the task request.
   */
  @Value(value = "${rootUser:}")
  private String rootUser;
  @Value(value = "${rootPassword:}")
  private String password;

  @Autowired
  protected NFSConfigHandler(final NFSExportsParser parser, final NFSExportsGenerator configGenerator) {
    // Binds the handler to /etc/exports and hands the base class the parser, the generator and the
    // NFSSection constructor.
    super(Paths.get("/etc/exports"), parser, configGenerator, NFSSection::new);
  }

  @Override
  protected void writeConcluded() {
    try {
      // This blocks on the future until exportfs -arv finishes; failures are only logged, so the
      // write that preceded it is neither rolled back nor reported to the caller.
      TaskResult result =
              taskExecutor.executeTaskRequest(TaskRequest.builder("exportfs")
                      .addCommand("-arv")
                      .runAsUser(rootUser)
                      .userPassword(password)
                      .build()).get();
      if(result.getExitCode() != 0){
        logger.error("exit code while reloading nfs config was not 0");
        logger.error(String.join("\n", result.getCommandLineOutput()));
      }
    } catch (InterruptedException | ExecutionException e) {
      logger.error("error while reloading nfs config", e);
    }
  }
}
