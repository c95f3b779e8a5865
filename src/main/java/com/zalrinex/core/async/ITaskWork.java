/*
 * Body of a task's work; it gets a cancel token and may throw.
 */
package com.zalrinex.core.async;

import com.zalrinex.core.util.ICancelToken;

public interface ITaskWork<V> {
    public V work(ICancelToken cancelToken) throws Exception;
}
