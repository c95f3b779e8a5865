/*
 * Checks that UsbDataObject.safeAlloc replaces the data buffer only when asked for more than it
 * holds, and that a negative size fails and leaves data null and length zero.
 */
package com.evbefen.driver;

import static org.junit.Assert.*;

import org.junit.Test;

public class UsbDataObjectTest {

    @Test
    public void safeAllocGrowsOnly() {
        UsbDataObject o = new UsbDataObject();
        assertTrue(o.safeAlloc(4));
        assertEquals(4, o.data.length);
        byte[] four = o.data;
        o.length = 2;
        // Three bytes fit the 4-byte buffer, so the same array stays and length keeps the 2 set
        // just above; only the request for 8 replaces it and sets length.
        assertTrue(o.safeAlloc(3));
        assertSame(four, o.data);
        assertEquals(2, o.length);
        assertTrue(o.safeAlloc(8));
        assertEquals(8, o.data.length);
        assertEquals(8, o.length);
    }

    @Test
    public void failedAllocLeavesItEmpty() {
        UsbDataObject o = new UsbDataObject();
        assertFalse(o.safeAlloc(-1));
        assertNull(o.data);
        assertEquals(0, o.length);
    }
}
