/*
 * Holds what a callback receives when an operation ends: the exception it ended with, or null on
 * success, and whether it completed synchronously.
 */
package com.aspose.email.internal.async;

/**
 * The outcome of an operation: failed when it holds an exception.
 */
class AsyncResult {
    private final Exception exception;
    private final boolean completedSynchronously;

    AsyncResult(Exception exception, boolean completedSynchronously) {
        this.exception = exception;
        this.completedSynchronously = completedSynchronously;
    }

    /**
     * A null exception counts as success, so isFailed returns false.
     */
    boolean isFailed() {
        return exception != null;
    }

    Exception getException() {
        return exception;
    }

    boolean getCompletedSynchronously() {
        return completedSynchronously;
    }
}
