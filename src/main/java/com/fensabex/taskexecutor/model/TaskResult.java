package com.fensabex.taskexecutor.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Exit code and the merged stdout/stderr lines of a finished command.
 */
@Getter
@AllArgsConstructor
public class TaskResult {

    private final int exitCode;
    private final List<String> commandLineOutput;
}
