/*
 * Outcome passed between the SDK's own steps: a success value or a failure message.
 */
package com.talvemex.fqgamesdk.result;

/**
 * Result handed between the SDK's own steps.
 */
public interface ICallBack<T> {
    void onSuccess(T result);

    void onFail(String message);
}
