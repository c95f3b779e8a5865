package com.zalrinex.core.service.workQueue;

import com.zalrinex.core.util.Procedure;

/**
 * Represents a block of work, of arbitrary length.
 * To wait on the work being completed, see the waitForComplete methods.
 * To cancel this operation, see cancel()
 */
public interface IWorkUnit {

    /**
     * Blocks the caller until the work finishes. waitForCompleteAsync is the non-blocking form.
     */
    void waitForComplete();

    /**
     * Fires onComplete when the work is complete
     */
    void waitForCompleteAsync(Procedure onComplete);

    void cancel();
}
