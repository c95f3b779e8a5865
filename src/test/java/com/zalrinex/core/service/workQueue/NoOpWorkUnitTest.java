/*
 * Checks that waitForCompleteAsync runs its callback exactly once before returning.
 */
package com.zalrinex.core.service.workQueue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoOpWorkUnitTest {

    @Test
    public void asyncWaitCallsBackAtOnce() {
        int[] calls = {0};
        new NoOpWorkUnit().waitForCompleteAsync(() -> calls[0]++);
        assertEquals(1, calls[0]);
    }
}
