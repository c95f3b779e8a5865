/*
 * Builds ITask instances from an ITaskWork plus success and error callbacks, optionally with a
 * caller-chosen id.
 */
package com.zalrinex.core.async;

import java.util.function.Consumer;

public interface ITaskFactory {
    <T> ITask createTask(ITaskWork<T> work, Consumer<T> onSuccess, Consumer<? super Throwable> onError);
    <T> ITask createTask(ITaskWork<T> work, Consumer<T> onSuccess, Consumer<? super Throwable> onError, String id);
}
