/*
 * Declares queuing a Procedure on a Compute or IO queue, optionally mutually exclusive with a work
 * ID and cancel token, and cancelling work by ID.
 */
package com.zalrinex.core.service.workQueue;

import com.zalrinex.core.util.ICancelToken;
import com.zalrinex.core.util.Procedure;

public interface IWorkQueue {
    IWorkUnit addWork(WorkQueueJobServiceQueueType queueType, Procedure job);
    IWorkUnit addWork(WorkQueueJobServiceQueueType queueType, Procedure job, boolean isMutuallyExclusive, String workId, ICancelToken cancelToken);
    void cancelWork(String workId);
}
