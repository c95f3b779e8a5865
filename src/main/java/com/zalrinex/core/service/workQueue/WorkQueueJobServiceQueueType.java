/*
 * Selects which queue a job goes to: Compute or IO.
 */
package com.zalrinex.core.service.workQueue;

public enum WorkQueueJobServiceQueueType {
    Compute,
    IO
}
