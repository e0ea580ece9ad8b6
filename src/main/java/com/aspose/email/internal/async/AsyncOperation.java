package com.aspose.email.internal.async;

/**
 * An operation in progress: its state, its pending work, and the error it ended with.
 */
class AsyncOperation {
    final Object state;
    Pending pending;
    Exception error;

    AsyncOperation(Object state, Pending pending) {
        this.state = state;
        this.pending = pending;
    }

    void signalError(Exception error) {
        this.error = error;
    }

    /**
     * Reports to the operation it holds.
     */
    static class OperationCallback {
        final AsyncOperation operation;

        OperationCallback(AsyncOperation operation) {
            this.operation = operation;
        }
    }

    /**
     * Work that waits for the operation to complete.
     */
    static class Pending {
        boolean completed, completedSynchronously, finished;
        Object state;

        void complete(boolean completedSynchronously, Object state) {
            completed = true;
            this.completedSynchronously = completedSynchronously;
            this.state = state;
        }

        void finish() {
            finished = true;
        }
    }
}
