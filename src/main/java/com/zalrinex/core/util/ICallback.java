/*
 * Callback taking an Exception and a result of type T together.
 */
package com.zalrinex.core.util;

public interface ICallback<T> {
    void accept(Exception error, T result);
}
