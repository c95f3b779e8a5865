/*
 * Checks CancelToken. Without a function, cancel() sets the reported state. With one, only the
 * function's result counts and cancel() is ignored. getDefault returns a new token on each call,
 * and that token ignores cancel().
 */
package com.zalrinex.core.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CancelTokenTest {

    @Test
    public void cancelIsReportedWithoutAFunction() {
        CancelToken t = new CancelToken();
        assertFalse(t.getIsCancelled());
        t.cancel();
        assertTrue(t.getIsCancelled());
    }

    @Test
    public void aGivenFunctionAloneDecides() {
        boolean[] flag = {false};
        CancelToken t = new CancelToken(() -> flag[0]);
        t.cancel();
        assertFalse(t.getIsCancelled());
        flag[0] = true;
        assertTrue(t.getIsCancelled());

        CancelToken d = CancelToken.getDefault();
        d.cancel();
        assertFalse(d.getIsCancelled());
        assertNotSame(d, CancelToken.getDefault());
    }
}
