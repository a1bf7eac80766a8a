/*
 * Runs real shell commands through the SHELL-qualified executor from a Spring context built on
 * TaskExecutorConfiguration. Each test builds a TaskRequest, waits on the returned future and
 * checks the output lines and exit code. The cases are command parts joined into a pipeline, stdin
 * lines fed and then closed, stderr merged in order with a non-zero exit, and a custom output
 * stream that gets lines before the process ends.
 */
package com.fensabex.taskexecutor.executors;

import static org.assertj.core.api.Assertions.assertThat;

import com.fensabex.taskexecutor.TaskExecutorConfiguration;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.zeroturnaround.exec.stream.LogOutputStream;

@SpringBootTest(classes = TaskExecutorConfiguration.class)
class ShellTaskExecutorTest {

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor executor;

    private TaskResult run(TaskRequest request) throws Exception {
        // The 30-second bound keeps a hung process from blocking the test run.
        return executor.executeTaskRequest(request).get(30, TimeUnit.SECONDS);
    }

    @Test
    void runsTheJoinedLineThroughTheShell() throws Exception {
        // The parts are joined into one line that the shell runs, so | acts as a pipe and the
        // output is A B.
        TaskResult pipe = run(TaskRequest.builder("echo", "a b").addCommand("|").addCommand("tr a-z A-Z").build());
        assertThat(pipe.getCommandLineOutput()).containsExactly("A B");
        // type is a shell builtin, so a zero exit shows the line runs inside a shell.
        assertThat(run(TaskRequest.builder("type sh").build()).getExitCode()).isZero();
    }

    @Test
    void feedsEachStdinLineThenClosesIt() throws Exception {
        // The trailing cat ends only once stdin is closed after the two lines, so a missing close
        // would run into the timeout.
        TaskResult result = run(TaskRequest.builder("read a; read b; echo \"$a-$b\"; cat")
                .runAsUser(System.getProperty("user.name"))
                .addInputStreamSequence("first").addInputStreamSequence("second").build());
        assertThat(result.getCommandLineOutput()).containsExactly("first-second");
    }

    @Test
    void returnsNonZeroExitWithStderrMergedInOrder() throws Exception {
        TaskResult result = run(TaskRequest.builder("echo one; echo two >&2; echo three; exit 3").build());
        assertThat(result.getExitCode()).isEqualTo(3);
        assertThat(result.getCommandLineOutput()).containsExactly("one", "two", "three");
        // checkExitCodeAndThrow builds its message from the output lines joined by a newline and a
        // space.
        assertThat(org.assertj.core.api.Assertions.catchThrowable(() -> AbstractTaskExecutor.checkExitCodeAndThrow(result)))
                .hasMessage("one\n two\n three");
    }

    @Test
    void customOutputStreamGetsLinesWhileTheProcessRuns() throws Exception {
        CountDownLatch firstLine = new CountDownLatch(1);
        LogOutputStream stream = new LogOutputStream() {
            @Override
            protected void processLine(String line) {
                if (line.equals("first")) {
                    firstLine.countDown();
                }
            }
        };
        CompletableFuture<TaskResult> future = executor.executeTaskRequest(
                TaskRequest.builder("echo first; sleep 5; echo second").customOutputStream(stream).build());
        // The first line must arrive within 4 seconds, while the 5-second sleep is still running,
        // which shows that lines are streamed rather than delivered at the end.
        assertThat(firstLine.await(4, TimeUnit.SECONDS)).isTrue();
        assertThat(future).isNotDone();
        assertThat(future.get(30, TimeUnit.SECONDS).getExitCode()).isZero();
    }
}
