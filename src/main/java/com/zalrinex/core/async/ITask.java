/*
 * Contract for an identified unit of async work that can be started, cancelled and disposed.
 */
package com.zalrinex.core.async;

public interface ITask {
    String getId();
    void start();
    void cancel();
    void dispose();
}
