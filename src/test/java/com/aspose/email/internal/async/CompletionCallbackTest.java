/*
 * Checks how CompletionCallback handles results. A success completes and finishes the operation's
 * pending work once and then detaches it. A failure only records the exception.
 */
package com.aspose.email.internal.async;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CompletionCallbackTest {
    @Test
    void successCompletesThePendingWorkOnceAndFailureOnlySignals() {
        Object state = new Object();
        AsyncOperation.Pending pending = new AsyncOperation.Pending();
        AsyncOperation operation = new AsyncOperation(state, pending);
        CompletionCallback callback = new CompletionCallback(new AsyncOperation.OperationCallback(operation));

        callback.onCompleted(new AsyncResult(null, true));
        assertTrue(pending.completed);
        assertTrue(pending.completedSynchronously);
        assertSame(state, pending.state);
        assertTrue(pending.finished);
        assertNull(operation.pending);

        // pending is already null, so this second success changes nothing, and the earlier
        // synchronous flag stays true.
        callback.onCompleted(new AsyncResult(null, false));
        assertTrue(pending.completedSynchronously);
        assertNull(operation.pending);
        assertNull(operation.error);

        Exception failure = new Exception("refused");
        AsyncOperation.Pending later = new AsyncOperation.Pending();
        operation.pending = later;
        // A failure stores the exception on the operation and leaves the newly attached pending
        // work neither completed nor finished.
        callback.onCompleted(new AsyncResult(failure, false));
        assertSame(failure, operation.error);
        assertSame(later, operation.pending);
        assertFalse(later.completed);
        assertFalse(later.finished);
    }
}
