package com.fensabex.taskexecutor.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zeroturnaround.exec.stream.LogOutputStream;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A command line, the words joined with single spaces and run by the shell, with what it reads on
 * stdin and the user it runs as.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class TaskRequest {

    private final List<String> commands;
    private final String runAsUser;
    private final String userPassword;
    private final List<String> inputStreamSequence;
    private final LogOutputStream customOutputStream;

    public String getCommandLine() {
        return String.join(" ", commands);
    }

    public static TaskRequestBuilder builder(String... commands) {
        return new TaskRequestBuilder().addAll(commands);
    }

    public static class TaskRequestBuilder {

        private final List<String> commands = new ArrayList<>();
        private final List<String> inputStreamSequence = new ArrayList<>();
        private String runAsUser;
        private String userPassword;
        private LogOutputStream customOutputStream;

        /** Adds one word; a null word is skipped. */
        public TaskRequestBuilder addCommand(String command) {
            if (command != null) {
                commands.add(command);
            }
            return this;
        }

        public TaskRequestBuilder addAll(String[] commands) {
            Arrays.stream(commands).forEach(this::addCommand);
            return this;
        }

        public TaskRequestBuilder runAsUser(String runAsUser) {
            this.runAsUser = runAsUser;
            return this;
        }

        public TaskRequestBuilder userPassword(String userPassword) {
            this.userPassword = userPassword;
            return this;
        }

        /** One line of stdin; the lines are written in order, then stdin is closed. */
        public TaskRequestBuilder addInputStreamSequence(String input) {
            inputStreamSequence.add(input);
            return this;
        }

        /** Receives the output lines as they arrive. */
        public TaskRequestBuilder customOutputStream(LogOutputStream customOutputStream) {
            this.customOutputStream = customOutputStream;
            return this;
        }

        public TaskRequest build() {
            return new TaskRequest(new ArrayList<>(commands), runAsUser, userPassword,
                    new ArrayList<>(inputStreamSequence), customOutputStream);
        }
    }
}
