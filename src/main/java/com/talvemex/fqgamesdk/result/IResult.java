/*
 * Outcome handed to the game: data of type T, or a failure message.
 */
package com.talvemex.fqgamesdk.result;

/**
 * Result handed back to the game.
 */
public interface IResult<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
