/*
 * Checks that completed() holds once the public complete counter reaches the expected count passed
 * to the constructor, also past it, and at once when zero is expected.
 */
package com.zalrinex.core.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProgressStateTest {

    @Test
    public void completedOnceCompleteReachesExpected() {
        ProgressState p = new ProgressState(2);
        p.complete++;
        assertFalse(p.completed());
        p.complete++;
        assertTrue(p.completed());
        p.complete++;
        assertTrue(p.completed());
        assertTrue(new ProgressState(0).completed());
    }
}
