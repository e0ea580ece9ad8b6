/*
 * Routes an async result to the owning operation: a failure signals its error, while a success
 * completes and finishes the pending handle with the operation's state.
 */
package com.aspose.email.internal.async;

class CompletionCallback extends Callback {
    final AsyncOperation.OperationCallback callback;

    CompletionCallback(AsyncOperation.OperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(AsyncResult result) {
        if (result.isFailed()) {
            callback.operation.signalError(result.getException());
        } else if (callback.operation.pending != null) {
            callback.operation.pending.complete(result.getCompletedSynchronously(), callback.operation.state);

            callback.operation.pending.finish();
            // Clearing the handle makes any later successful result a no-op, since the branch
            // above requires it to be non-null.
            callback.operation.pending = null;
        }
    }
}
