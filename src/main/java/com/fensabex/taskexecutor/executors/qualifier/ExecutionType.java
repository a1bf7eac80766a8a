package com.fensabex.taskexecutor.executors.qualifier;

/**
 * How a task request is run.
 */
public enum ExecutionType {
    SHELL
}
