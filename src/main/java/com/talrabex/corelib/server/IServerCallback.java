/*
 * Asynchronous callback: onError receives a failure, and onResults receives the typed result.
 */
package com.talrabex.corelib.server;

public interface IServerCallback<T> {
    void onError(Throwable error);

    void onResults(T results);
}
