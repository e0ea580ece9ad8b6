package com.aspose.email.internal.async;

/**
 * Receives the result of an asynchronous operation once it completes.
 */
abstract class Callback {
    public abstract void onCompleted(AsyncResult result);
}
