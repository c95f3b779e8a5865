/*
 * Declares querying and requesting cancellation of ongoing work.
 */
package com.zalrinex.core.util;

public interface ICancelToken {
    boolean getIsCancelled();
    void cancel();
}
