/*
 * Changes permissions by running chmod through the shell task executor as the configured root
 * user, waiting for the command to finish and failing on a non-zero exit code. Permissions are
 * read directly through the POSIX file attribute view instead. Both operations first require that
 * something exists at the path.
 */
package com.fensabex.directoryservice.permission.components;

import com.fensabex.directoryservice.permission.util.PosixFilePermissionHelper;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class FilePermissionControlImpl implements FilePermissionControl {

    private Logger logger = LoggerFactory.getLogger(FilePermissionControlImpl.class);

    /**
     * Empty by default; this user and the password below are handed to every chmod task request so
     * the command runs as this user.
     */
    @Value("${rootUser:}")
    private String rootUser;
    @Value("${rootPassword:}")
    private String password;
    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    @Override
    public void setPermission(final Path path, final Set<PosixFilePermission> permission, boolean recursive) {
        assertPath(path);
        // The set becomes a four-digit octal mode such as "0777", the form chmod accepts.
        String filePerm = PosixFilePermissionHelper.toOctalPermissions(permission);
        // With -R, chmod applies the mode to the whole tree below the path.
        String recurseFlag = recursive ? "-R" : "";
        final TaskRequest request = TaskRequest.builder(new String[]{"chmod"})
                .addCommand(recurseFlag)
                .addCommand(filePerm)
                .addCommand(path.toFile().getAbsolutePath())
                .runAsUser(rootUser)
                .userPassword(password)
                .build();
        // Blocks on the future, so the permission change is finished when this method returns; an
        // interrupted or failed task is logged and rethrown unchecked.
        CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(request);
        TaskResult result = null;
        try {
            result = taskResultCompletableFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            logger.error("error while executing task, cause: {}", e.getMessage());
            throw new RuntimeException(e);
        }
        // A non-zero chmod exit code surfaces as Spring's IllegalArgumentException, carrying the
        // path and the code.
        Assert.isTrue(result.getExitCode() == 0, "Setting permission on path: " + path.toFile().getAbsolutePath() + " failed with exit code:" + result.getExitCode());
    }

    @Override
    public Set<PosixFilePermission> getPermission(final Path path) {
        assertPath(path);
        PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
        try {
            // Reads the current permission set in a single call; an IOException is logged and
            // rethrown unchecked.
            return view.readAttributes().permissions();
        } catch (IOException e) {
            logger.error("error while reading permissions, cause: {}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws IllegalArgumentException when nothing exists at the path, so both public methods fail
     * before touching the file.
     */
    private void assertPath(final Path path) {
        Assert.isTrue(path.toFile().exists(), "File with path:" + path.toFile().getAbsolutePath() + " does not exist.");
    }
}
